/*
 * Turns an Immersive Melodies instrument's selected melody into a bell score through reflection,
 * so there is no compile-time link to that mod. isInstrument only compares class names and loads
 * nothing. copy reads the MELODY and TRACKS component types from static fields on the instrument
 * class, checks that the id is known, and fetches the melody from the mod's server melody manager.
 * toScore then merges the chosen tracks into one note per start time and hands the result to
 * BellScore.write.
 */
package com.meltania.bellsbellsbells.music;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Optional reflection bridge to Immersive Melodies. It copies an instrument's selected melody into an
 * ordinary bell score, so playback and tuning do not need to know that the notes came from another mod.
 */
public final class ImmersiveMelodies {
    /**
     * Used both for the name comparison in isInstrument and for loading the class through the
     * item's own class loader.
     */
    private static final String INSTRUMENT = "immersive_melodies.item.InstrumentItem";

    private ImmersiveMelodies() {}

    /**
     * Walks up to Object, whose superclass is null, so subclasses of the instrument item also
     * count.
     */
    public static boolean isInstrument(ItemStack stack) {
        for (Class<?> type = stack.getItem().getClass(); type != null; type = type.getSuperclass()) {
            if (INSTRUMENT.equals(type.getName())) return true;
        }
        return false;
    }

    /**
     * Returns null when no ResourceLocation is selected, when the id is in neither the datapack
     * melodies nor the index, or when the melody has no usable notes; reflection failures reach
     * the caller as exceptions.
     */
    public static CompoundTag copy(ItemStack stack) throws ReflectiveOperationException {
        ClassLoader loader = stack.getItem().getClass().getClassLoader();
        Class<?> instrument = Class.forName(INSTRUMENT, false, loader);
        Object selected = stack.get((DataComponentType<?>) instrument.getField("MELODY").get(null));
        if (!(selected instanceof ResourceLocation id)) return null;
        Object stored = stack.get((DataComponentType<?>) instrument.getField("TRACKS").get(null));
        // An empty selection means every track.
        Set<?> tracks = stored instanceof Collection<?> chosen ? Set.copyOf(chosen) : Set.of();
        Class<?> manager = Class.forName("immersive_melodies.resources.ServerMelodyManager", true, loader);
        Map<?, ?> melodies = (Map<?, ?>) manager.getMethod("getDatapackMelodies").invoke(null);
        // getMelody is only called once the id is found in one of the two maps; a missing index
        // counts as not found.
        if (!melodies.containsKey(id)) {
            Object index = manager.getMethod("getIndex").invoke(null);
            if (index == null || !((Map<?, ?>) index.getClass().getMethod("getMelodies").invoke(index)).containsKey(id)) return null;
        }
        Object melody = manager.getMethod("getMelody", ResourceLocation.class).invoke(null, id);
        return melody == null ? null : toScore(melody, tracks);
    }

    /**
     * Example: track 0 has note 60 at time 0 and track 1 has note 64 at time 0 and note 62 at time
     * 480; with both tracks selected this gives {0: 64, 480: 62} and Notes [64, 62].
     */
    static CompoundTag toScore(Object melody, Set<?> tracks) throws ReflectiveOperationException {
        ClassLoader loader = melody.getClass().getClassLoader();
        Method trackNotes = Class.forName("immersive_melodies.resources.Track", false, loader).getMethod("getNotes");
        Class<?> noteClass = Class.forName("immersive_melodies.resources.Note", false, loader);
        Method noteTime = noteClass.getMethod("getTime");
        Method notePitch = noteClass.getMethod("getNote");
        Method noteVelocity = noteClass.getMethod("getVelocity");
        List<?> melodyTracks = (List<?>) melody.getClass().getMethod("getTracks").invoke(melody);
        TreeMap<Long, Integer> events = new TreeMap<>();
        for (int trackIndex = 0; trackIndex < melodyTracks.size(); trackIndex++) {
            // contains is called with a boxed Integer, so a track matches only if the stored
            // selection holds Integer values.
            if (tracks.isEmpty() || tracks.contains(trackIndex)) {
                List<?> notes = (List<?>) trackNotes.invoke(melodyTracks.get(trackIndex));
                for (Object note : notes) {
                    if (((Integer) noteVelocity.invoke(note)) <= 0) continue;
                    events.merge((long) (Integer) noteTime.invoke(note), (Integer) notePitch.invoke(note), Math::max);
                    // Going over the note limit yields null here, where MIDI import throws
                    // instead.
                    if (events.size() > BellScore.MAX_NOTES) return null;
                }
            }
        }
        if (events.isEmpty()) return null;
        return BellScore.write((String) melody.getClass().getMethod("getName").invoke(melody), events);
    }
}
