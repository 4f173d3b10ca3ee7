// Stand-in for Minecraft's SoundType: a block's step and break sounds, named only.
package net.minecraft.world.level.block;

public record SoundType(String name) {
    public static final SoundType WOOD = new SoundType("wood"), CHERRY_WOOD = new SoundType("cherry_wood"),
            BAMBOO_WOOD = new SoundType("bamboo_wood"), NETHER_WOOD = new SoundType("nether_wood"),
            STONE = new SoundType("stone"), DEEPSLATE = new SoundType("deepslate"), COPPER = new SoundType("copper"),
            METAL = new SoundType("metal"), NETHERITE_BLOCK = new SoundType("netherite_block");
}
