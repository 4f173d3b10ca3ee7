// Stand-in for Immersive Melodies' main class: registers the flute and its melody/tracks components.
package immersive_melodies;

import immersive_melodies.item.*;
import java.util.function.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.item.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.neoforge.registries.*;

@Mod("immersive_melodies")
public class ImmersiveMelodiesMod {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "immersive_melodies");
    public static final DeferredRegister<DataComponentType<?>> COMPONENTS = DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "immersive_melodies");
    public static final Supplier<InstrumentItem> FLUTE = ITEMS.register("flute", () -> new InstrumentItem(new Item.Properties()));

    static {
        COMPONENTS.register("melody", () -> InstrumentItem.MELODY);
        COMPONENTS.register("tracks", () -> InstrumentItem.TRACKS);
    }

    public ImmersiveMelodiesMod(IEventBus bus) {
        ITEMS.register(bus);
        COMPONENTS.register(bus);
    }
}
