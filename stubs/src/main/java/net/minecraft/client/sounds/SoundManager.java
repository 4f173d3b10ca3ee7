// Stand-in for Minecraft's SoundManager: plays sounds and ticks them, dropping the stopped ones.
package net.minecraft.client.sounds;

import java.util.*;
import net.minecraft.client.resources.sounds.*;

public class SoundManager {
    public final List<AbstractTickableSoundInstance> playing = new ArrayList<>();

    public void play(AbstractTickableSoundInstance sound) { playing.add(sound); }
    public boolean isActive(AbstractTickableSoundInstance sound) { return playing.contains(sound); }

    /**
     * Minecraft's tick takes a paused flag and works through its sound engine.
     */
    public void tick() {
        for (AbstractTickableSoundInstance sound : List.copyOf(playing)) {
            if (!sound.isStopped()) sound.tick();
            if (sound.isStopped()) playing.remove(sound);
        }
    }
}
