/*
 * Checks NoteBlockSongs.read on .nbs bytes from Packs.nbs: it returns a Title and a Notes array of
 * MIDI numbers, one note per tick, leaving out some layers and capping the note count.
 */
package com.meltania.bellsbellsbells.music;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.meltania.bellsbellsbells.Packs;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import net.minecraft.nbt.CompoundTag;
import org.junit.jupiter.api.Test;

class NoteBlockSongsTest {
    private static final int[][] TWO_LAYERS = {{0, 100}, {0, 100}};

    private static CompoundTag read(byte[] song) throws IOException {
        // read uses "fallback" as the title when the song supplies none.
        return NoteBlockSongs.read(new ByteArrayInputStream(song), "fallback");
    }

    @Test
    void notesKeepTheHighestPitchPerTickWithOctaveShifts() throws IOException {
        CompoundTag score = read(Packs.nbs(5, "Tune", TWO_LAYERS,
                new int[] {0, 0, 0, 39}, new int[] {0, 1, 0, 43}, // piano: MIDI 60 and 64 together
                new int[] {1, 0, 2, 39},                         // percussion: skipped
                new int[] {2, 0, 5, 39}, new int[] {3, 0, 7, 39}, new int[] {4, 0, 1, 39}, // guitar, bell, bass
                new int[] {5, 0, 0, 39, 100, 150}, new int[] {6, 0, 0, 39, 0, 0}));   // +150 cents; silent
        assertEquals("Tune", score.getString("Title"));
        // Tick 0 keeps 64 of 60 and 64; guitar moves 60 down an octave to 48, bell up two octaves
        // to 84, bass down two to 36; +150 cents lifts 60 to 62; percussion and the silent note
        // leave no entry.
        assertArrayEquals(new int[] {64, 48, 84, 36, 62}, score.getIntArray("Notes"));
    }

    @Test
    void mutedAndSoloLayersAreLeftOut() throws IOException {
        int[][] notes = {{0, 0, 0, 39}, {1, 1, 0, 41}};
        // The first case mutes layer 0; the second marks layer 1 with 2; in both only layer 1's 62
        // is left.
        assertArrayEquals(new int[] {62}, read(Packs.nbs(4, "", new int[][] {{0, 0}, {0, 100}}, notes)).getIntArray("Notes"));
        assertArrayEquals(new int[] {62}, read(Packs.nbs(4, "", new int[][] {{0, 100}, {2, 100}}, notes)).getIntArray("Notes"));
    }

    @Test
    void legacySongsUseTheFallbackTitle() throws IOException {
        // Version 0 with a blank title; key 39 on layer 1 still gives 60.
        CompoundTag score = read(Packs.nbs(0, " ", TWO_LAYERS, new int[] {0, 1, 0, 39}));
        assertEquals("fallback", score.getString("Title"));
        assertArrayEquals(new int[] {60}, score.getIntArray("Notes"));
    }

    @Test
    void songsAreCappedAt4096NoteStarts() {
        int[][] notes = new int[4097][];
        // One note per tick, so 4097 note starts, one past the cap.
        for (int i = 0; i < notes.length; i++) notes[i] = new int[] {i, 0, 0, 39};
        IOException error = assertThrows(IOException.class, () -> read(Packs.nbs(5, "", TWO_LAYERS, notes)));
        assertEquals("Song exceeds 4096 note starts", error.getMessage());
    }
}
