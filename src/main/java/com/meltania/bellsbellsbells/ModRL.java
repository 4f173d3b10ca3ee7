/*
 * Static helpers build Minecraft resource locations in this mod's own namespace, an explicit
 * namespace, or the game's default namespace.
 */
package com.meltania.bellsbellsbells;

import net.minecraft.resources.ResourceLocation;

public final class ModRL {
    /**
     * Private so the class is never instantiated.
     */
    private ModRL() {}
    public static ResourceLocation of(String path) {
        return ResourceLocation.fromNamespaceAndPath("bellsbellsbells", path);
    }
    public static ResourceLocation of(String namespace, String path) {
        return ResourceLocation.fromNamespaceAndPath(namespace, path);
    }
    /**
     * Uses the vanilla "minecraft" namespace.
     */
    public static ResourceLocation mc(String path) {
        return ResourceLocation.withDefaultNamespace(path);
    }
}
