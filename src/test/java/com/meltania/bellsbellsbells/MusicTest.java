/*
 * Covers the ways a score gets made: the bellscore import and melody commands read MIDI files from
 * a data pack, the copy command reads a held Music Maker sheet, and instruments or sheets can be
 * right-clicked onto a vanilla bell. The pack holds one two-track MIDI file, stored both under
 * bell_scores and under melodies, plus a text file named broken.mid. Sheet music that gets made
 * fills the player's inventory slots in order, and a bell's score is read from its persistent
 * data.
 */
package com.meltania.bellsbellsbells;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltania.bellsbellsbells.music.SheetMusicItem;

import host.Host;

import immersive_melodies.ImmersiveMelodiesMod;
import immersive_melodies.item.InstrumentItem;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.properties.BellAttachType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import xerca.xercamusic.common.MusicManager;
import xerca.xercamusic.common.NoteEvent;
import xerca.xercamusic.common.XercaMusic;

class MusicTest {
    private static final BlockPos POS = new BlockPos(0, 1, 1);
    private Host host;

    @BeforeEach
    void start(@TempDir Path pack) {
        // Track 0 has two plain note starts, while track 1 mixes same-tick starts, a channel 9
        // start and a zero-velocity start.
        byte[] jingle = Packs.midi(new int[][] {{0, 0, 40, 90}, {4, 0, 41, 90}},
                new int[][] {{0, 0, 60, 90}, {0, 0, 67, 90}, {2, 9, 90, 90}, {3, 0, 99, 0}, {4, 0, 62, 90}});
        host = Host.start(Packs.write(pack, "test/bell_scores/jingle.mid", jingle, "test/bell_scores/broken.mid", "not midi",
                "test/melodies/tune.mid", jingle));
        // The bellscore commands need permission level 2, and at 0 they are hidden, as the import
        // test shows.
        host.player.permissionLevel = 2;
    }

    private String lastChat() {
        return host.player.chat.get(host.player.chat.size() - 1).getString();
    }

    private CompoundTag sheetInInventory() {
        // The first sheet made goes into slot 0.
        return SheetMusicItem.score(host.player.getInventory().items[0]);
    }

    private CompoundTag bellScoreFrom(ItemStack held) {
        host.hold(new ItemStack(Items.BELL));
        host.place(POS, Direction.NORTH, BellAttachType.FLOOR);
        host.hold(held);
        // Right-clicking the placed bell with the item loads whatever score that item yields.
        host.rightClick(POS, Direction.NORTH);
        return bellSheet();
    }

    private CompoundTag bellSheet() {
        return host.level.getBlockEntity(POS).getPersistentData().getCompound("bellsbellsbells:upgrades").getCompound("Sheet");
    }

    @Test
    void importTurnsAMidiFileIntoSheetMusic() {
        host.command("/bellscore import test:jingle");
        assertEquals("Made sheet music from jingle", lastChat());
        assertEquals("jingle", sheetInInventory().getString("Title"));
        // With no track given, the second track is used here, and the result {67, 62} shows one
        // note kept per tick (67 over 60 at tick 0), with the channel 9 and zero-velocity starts
        // left out.
        assertArrayEquals(new int[] {67, 62}, sheetInInventory().getIntArray("Notes"));
        host.command("/bellscore import test:jingle 0");
        // Naming track 0 takes that track's notes instead, and the new sheet goes into the next
        // slot.
        assertArrayEquals(new int[] {40, 41}, SheetMusicItem.score(host.player.getInventory().items[1]).getIntArray("Notes"));

        host.command("/bellscore import test:jingle 2");
        // Tracks are counted from 0, so 2 is past the end of this two-track file.
        assertEquals("Could not read the score: No MIDI track 2 (2 tracks)", lastChat());
        host.command("/bellscore import test:missing");
        assertEquals("No score found at test:missing", lastChat());
        host.command("/bellscore import test:broken");
        assertTrue(lastChat().startsWith("Could not read the score: "));
        host.player.permissionLevel = 0;
        host.command("/bellscore import test:jingle");
        assertEquals("Unknown or incomplete command", lastChat());
        // Slot 2 is still empty, which means none of the failed commands handed out a sheet.
        assertTrue(host.player.getInventory().items[2].isEmpty());
    }

    @Test
    void melodyReadsOnlyMidiFilesUnderMelodies() {
        // melody takes the full path, including the .mid extension, and accepts only paths under
        // melodies/ that end in .mid.
        host.command("/bellscore melody test:melodies/tune.mid 0");
        assertEquals("tune", sheetInInventory().getString("Title"));
        host.command("/bellscore melody test:bell_scores/jingle.mid");
        assertEquals("No score found at test:bell_scores/jingle.mid", lastChat());
        host.command("/bellscore melody test:melodies/tune.txt");
        assertEquals("No score found at test:melodies/tune.txt", lastChat());
        // import suggests ids without the folder or extension, while melody suggests full paths
        // that match the typed prefix.
        assertEquals(List.of("test:broken", "test:jingle"), host.suggest("bellscore import "));
        assertEquals(List.of("test:melodies/tune.mid"), host.suggest("bellscore melody te"));
    }

    @Test
    void musicMakerSheetsGoOntoBellsAndCopyIntoSheetMusic() {
        // The middle event, whose last value is 0, is left out of the copied notes.
        ItemStack composed = MusicManager.compose(List.of(new NoteEvent((byte) 65, (short) 0, (byte) 64),
                new NoteEvent((byte) 70, (short) 3, (byte) 0), new NoteEvent((byte) 72, (short) 6, (byte) 64)));
        host.hold(composed);
        host.command("/bellscore copy");
        assertEquals("Made sheet music from Music Sheet", lastChat());
        assertEquals("Music Sheet", sheetInInventory().getString("Title"));
        assertArrayEquals(new int[] {65, 72}, sheetInInventory().getIntArray("Notes"));
        host.hold(new ItemStack(Items.PAPER));
        host.command("/bellscore copy");
        assertEquals("Hold a Music Maker sheet in your main hand", lastChat());
        // A new, unwritten sheet gives the could-not-be-read message.
        host.hold(new ItemStack(XercaMusic.MUSIC_SHEET.get()));
        host.command("/bellscore copy");
        assertEquals("This Music Maker sheet could not be read", lastChat());

        // Right-clicking a bell with the same composed sheet stores the same notes on the bell.
        assertArrayEquals(new int[] {65, 72}, bellScoreFrom(composed).getIntArray("Notes"));
    }

    @Test
    void instrumentsPutTheirSelectedMelodyOnABell() {
        ItemStack flute = new ItemStack(ImmersiveMelodiesMod.FLUTE.get());
        // A flute with no melody chosen stores nothing on the bell and reports the problem in the
        // action bar.
        assertTrue(bellScoreFrom(flute).isEmpty());
        assertEquals("This melody could not be read", host.player.actionBar.get(0).getString());
        flute.set(InstrumentItem.MELODY, ResourceLocation.parse("test:melodies/tune.mid"));
        // With a melody and track 0 chosen, the bell gets that track's notes and takes the file's
        // name as its title.
        flute.set(InstrumentItem.TRACKS, List.of(0));
        host.hold(flute);
        host.rightClick(POS, Direction.NORTH);
        CompoundTag score = bellSheet();
        assertEquals("tune", score.getString("Title"));
        assertArrayEquals(new int[] {40, 41}, score.getIntArray("Notes"));
    }
}
