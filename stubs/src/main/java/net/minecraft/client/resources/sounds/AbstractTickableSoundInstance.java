// Stand-in for Minecraft's AbstractTickableSoundInstance: a sound whose volume and pitch may change each tick.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.*;
import net.minecraft.util.*;

public abstract class AbstractTickableSoundInstance {
    protected final SoundEvent sound;
    protected final SoundSource source;
    protected float volume = 1, pitch = 1;
    protected double x, y, z;
    private boolean stopped;

    /**
     * The random source is ignored here, while Minecraft keeps it in the instance.
     */
    protected AbstractTickableSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        this.sound = sound;
        this.source = source;
    }

    public abstract void tick();
    public SoundEvent getSound() { return sound; }
    public float getVolume() { return volume; }
    public float getPitch() { return pitch; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public boolean isStopped() { return stopped; }
    protected final void stop() { stopped = true; }
}
