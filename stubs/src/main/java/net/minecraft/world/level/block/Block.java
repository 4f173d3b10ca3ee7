// Stand-in for Minecraft's Block: a block kind with its default state, named from its registry id.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;

public class Block extends BlockBehaviour {
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = 3;
    private BlockState defaultState = new BlockState(this);

    public Block(Properties properties) { super(properties); }

    protected final void registerDefaultState(BlockState state) { defaultState = state; }
    public final BlockState defaultBlockState() { return defaultState; }

    public String getDescriptionId() {
        var id = BuiltInRegistries.BLOCK.getKey(this);
        return "block." + id.getNamespace() + "." + id.getPath();
    }

    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {}

    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        // Here popResource only appends the stack to the level's drops list. Minecraft instead
        // spawns an item entity at the position.
        if (!level.isClientSide && !stack.isEmpty()) level.drops.add(stack);
    }
}
