// Stand-in for Immersive Melodies' InstrumentItem: its stack holds the selected melody and tracks.
package immersive_melodies.item;

import java.util.*;
import net.minecraft.core.component.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;

public class InstrumentItem extends Item {
    public static final DataComponentType<ResourceLocation> MELODY = new DataComponentType<>();
    public static final DataComponentType<List<Integer>> TRACKS = new DataComponentType<>();

    public InstrumentItem(Properties properties) { super(properties); }
}
