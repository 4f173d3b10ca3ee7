// Stand-in for Minecraft's Blocks: the vanilla blocks the host needs.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.state.*;

public final class Blocks {
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of()));
    /**
     * Only strength is set here. Minecraft's bell also requires the correct tool for its drops.
     */
    public static final Block BELL = register("bell", new BellBlock(BlockBehaviour.Properties.of().strength(5.0F, 5.0F)));

    private Blocks() {}

    private static Block register(String name, Block block) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), block);
    }
}
