/*
 * Registers three sound events, using each name as both the registry path and the sound id. The
 * sounds fade with distance in the standard way.
 */
package com.meltania.bellsbellsbells.registry;

import com.meltania.bellsbellsbells.ModRL;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, "bellsbellsbells");

    public static final Supplier<SoundEvent> SLEIGH_BELLS_SHAKE = register("item.sleigh_bells.shake");
    public static final Supplier<SoundEvent> SLEIGH_BELLS_STEP = register("item.sleigh_bells.step");
    public static final Supplier<SoundEvent> BELL_NOTE = register("block.bell.note");

    private ModSounds() {
    }

    private static Supplier<SoundEvent> register(String name) {
        // A variable range event has no fixed range, so how far it carries depends on the volume
        // it is played with.
        return SOUNDS.register(name, () -> SoundEvent.createVariableRangeEvent(ModRL.of(name)));
    }
}
