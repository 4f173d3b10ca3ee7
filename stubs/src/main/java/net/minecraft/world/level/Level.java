// Stand-in for Minecraft's Level: blocks, block entities and their tickers, game time; sounds, drops and game events are kept.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.gameevent.*;
import net.minecraft.world.phys.*;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {};

    public record Sound(Player except, Vec3 pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public record Vibration(Entity entity, GameEvent event, BlockPos pos) {}

    public final boolean isClientSide;
    public final List<Sound> sounds = new ArrayList<>();
    public final List<ItemStack> drops = new ArrayList<>();
    public final List<Vibration> gameEvents = new ArrayList<>();
    public final Set<BlockPos> powered = new HashSet<>();
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private long gameTime;

    public Level(boolean clientSide) { this.isClientSide = clientSide; }

    public boolean isClientSide() { return isClientSide; }
    public ResourceKey<Level> dimension() { return OVERWORLD; }
    public HolderLookup.Provider registryAccess() { return REGISTRIES; }
    public long getGameTime() { return gameTime; }
    /**
     * Reads the powered set instead of the redstone around pos.
     */
    public boolean hasNeighborSignal(BlockPos pos) { return powered.contains(pos); }
    public boolean mayInteract(Player player, BlockPos pos) { return true; }
    public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /**
     * Unlike Minecraft, no neighbour updates or onPlace calls follow a change.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        old.onRemove(this, pos, state, false);
        if (state.is(Blocks.AIR)) states.remove(pos); else states.put(pos, state);
        BlockEntity blockEntity = getBlockEntity(pos);
        if (blockEntity != null) blockEntity.setBlockState(state);
        else if (state.getBlock() instanceof EntityBlock entityBlock) {
            blockEntity = entityBlock.newBlockEntity(pos, state);
            blockEntity.setLevel(this);
            blockEntities.put(pos, blockEntity);
        }
        if ((flags & Block.UPDATE_CLIENTS) != 0) sendBlockUpdated(pos, old, state, flags);
        return true;
    }

    /**
     * Ignores moved and leaves air, where Minecraft leaves the block of the fluid there and adds a
     * moved flag.
     */
    public boolean removeBlock(BlockPos pos, boolean moved) { return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL); }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos);
        if (removed != null) removed.setRemoved();
    }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    /**
     * Goes straight to the block entity, skipping the block's triggerEvent that Minecraft calls.
     */
    public void blockEvent(BlockPos pos, Block block, int id, int data) {
        BlockEntity blockEntity = getBlockEntity(pos);
        if (blockEntity != null) blockEntity.triggerEvent(id, data);
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(except, new Vec3(x, y, z), sound, source, volume, pitch));
    }

    public void gameEvent(Entity entity, GameEvent event, BlockPos pos) { gameEvents.add(new Vibration(entity, event, pos)); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        gameTime++;
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            BlockState state = blockEntity.getBlockState();
            BlockEntityTicker ticker = ((EntityBlock) state.getBlock()).getTicker(this, state, blockEntity.getType());
            if (ticker != null) ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
        }
    }
}
