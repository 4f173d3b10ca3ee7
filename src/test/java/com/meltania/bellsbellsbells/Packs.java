/*
 * Builds data pack files on disk and the song bytes placed in them. write copies pairs of paths
 * and contents under data/, nbs lays out an .nbs song in little-endian order, and midi builds a
 * type 1 MIDI file containing only note starts.
 */
package com.meltania.bellsbellsbells;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

/** Writes world data packs and the song files in them. */
public final class Packs {
    private Packs() {}

    /** Pairs of a path under data/ and its content. */
    static Path write(Path root, Object... files) {
        try {
            // Entries are read in pairs, so an odd count fails on the missing content, and byte
            // arrays are written as they are while anything else is cast to String.
            for (int i = 0; i < files.length; i += 2) {
                Path file = root.resolve("data").resolve((String) files[i]);
                Files.createDirectories(file.getParent());
                if (files[i + 1] instanceof byte[] bytes) Files.write(file, bytes);
                else Files.writeString(file, (String) files[i + 1]);
            }
            return root;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * An .nbs song: layers are {lock, volume} (no layer table in version 0), notes are
     * {tick, layer, instrument, key[, velocity, cents]} in tick and layer order.
     */
    public static byte[] nbs(int version, String title, int[][] layers, int[]... notes) {
        // The buffer holds 256 bytes plus 16 per note, and the title, layers and notes must all
        // fit inside it.
        ByteBuffer out = ByteBuffer.allocate(256 + notes.length * 16).order(ByteOrder.LITTLE_ENDIAN);
        // Versions above 0 start with a zero short and then the version byte, while version 0
        // starts with a short of 1 instead.
        if (version > 0) {
            out.putShort((short) 0).put((byte) version).put((byte) 16);
            if (version >= 3) out.putShort((short) 1);
        } else {
            out.putShort((short) 1);
        }
        out.putShort((short) layers.length);
        for (String text : new String[] {title, "", "", ""}) string(out, text);
        out.position(out.position() + 25);
        string(out, "");
        if (version >= 4) out.putInt(0);
        // Ticks and layers are written as jumps from the previous value, starting at -1. For
        // example, notes at ticks 0, 0 and 3 on layers 0, 2 and 1 give a tick jump of 1, layer
        // jumps of 1 and 2, a 0, a tick jump of 3, a layer jump of 2, a 0, and then the final 0.
        int tick = -1;
        for (int i = 0; i < notes.length; ) {
            out.putShort((short) (notes[i][0] - tick));
            tick = notes[i][0];
            // The layer restarts at -1 for each tick, and the update step keeps the layer of the
            // note just written.
            for (int layer = -1; i < notes.length && notes[i][0] == tick; layer = notes[i++][1]) {
                int[] note = notes[i];
                out.putShort((short) (note[1] - layer)).put((byte) note[2]).put((byte) note[3]);
                // When a note array is shorter than six values, velocity defaults to 100 and cents
                // to 0.
                if (version >= 4) out.put((byte) (note.length > 4 ? note[4] : 100)).put((byte) 100).putShort((short) (note.length > 5 ? note[5] : 0));
            }
            out.putShort((short) 0);
        }
        out.putShort((short) 0);
        // Version 0 gets no layer table, even when layers are given.
        for (int[] layer : version > 0 ? layers : new int[0][]) {
            string(out, "");
            if (version >= 4) out.put((byte) layer[0]);
            out.put((byte) layer[1]);
            if (version >= 2) out.put((byte) 100);
        }
        return Arrays.copyOf(out.array(), out.position());
    }

    private static void string(ByteBuffer out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.putInt(bytes.length).put(bytes);
    }

    /** A MIDI file: each track lists {tick, channel, note, velocity} note starts. */
    public static byte[] midi(int[][]... tracks) {
        try {
            // At four ticks per quarter note, each note tick is one sixteenth of a whole note.
            Sequence sequence = new Sequence(Sequence.PPQ, 4);
            for (int[][] notes : tracks) {
                Track track = sequence.createTrack();
                for (int[] note : notes) {
                    // Only note-on events are added, so no note is ever switched off.
                    track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, note[1], note[2], note[3]), note[0]));
                }
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            MidiSystem.write(sequence, 1, out);
            return out.toByteArray();
        } catch (IOException | InvalidMidiDataException e) {
            throw new IllegalStateException(e);
        }
    }
}
