/*
 * Defines a bell block tied to one BellMaterial: it creates a material bell block entity, plays
 * the bell sound at the material's pitch when placed, and picks a client or server ticker.
 * attemptToRing carries out a ring on the server. It swings the bell, then plays either the loaded
 * score note or the normal sound through BellUpgrades. After that it raises a game event, records
 * the ring time and passes the ring to BellRingEventHandler.
 */
package com.meltania.bellsbellsbells.block;

import com.meltania.bellsbellsbells.BellMaterial;
import com.meltania.bellsbellsbells.event.BellRingEventHandler;
import com.meltania.bellsbellsbells.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BellBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;

import org.jetbrains.annotations.Nullable;

public class MaterialBellBlock extends BellBlock {

    private final BellMaterial material;

    public MaterialBellBlock(BlockBehaviour.Properties properties, BellMaterial material) {
        super(properties);
        this.material = material;
    }

    public BellMaterial getMaterial() {
        return material;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // The block's own material, fixed in the constructor, is handed to each new block entity.
        return new MaterialBellBlockEntity(pos, state, material);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state,
                            @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // The placement sound plays only on the server, with a null player so every nearby
        // listener hears it.
        if (!level.isClientSide()) {
            level.playSound(null, pos, SoundEvents.BELL_BLOCK, SoundSource.BLOCKS,
                1.0F, material.getPitch());
        }
    }

    /**
     * Rings the bell on the server. Without a given direction, the bell's facing is used.
     *
     * @return whether the strike rang the bell
     */
    public boolean attemptToRing(@Nullable Entity entity, Level level, BlockPos pos, @Nullable Direction face) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        // Returns false on the client, or when the entity at pos is not a material bell, so
        // nothing rings in either case.
        if (level.isClientSide() || !(blockEntity instanceof MaterialBellBlockEntity bell)) {
            return false;
        }

        if (face == null) {
            // Without a struck face, the bell's own FACING value is passed to onHit.
            face = level.getBlockState(pos).getValue(BellBlock.FACING);
        }

        bell.onHit(face);
        // Volume is 2.0, and the material pitch is only used when no score note plays.
        BellUpgrades.play(level, bell, SoundEvents.BELL_BLOCK, SoundSource.BLOCKS, 2.0F, material.getPitch());
        level.gameEvent(entity, GameEvent.BLOCK_CHANGE, pos);
        bell.onRing(level.getGameTime());

        // Only a player is passed on; any other entity, or none, becomes null.
        Player player = entity instanceof Player p ? p : null;
        BellRingEventHandler.onBellRing(level, pos, material, bell, player);
        return true;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // createTickerHelper only returns a ticker when type matches the material bell type, and
        // the casts inside the lambdas rely on that. The client or server ticker is chosen once,
        // from the level's side.
        return createTickerHelper(type, ModBlockEntities.MATERIAL_BELL.get(),
            level.isClientSide()
                ? (lvl, pos, st, be) -> MaterialBellBlockEntity.tickClient(lvl, pos, st, (MaterialBellBlockEntity) be)
                : (lvl, pos, st, be) -> MaterialBellBlockEntity.tickServer(lvl, pos, st, (MaterialBellBlockEntity) be));
    }
}
