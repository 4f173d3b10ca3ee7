package com.meltania.bellsbellsbells.mixin;

import com.meltania.bellsbellsbells.block.BellUpgrades;
import com.meltania.bellsbellsbells.event.BellRingEventHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.BellBlock;
import net.minecraft.world.level.block.entity.BellBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Vanilla bells play a loaded score and publish their rings as gold bells; a removed bell, vanilla
 * or material, drops its loaded sheet and trims. MaterialBellBlock overrides attemptToRing and does
 * both itself, so its rings never pass through here.
 */
@Mixin(BellBlock.class)
public abstract class BellBlockMixin extends BaseEntityBlock {
    private static final String ATTEMPT_TO_RING =
            "attemptToRing(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/core/Direction;)Z";

    protected BellBlockMixin(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * The bell sound goes through the bell's score, so a loaded sheet plays its next note instead.
     */
    @Redirect(method = ATTEMPT_TO_RING, at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/level/Level;playSound(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/core/BlockPos;Lnet/minecraft/sounds/SoundEvent;Lnet/minecraft/sounds/SoundSource;FF)V"))
    private void bellsbellsbells$playScore(Level level, Player except, BlockPos pos, SoundEvent sound,
                                          SoundSource source, float volume, float pitch) {
        if (level.getBlockEntity(pos) instanceof BellBlockEntity bell) {
            BellUpgrades.play(level, bell, sound, source, volume, pitch);
        }
    }

    /** Only a ring that happened is published. */
    @Inject(method = ATTEMPT_TO_RING, at = @At("RETURN"))
    private void bellsbellsbells$publishRing(Entity entity, Level level, BlockPos pos, Direction direction,
                                            CallbackInfoReturnable<Boolean> callback) {
        if (callback.getReturnValueZ()) {
            BellRingEventHandler.onVanillaBellRing(level, pos, entity instanceof Player player ? player : null);
        }
    }

    /** Drops come before the block entity goes, and only when the block itself is replaced. */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof BellBlockEntity bell) {
            BellUpgrades.drop(level, pos, bell);
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
