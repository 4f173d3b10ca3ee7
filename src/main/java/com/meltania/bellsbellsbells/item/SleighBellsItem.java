package com.meltania.bellsbellsbells.item;

import com.meltania.bellsbellsbells.registry.ModSounds;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Sleigh bells: they jingle as their wearer walks (see SleighBellEvents), and shake when used.
 */
public class SleighBellsItem extends Item {
    public SleighBellsItem(Properties properties) {
        super(properties);
    }

    /** Plays the sound at the player; the null player sends it to everyone nearby, the player included. */
    public static void jingle(ServerPlayer player, SoundEvent sound, float volume) {
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(), sound, SoundSource.PLAYERS, volume, 1.0F);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Shaken on the server only, so the sound is sent once.
        if (player instanceof ServerPlayer serverPlayer) {
            jingle(serverPlayer, ModSounds.SLEIGH_BELLS_SHAKE.get(), 1.0F);
        }
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide());
    }
}
