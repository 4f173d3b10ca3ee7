/*
 * Checks when sleigh bells play their step jingle and how loud. walk moves the player or its mount
 * a tick per step, then returns and clears the step sounds the level recorded, so each assertion
 * sees only its own walk.
 */
package com.meltania.bellsbellsbells;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.meltania.bellsbellsbells.registry.ModItems;
import com.meltania.bellsbellsbells.registry.ModSounds;

import host.Host;

import java.util.List;
import java.util.UUID;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

class SleighBellsTest {
    /**
     * JUnit builds a new instance per test, so each test gets a fresh host with no pack.
     */
    private final Host host = Host.start(null);

    /** Moves the player (or its mount) by the given steps along x, a tick each, and lists the jingles' volumes. */
    private List<Float> walk(Entity mover, double... steps) {
        host.tick();
        for (double step : steps) {
            mover.setPos(mover.getX() + step, 1, 0);
            host.tick();
        }
        // Only the step sound is kept, so a shake or any other sound never counts as a jingle.
        List<Float> volumes = host.level.sounds.stream().filter(s -> s.sound() == ModSounds.SLEIGH_BELLS_STEP.get()).map(Level.Sound::volume).toList();
        host.level.sounds.clear();
        return volumes;
    }

    @Test
    void bellsInTheOffHandJingleWhileWalkingOrRiding() {
        host.player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.SLEIGH_BELLS.get()));
        // 2.5 blocks of walking give two jingles; the closing 0.4 and 0.1 add no third.
        assertEquals(List.of(0.35F, 0.35F), walk(host.player, 0.5, 0.5, 0.5, 0.5, 0.4, 0.1));
        // A 4-block jump in one tick gives no jingle, nor does the half block after it.
        assertEquals(List.of(), walk(host.player, 4, 0.5));
        host.player.setOnGround(false);
        assertEquals(List.of(), walk(host.player, 0.3, 0.3));
        host.player.setOnGround(true);
        // Back on the ground, a zero step still gives one jingle.
        assertEquals(List.of(0.35F), walk(host.player, 0));

        Entity horse = new Entity(host.level, UUID.randomUUID());
        host.player.startRiding(horse);
        // While riding, the mount's 4 blocks give two jingles at the quieter 0.30.
        assertEquals(List.of(0.30F, 0.30F), walk(horse, 1.5, 1.5, 1.0));
        host.player.stopRiding();
        host.player.getAbilities().flying = true;
        // Flying, water, sneaking and spectator mode each silence the bells; each flag is reset
        // before the next, so the cases stay separate.
        assertEquals(List.of(), walk(host.player, 2, 2));
        host.player.getAbilities().flying = false;
        host.player.setInWater(true);
        assertEquals(List.of(), walk(host.player, 2, 2));
        host.player.setInWater(false);
        host.player.setShiftKeyDown(true);
        assertEquals(List.of(), walk(host.player, 2, 2));
        host.player.setShiftKeyDown(false);
        host.player.spectator = true;
        assertEquals(List.of(), walk(host.player, 2, 2));
    }

    @Test
    void bellsInACuriosSlotJingleToo() {
        assertEquals(List.of(), walk(host.player, 2, 2));
        CuriosApi.getCuriosInventory(host.player).orElseThrow().equip(new ItemStack(ModItems.SLEIGH_BELLS.get()));
        assertEquals(List.of(0.35F, 0.35F), walk(host.player, 2, 2));
    }

    @Test
    void usingTheBellsShakesThem() {
        host.hold(new ItemStack(ModItems.SLEIGH_BELLS.get()));
        host.useItem();
        assertEquals(ModSounds.SLEIGH_BELLS_SHAKE.get(), host.level.sounds.get(0).sound());
    }
}
