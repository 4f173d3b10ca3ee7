// Stand-in for Minecraft's BellBlock: rung from the clicked face, or from its facing by redstone.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.sounds.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.gameevent.*;

public class BellBlock extends BaseEntityBlock {
    public static final Property<Direction> FACING = new Property<>("facing");
    public static final Property<BellAttachType> ATTACHMENT = new Property<>("attachment");
    public static final Property<Boolean> POWERED = new Property<>("powered");

    public BellBlock(Properties properties) {
        super(properties);
        registerDefaultState(new BlockState(this).setValue(FACING, Direction.NORTH)
                .setValue(ATTACHMENT, BellAttachType.FLOOR).setValue(POWERED, false));
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos) {
        boolean signal = level.hasNeighborSignal(pos);
        if (signal != state.getValue(POWERED)) {
            if (signal) attemptToRing(level, pos, null);
            level.setBlock(pos, state.setValue(POWERED, signal), UPDATE_ALL);
        }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, Direction face) {
        // On the client this gives PASS, since attemptToRing rings only on the server; Minecraft
        // answers SUCCESS there. Minecraft also rings only for a hit on the bell's proper face for
        // its attachment, and then awards the player the bell-ring statistic.
        return attemptToRing(player, level, pos, face) ? InteractionResult.sidedSuccess(level.isClientSide) : InteractionResult.PASS;
    }

    public boolean attemptToRing(Level level, BlockPos pos, Direction direction) {
        return attemptToRing(null, level, pos, direction);
    }

    public boolean attemptToRing(Entity entity, Level level, BlockPos pos, Direction direction) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (!level.isClientSide && blockEntity instanceof BellBlockEntity bell) {
            if (direction == null) direction = level.getBlockState(pos).getValue(FACING);
            bell.onHit(direction);
            level.playSound(null, pos, SoundEvents.BELL_BLOCK, SoundSource.BLOCKS, 2.0F, 1.0F);
            level.gameEvent(entity, GameEvent.BLOCK_CHANGE, pos);
            return true;
        }
        return false;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new BellBlockEntity(pos, state); }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return createTickerHelper(type, BlockEntityType.BELL, level.isClientSide ? BellBlockEntity::clientTick : BellBlockEntity::serverTick);
    }
}
