/*
 * Registers one block entity type, material_bell, valid on every material bell block.
 */
package com.meltania.bellsbellsbells.registry;

import com.meltania.bellsbellsbells.block.MaterialBellBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "bellsbellsbells");

    /**
     * getAllBellBlocks resolves each block supplier, so this builder can only run after the bell
     * blocks are registered.
     */
    public static final Supplier<BlockEntityType<MaterialBellBlockEntity>> MATERIAL_BELL =
            BLOCK_ENTITIES.register("material_bell", () ->
                    BlockEntityType.Builder.of(MaterialBellBlockEntity::new,
                            ModBlocks.getAllBellBlocks()).build(null));
}
