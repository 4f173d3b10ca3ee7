/*
 * Copies an XercaMusic music sheet into a bell score through reflection. The sheet is recognised
 * by its registry id. Its sheet_id and sheet_version components select the stored music, which
 * MusicManager returns for the given server. Note events are merged into the highest note per
 * start time and passed to BellScore.write, titled with the stack's display name.
 */
package com.meltania.bellsbellsbells.music;

import com.meltania.bellsbellsbells.ModRL;

import java.lang.reflect.Field;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;

/**
 * Optional Music Maker bridge. A music sheet is resolved through XercaMusic's server store by reflection and
 * copied into an ordinary bell score.
 */
public final class MusicMakerSheets {
    private static final ResourceLocation MUSIC_SHEET = ModRL.of("xercamusic", "music_sheet");

    private MusicMakerSheets() {}

    /**
     * A registry id check loads no XercaMusic classes, so it is false when that mod is absent.
     */
    public static boolean isMusicSheet(ItemStack stack) {
        return MUSIC_SHEET.equals(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }

    public static CompoundTag copy(ItemStack stack, MinecraftServer server)
            throws ReflectiveOperationException {
        UUID id = component(stack, "sheet_id", UUID.class);
        Integer selectedVersion = component(stack, "sheet_version", Integer.class);
        // A missing version becomes 0, so a sheet without a positive version or without an id
        // returns null before any reflection.
        int version = selectedVersion == null ? 0 : selectedVersion;
        if (id == null || version <= 0) return null;
        ClassLoader loader = stack.getItem().getClass().getClassLoader();
        Class<?> manager = Class.forName("xerca.xercamusic.common.MusicManager", true, loader);
        Object data = manager.getMethod("getMusicData", UUID.class, int.class, MinecraftServer.class)
                .invoke(null, id, version, server);
        if (data == null) return null;
        List<?> notesData = (List<?>) data.getClass().getMethod("notes").invoke(data);
        Class<?> noteEvent = Class.forName("xerca.xercamusic.common.NoteEvent", false, loader);
        Field note = noteEvent.getField("note");
        Field time = noteEvent.getField("time");
        Field volume = noteEvent.getField("volume");
        TreeMap<Long, Integer> events = new TreeMap<>();
        for (Object entry : notesData) {
            // Fields are read as unsigned, so a stored byte of 200 counts as 200, not -56; notes
            // with zero volume are skipped.
            if (Byte.toUnsignedInt(volume.getByte(entry)) <= 0) continue;
            // Time is widened from an unsigned short, so a raw -1 becomes tick 65535.
            events.merge((long) Short.toUnsignedInt(time.getShort(entry)),
                    Byte.toUnsignedInt(note.getByte(entry)), Math::max);
            if (events.size() > BellScore.MAX_NOTES) return null;
        }
        if (events.isEmpty()) return null;
        return BellScore.write(stack.getHoverName().getString(), events);
    }

    /**
     * Looks the component type up by registry id; an unregistered type, a missing value or a value
     * of another class all give null rather than an exception.
     */
    private static <T> T component(ItemStack stack, String name, Class<T> type) {
        DataComponentType<?> component = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ModRL.of("xercamusic", name));
        Object value = component == null ? null : stack.get(component);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
