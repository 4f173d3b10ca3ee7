/*
 * Mixin on BellBlockEntity that overrides BlockEntity's two client-sync hooks: getUpdatePacket
 * sends the block entity's data packet, and that packet takes its contents from getUpdateTag, so
 * the stripping done there decides what clients receive.
 */
package com.meltania.bellsbellsbells.mixin;

import com.meltania.bellsbellsbells.block.BellUpgrades;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BellBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Syncs the bell's block entity data to clients, with the bells' server-only data stripped from the
 * update tag.
 */
@Mixin(BellBlockEntity.class)
public abstract class BellBlockEntityMixin extends BlockEntity {
    /**
     * Only there because the mixin extends BlockEntity, whose constructor needs these arguments.
     */
    protected BellBlockEntityMixin(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    /**
     * Builds a fresh tag with saveWithoutMetadata, then strips server-only entries from that tag
     * before it goes out, so only this outgoing copy loses them.
     */
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = saveWithoutMetadata(registries);
        BellUpgrades.stripServerOnlyData(tag);
        return tag;
    }
}
