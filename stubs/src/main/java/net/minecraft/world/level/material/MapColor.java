// Stand-in for Minecraft's MapColor: map colours, named only.
package net.minecraft.world.level.material;

/**
 * Colours here hold only a name. Minecraft's colours hold an id and an RGB value.
 */
public record MapColor(String name) {
    public static final MapColor WOOD = new MapColor("wood"), PODZOL = new MapColor("podzol"), SAND = new MapColor("sand"),
            DIRT = new MapColor("dirt"), COLOR_ORANGE = new MapColor("orange"), COLOR_BROWN = new MapColor("brown"),
            COLOR_RED = new MapColor("red"), TERRACOTTA_WHITE = new MapColor("terracotta_white"),
            COLOR_YELLOW = new MapColor("yellow"), CRIMSON_STEM = new MapColor("crimson_stem"),
            WARPED_STEM = new MapColor("warped_stem"), STONE = new MapColor("stone"), DEEPSLATE = new MapColor("deepslate"),
            QUARTZ = new MapColor("quartz"), COLOR_BLACK = new MapColor("black"), COLOR_CYAN = new MapColor("cyan"),
            METAL = new MapColor("metal"), DIAMOND = new MapColor("diamond");
}
