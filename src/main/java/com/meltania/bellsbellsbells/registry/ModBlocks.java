/*
 * Registers one bell block per BellMaterial, under that material's block id. Each block's map
 * colour, strength, sound and tool requirement come from its material. The block suppliers are
 * kept in an EnumMap for lookup by material or as a whole.
 */
package com.meltania.bellsbellsbells.registry;

import com.meltania.bellsbellsbells.BellMaterial;
import com.meltania.bellsbellsbells.block.MaterialBellBlock;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "bellsbellsbells");

    /**
     * Declared before the static block, since static initializers run in textual order and the map
     * must exist when the loop fills it.
     */
    private static final Map<BellMaterial, Supplier<MaterialBellBlock>> BELL_BLOCKS = new EnumMap<>(BellMaterial.class);

    static {
        for (BellMaterial material : BellMaterial.values()) {
            BlockBehaviour.Properties props = BlockBehaviour.Properties.of()
                    .mapColor(material.getMapColor())
                    .strength(material.getHardness(), material.getResistance())
                    .sound(material.getSoundType())
                    .noOcclusion();

            if (material.requiresTool()) {
                // Only materials that ask for it need the correct tool to drop the block.
                props = props.requiresCorrectToolForDrops();
            }

            // The lambda needs an effectively final copy, because props is reassigned above.
            BlockBehaviour.Properties finalProps = props;
            Supplier<MaterialBellBlock> block = BLOCKS.register(
                    material.getBlockId(),
                    () -> new MaterialBellBlock(finalProps, material)
            );
            BELL_BLOCKS.put(material, block);
        }
    }

    public static MaterialBellBlock getBellBlock(BellMaterial material) {
        // The supplier's get only works once the block is registered.
        return BELL_BLOCKS.get(material).get();
    }

    public static Block[] getAllBellBlocks() {
        // Blocks come in BellMaterial declaration order, since EnumMap iterates in that order.
        return BELL_BLOCKS.values().stream().map(Supplier::get).toArray(Block[]::new);
    }
}
