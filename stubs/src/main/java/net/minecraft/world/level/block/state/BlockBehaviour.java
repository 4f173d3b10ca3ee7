// Stand-in for Minecraft's BlockBehaviour: block properties and the hooks the host calls.
package net.minecraft.world.level.block.state;

import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.*;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (state.hasBlockEntity() && !state.is(newState.getBlock())) level.removeBlockEntity(pos);
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, Direction face) {
        return InteractionResult.PASS;
    }

    protected void neighborChanged(BlockState state, Level level, BlockPos pos) {}

    public static class Properties {
        /**
         * Here mapColor stays null unless it is set. Minecraft's default maps every state to
         * MapColor.NONE.
         */
        public MapColor mapColor;
        public float destroyTime, explosionResistance;
        public SoundType soundType = SoundType.STONE;
        public boolean canOcclude = true, requiresCorrectToolForDrops;

        public static Properties of() { return new Properties(); }
        public Properties mapColor(MapColor color) { mapColor = color; return this; }
        /**
         * A negative resistance is stored as given here, whereas Minecraft clamps it to zero.
         */
        public Properties strength(float hardness, float resistance) { destroyTime = hardness; explosionResistance = resistance; return this; }
        public Properties sound(SoundType sound) { soundType = sound; return this; }
        public Properties noOcclusion() { canOcclude = false; return this; }
        public Properties requiresCorrectToolForDrops() { requiresCorrectToolForDrops = true; return this; }
    }
}
