// Stand-in for Music Maker's main class: registers the music sheet and its id/version components.
package xerca.xercamusic.common;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.item.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.neoforge.registries.*;

@Mod("xercamusic")
public class XercaMusic {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "xercamusic");
    public static final DeferredRegister<DataComponentType<?>> COMPONENTS = DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "xercamusic");
    /**
     * A plain Item in this stub, while Music Maker's music sheet is an item class of its own with
     * its own behaviour.
     */
    public static final Supplier<Item> MUSIC_SHEET = ITEMS.register("music_sheet", () -> new Item(new Item.Properties().stacksTo(1)));
    public static final Supplier<DataComponentType<UUID>> SHEET_ID = COMPONENTS.register("sheet_id", DataComponentType::new);
    public static final Supplier<DataComponentType<Integer>> SHEET_VERSION = COMPONENTS.register("sheet_version", DataComponentType::new);

    public XercaMusic(IEventBus bus) {
        ITEMS.register(bus);
        COMPONENTS.register(bus);
    }
}
