// Stand-in for Minecraft's BellBlockEntity: shakes for 50 ticks after a hit.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;

public class BellBlockEntity extends BlockEntity {
    public int ticks;
    public boolean shaking;
    public Direction clickDirection;

    public BellBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.BELL, pos, state); }

    @Override
    public boolean triggerEvent(int id, int type) {
        if (id != 1) return super.triggerEvent(id, type);
        clickDirection = Direction.values()[type];
        ticks = 0;
        shaking = true;
        return true;
    }

    public void onHit(Direction direction) {
        level.blockEvent(getBlockPos(), getBlockState().getBlock(), 1, direction.ordinal());
    }

    /**
     * Only the shake timer runs here. Minecraft's bell tick also finds nearby raiders and makes
     * them glow.
     */
    private static void tick(BellBlockEntity bell) {
        if (bell.shaking && ++bell.ticks >= 50) {
            bell.shaking = false;
            bell.ticks = 0;
        }
    }

    public static void clientTick(Level level, BlockPos pos, BlockState state, BellBlockEntity bell) { tick(bell); }
    public static void serverTick(Level level, BlockPos pos, BlockState state, BellBlockEntity bell) { tick(bell); }
}
