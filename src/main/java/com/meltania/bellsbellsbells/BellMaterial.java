/*
 * Lists every bell material with fixed block settings, a category string and a pitch, and each
 * constant stores its eight constructor values unchanged behind plain getters. The name string
 * also produces the block id and the translation key, so changing it changes both.
 * MaterialBellBlock reads the pitch for the placement sound and as the normal ring pitch when no
 * score is loaded.
 */
package com.meltania.bellsbellsbells;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;

/**
 * The materials a bell can be made from, each with its block properties, category and
 * ring pitch.
 */
public enum BellMaterial {

    // --- Wood ---
    OAK            ("oak",             "wood",    1.0f,   1.5f, MapColor.WOOD,          SoundType.WOOD,          false, 0.5f),
    /**
     * The wood entries differ only in map color and sound type. All of them share hardness 1.0,
     * resistance 1.5, pitch 0.5 and no tool requirement.
     */
    SPRUCE         ("spruce",          "wood",    1.0f,   1.5f, MapColor.PODZOL,        SoundType.WOOD,          false, 0.5f),
    BIRCH          ("birch",           "wood",    1.0f,   1.5f, MapColor.SAND,          SoundType.WOOD,          false, 0.5f),
    JUNGLE         ("jungle",          "wood",    1.0f,   1.5f, MapColor.DIRT,          SoundType.WOOD,          false, 0.5f),
    ACACIA         ("acacia",          "wood",    1.0f,   1.5f, MapColor.COLOR_ORANGE,  SoundType.WOOD,          false, 0.5f),
    DARK_OAK       ("dark_oak",        "wood",    1.0f,   1.5f, MapColor.COLOR_BROWN,   SoundType.WOOD,          false, 0.5f),
    MANGROVE       ("mangrove",        "wood",    1.0f,   1.5f, MapColor.COLOR_RED,     SoundType.WOOD,          false, 0.5f),
    CHERRY         ("cherry",          "wood",    1.0f,   1.5f, MapColor.TERRACOTTA_WHITE, SoundType.CHERRY_WOOD,false, 0.5f),
    BAMBOO         ("bamboo",          "wood",    1.0f,   1.5f, MapColor.COLOR_YELLOW,  SoundType.BAMBOO_WOOD,   false, 0.5f),
    CRIMSON        ("crimson",         "wood",    1.0f,   1.5f, MapColor.CRIMSON_STEM,  SoundType.NETHER_WOOD,   false, 0.5f),
    WARPED         ("warped",          "wood",    1.0f,   1.5f, MapColor.WARPED_STEM,   SoundType.NETHER_WOOD,   false, 0.5f),

    // --- Stone family ---
    STONE          ("stone",           "stone",   2.0f,  6.0f, MapColor.STONE,          SoundType.STONE,       true,  0.561f),
    /**
     * Deepslate and end stone are the only stone entries with hardness above 2.0, and end stone
     * alone has resistance 9.0. Every stone entry needs a tool and rings at pitch 0.561.
     */
    DEEPSLATE      ("deepslate",       "stone",   3.0f,  6.0f, MapColor.DEEPSLATE,      SoundType.DEEPSLATE,   true,  0.561f),
    GRANITE        ("granite",         "stone",   2.0f,  6.0f, MapColor.DIRT,           SoundType.STONE,       true,  0.561f),
    DIORITE        ("diorite",         "stone",   2.0f,  6.0f, MapColor.QUARTZ,         SoundType.STONE,       true,  0.561f),
    ANDESITE       ("andesite",        "stone",   2.0f,  6.0f, MapColor.STONE,          SoundType.STONE,       true,  0.561f),
    SANDSTONE      ("sandstone",       "stone",   2.0f,  6.0f, MapColor.SAND,           SoundType.STONE,       true,  0.561f),
    RED_SANDSTONE  ("red_sandstone",   "stone",   2.0f,  6.0f, MapColor.COLOR_ORANGE,   SoundType.STONE,       true,  0.561f),
    BLACKSTONE     ("blackstone",      "stone",   2.0f,  6.0f, MapColor.COLOR_BLACK,    SoundType.STONE,       true,  0.561f),
    END_STONE      ("end_stone",       "stone",   3.0f,  9.0f, MapColor.SAND,           SoundType.STONE,       true,  0.561f),
    PRISMARINE     ("prismarine",      "stone",   2.0f,  6.0f, MapColor.COLOR_CYAN,     SoundType.STONE,       true,  0.561f),

    // --- Metal and gem ---
    COPPER         ("copper",          "metal",   3.0f,  6.0f, MapColor.COLOR_ORANGE,   SoundType.COPPER,      true,  0.630f),
    /**
     * Iron shares copper's "metal" category but has more hardness and a higher pitch. Pitch rises
     * through this group, from copper at 0.630 to netherite at 1.260.
     */
    IRON           ("iron",            "metal",   4.0f,  6.0f, MapColor.METAL,          SoundType.METAL,       true,  0.667f),
    DIAMOND        ("diamond",         "gem",     5.0f, 6.0f,  MapColor.DIAMOND,        SoundType.METAL,       true,  1.122f),
    /**
     * Netherite stands far above every other entry, with hardness 50.0 and resistance 1200.0.
     */
    NETHERITE      ("netherite",       "gem",     50.0f, 1200.0f, MapColor.COLOR_BLACK, SoundType.NETHERITE_BLOCK, true,1.260f);

    /**
     * Holds the lowercase id, such as "dark_oak". Enum.name() would give "DARK_OAK" instead;
     * getName, getBlockId and getTranslationKey all use this field.
     */
    private final String name;
    /**
     * Across the constants declared here, this is one of "wood", "stone", "metal" or "gem".
     */
    private final String category;
    private final float hardness;
    private final float resistance;
    private final MapColor mapColor;
    private final SoundType soundType;
    /**
     * False only for the wood entries.
     */
    private final boolean requiresTool;
    /** Per-material bell pitch. */
    private final float pitch;

    BellMaterial(String name, String category, float hardness, float resistance,
                 MapColor mapColor, SoundType soundType, boolean requiresTool, float pitch) {
        this.name = name;
        this.category = category;
        this.hardness = hardness;
        this.resistance = resistance;
        this.mapColor = mapColor;
        this.soundType = soundType;
        this.requiresTool = requiresTool;
        this.pitch = pitch;
    }

    public String getName() { return name; }
    public String getCategory() { return category; }
    public float getHardness() { return hardness; }
    public float getResistance() { return resistance; }
    public MapColor getMapColor() { return mapColor; }
    public SoundType getSoundType() { return soundType; }
    public boolean requiresTool() { return requiresTool; }
    public float getPitch() { return pitch; }

    /**
     * Appends "_bell" to the id, so DARK_OAK gives "dark_oak_bell".
     */
    public String getBlockId() { return name + "_bell"; }
    /**
     * Gives "block.bellsbellsbells.dark_oak_bell" for DARK_OAK. The namespace is written out here,
     * so it must stay the same as MOD_ID in BellsBellsBells.
     */
    public String getTranslationKey() { return "block.bellsbellsbells." + name + "_bell"; }
}
