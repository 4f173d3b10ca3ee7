/*
 * Extends the vanilla bell block entity with a material, a ring counter, the tick of the last ring
 * and a free-form tag, and saves and loads all four next to the vanilla bell data. Ringing code
 * must call onRing to advance the counter and flag the entity for saving. saveAdditional and
 * loadAdditional route through private helpers that write and read the same four keys. The static
 * tick methods pass ticking straight to the vanilla bell tickers, so shaking and timing behave as
 * they do for a plain bell.
 */
package com.meltania.bellsbellsbells.block;

import com.meltania.bellsbellsbells.BellMaterial;
import com.meltania.bellsbellsbells.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BellBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Block entity for material-based bells.
 * Tracks the material, ring count, last ring tick and custom data.
 */
public class MaterialBellBlockEntity extends BellBlockEntity {

    /**
     * Set to IRON by the two-argument constructor; loading replaces it only when the saved name
     * matches a known material, so an unmatched name keeps the current value.
     */
    private BellMaterial material;
    private int ringCount;
    private long lastRingTick;

    /**
     * Never null after construction; getCustomData returns this live tag, and editing it does not
     * flag the entity for saving, so callers must call setChanged themselves.
     */
    private CompoundTag customData;

    public MaterialBellBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
        this.customData = new CompoundTag();
        this.material = BellMaterial.IRON;
    }

    public MaterialBellBlockEntity(BlockPos pos, BlockState state, BellMaterial material) {
        super(pos, state);
        this.customData = new CompoundTag();
        this.material = material;
    }

    @Override
    public BlockEntityType<?> getType() {
        // Returns the mod's registered type rather than the vanilla bell type, so this entity is
        // matched with the mod's own registrations, such as its renderer.
        return ModBlockEntities.MATERIAL_BELL.get();
    }

    /** Call when bell is ringing */
    public void onRing(long gameTick) {
        ringCount++;
        lastRingTick = gameTick;
        // Without this the new count and tick would not be written out and a reload would lose
        // them.
        setChanged();
    }

    public BellMaterial getMaterial() { return material; }
    public int getRingCount() { return ringCount; }
    public long getLastRingTick() { return lastRingTick; }

    /** Custom NBT data stored with the bell */
    public CompoundTag getCustomData() { return customData; }

    /** Check if this is the first ring */
    public boolean isFirstRing() {
        // True while exactly one ring has been recorded, including after a reload that restored a
        // count of 1; false before any ring.
        return ringCount == 1;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        saveBellData(tag);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        loadBellData(tag);
    }

    private void saveBellData(CompoundTag tag) {
        tag.putString("Material", material.getName());
        tag.putInt("RingCount", ringCount);
        tag.putLong("LastRingTick", lastRingTick);

        // An empty tag is left out, and loading keeps the fresh empty tag when the key is absent,
        // so both cases come back the same; the copy keeps later edits to the live tag out of the
        // written compound.
        if (!customData.isEmpty()) {
            tag.put("CustomData", customData.copy());
        }
    }

    private void loadBellData(CompoundTag tag) {
        String materialName = tag.getString("Material");
        // Linear search by name; the loop stops at the first match.
        for (BellMaterial m : BellMaterial.values()) {
            if (m.getName().equals(materialName)) {
                this.material = m;
                break;
            }
        }

        // Absent keys read as 0, so saves lacking them start with no rings.
        this.ringCount = tag.getInt("RingCount");
        this.lastRingTick = tag.getLong("LastRingTick");

        if (tag.contains("CustomData")) {
            // Copied so the entity does not share the tag object with the compound being loaded.
            this.customData = tag.getCompound("CustomData").copy();
        }
    }

    /**
     * Client tick - called by level ticker.
     * Delegates to vanilla BellBlockEntity to handle ticks/shaking state.
     */
    public static void tickClient(Level level, BlockPos pos, BlockState state, MaterialBellBlockEntity bell) {
        BellBlockEntity.clientTick(level, pos, state, bell);
    }

    /**
     * Server tick - called by level ticker.
     * Delegates to vanilla BellBlockEntity to update ticks/shaking state.
     */
    public static void tickServer(Level level, BlockPos pos, BlockState state, MaterialBellBlockEntity bell) {
        BellBlockEntity.serverTick(level, pos, state, bell);
    }
}
