// Stand-in for Minecraft's DataComponents: the vanilla item data the mod reads and writes.
package net.minecraft.core.component;

import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.component.*;

public final class DataComponents {
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name");
    public static final DataComponentType<CustomData> CUSTOM_DATA = register("custom_data");

    private DataComponents() {}

    /**
     * Types carry no codec here, while Minecraft builds them with persistent and network codecs.
     */
    private static <T> DataComponentType<T> register(String name) {
        return BuiltInRegistries.DATA_COMPONENT_TYPE.register(ResourceLocation.withDefaultNamespace(name), new DataComponentType<>());
    }
}
