/*
 * Checks how a bell with a loaded score sounds on the client. Each ring starts a tickable sound in
 * the sound manager's playing list, and the score's notes are chosen in turn. A new note fades out
 * the one before it. Every test starts from the floor copper bell at POS carrying NOTES, which
 * scoredCopperBell sets up.
 */
package com.meltania.bellsbellsbells;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltania.bellsbellsbells.music.BellScore;
import com.meltania.bellsbellsbells.music.SheetMusicItem;
import com.meltania.bellsbellsbells.registry.ModItems;

import host.Host;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.properties.BellAttachType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BellNotesTest {
    private static final BlockPos POS = new BlockPos(3, 1, 0);
    private static final int[] NOTES = {60, 64, 67};
    private final Host host = Host.start(null);
    /**
     * This is the client's live list of playing sounds, which every assertion reads again, and
     * ring takes its newest entry.
     */
    private final List<AbstractTickableSoundInstance> playing = Minecraft.getInstance().getSoundManager().playing;

    @BeforeEach
    void scoredCopperBell() {
        // Logging out first clears any notes still ringing from an earlier test, since
        // loggingOutForgetsRingingNotes shows that logout forgets them.
        host.logout();
        host.hold(new ItemStack(ModItems.getBellItem(BellMaterial.COPPER)));
        host.place(POS, Direction.NORTH, BellAttachType.FLOOR);
        CompoundTag score = new CompoundTag();
        score.putIntArray("Notes", NOTES);
        host.hold(SheetMusicItem.withScore(score));
        // Right-clicking with the sheet loads the score onto the bell, and the empty hand
        // afterwards makes later clicks ring instead of load.
        host.rightClick(POS, Direction.NORTH);
        host.hold(ItemStack.EMPTY);
    }

    private AbstractTickableSoundInstance ring() {
        host.rightClick(POS, Direction.NORTH);
        return playing.get(playing.size() - 1);
    }

    @Test
    void eachRingPlaysTheNextNoteOnNearbyClients() {
        // The fourth ring wraps back to the first note, and 0.63F is the copper bell's own pitch,
        // which each note's pitch is built from.
        for (int note : new int[] {60, 64, 67, 60}) {
            assertEquals(BellScore.bellPitch(note, NOTES, 0.63F), ring().getPitch());
        }
        // Moved 64.5 blocks along z from the bell, the player's ring adds no sound to the client's
        // list.
        host.player.setPos(3, 1, 64.5);
        int notes = playing.size();
        host.rightClick(POS, Direction.NORTH);
        assertEquals(notes, playing.size());
    }

    @Test
    void aNewNoteFadesTheLastAndNotesEnd() {
        AbstractTickableSoundInstance first = ring();
        AbstractTickableSoundInstance second = ring();
        assertEquals(1.0F, first.getVolume());
        host.tick();
        assertEquals(0.25F, first.getVolume());
        host.tick();
        assertEquals(0.0F, first.getVolume());
        host.tick();
        assertEquals(List.of(second), playing);
        // Three ticks have already run, so this loop brings the total to 110, and by then the
        // second note has ended too.
        for (int i = 3; i < 110; i++) host.tick();
        assertTrue(playing.isEmpty());
    }

    @Test
    void loggingOutForgetsRingingNotes() {
        AbstractTickableSoundInstance first = ring();
        host.logout();
        ring();
        host.tick();
        assertEquals(1.0F, first.getVolume());
        assertFalse(first.isStopped());
    }
}
