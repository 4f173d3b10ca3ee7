package com.meltania.bellsbellsbells.client;

import com.meltania.bellsbellsbells.registry.ModSounds;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

/**
 * Client-side player for composed bell notes.
 *
 * Each bell holds at most one note; a new one fades out the last, and a note
 * stops on its own once it has rung for its maximum lifetime.
 */
@EventBusSubscriber(modid = "bellsbellsbells", value = Dist.CLIENT)
public final class BellNoteSounds {

    /** How long a replaced note takes to die. */
    private static final int FADE_TICKS = 2;

    /** Hard ceiling on how long one note may ring. */
    private static final int MAX_LIFETIME_TICKS = 110;

    /** At most one live note per bell block. */
    private static final Map<BlockPos, Note> RINGING = new HashMap<>();

    /**
     * Static-only holder. It is never instantiated.
     */
    private BellNoteSounds() {
    }

    /**
     * Plays a ring. Restarting a bell fades the last note out rather than
     * silencing it, so back to back rings never stack.
     */
    public static void play(BlockPos pos, float pitch, float volume) {
        SoundManager sounds = Minecraft.getInstance().getSoundManager();
        // The old note is dropped from the map and not stopped, so it keeps sounding through its
        // fade.
        Note last = RINGING.remove(pos);
        if (last != null) {
            last.fadeOut();
        }
        // Prunes finished notes so the map does not keep an entry for every bell ever rung.
        RINGING.values().removeIf(note -> note.isStopped() || !sounds.isActive(note));
        // Clamp the gain to [0, 1].
        Note note = new Note(pos, pitch, Math.max(0, Math.min(volume, 1)));
        // The key is made immutable because a mutable position changing after insertion would
        // break lookups.
        RINGING.put(pos.immutable(), note);
        sounds.play(note);
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Cleared on logout so a position from one world cannot fade a note in the next.
        RINGING.clear();
    }

    private static final class Note extends AbstractTickableSoundInstance {

        private final float full;
        private int age;
        /** Ticks left of the fade, or -1 when the note is still live. */
        private int fading = -1;

        Note(BlockPos pos, float pitch, float volume) {
            super(ModSounds.BELL_NOTE.get(), SoundSource.BLOCKS, RandomSource.create());
            // Centred in the block.
            x = pos.getX() + 0.5;
            y = pos.getY() + 0.5;
            z = pos.getZ() + 0.5;
            this.pitch = pitch;
            this.volume = volume;
            this.full = volume;
        }

        void fadeOut() {
            // A second call does not restart a fade that is already running.
            if (fading < 0) {
                fading = FADE_TICKS;
            }
        }

        @Override
        public void tick() {
            // Age counts every tick, including fade ticks, so a note stops at 110 ticks whatever
            // else happens.
            if (++age >= MAX_LIFETIME_TICKS) {
                // The backstop: stop outright once the lifetime is used up.
                stop();
                return;
            }
            if (fading < 0) {
                return;
            }
            if (fading == 0) {
                stop();
                return;
            }
            // With FADE_TICKS = 2, the volume goes to full × 0.25, then to 0, and the note stops
            // on the third tick.
            fading--;
            // Square the remaining fraction for a quadratic fade.
            float linear = fading / (float) FADE_TICKS;
            volume = full * linear * linear;
        }
    }
}
