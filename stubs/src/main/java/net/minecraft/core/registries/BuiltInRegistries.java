// Stand-in for Minecraft's BuiltInRegistries: the registries, in the order the host fills them.
package net.minecraft.core.registries;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.sounds.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;

public final class BuiltInRegistries {
    /**
     * Nothing here is ever frozen, while Minecraft freezes its built-in registries after bootstrap
     * and then rejects new entries.
     */
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = new Registry<>(Registries.DATA_COMPONENT_TYPE);
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(Registries.SOUND_EVENT);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>(Registries.BLOCK_ENTITY_TYPE);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);
    public static final List<Registry<?>> REGISTRIES = List.of(DATA_COMPONENT_TYPE, BLOCK, ITEM, SOUND_EVENT, BLOCK_ENTITY_TYPE, CREATIVE_MODE_TAB);

    private BuiltInRegistries() {}
}
