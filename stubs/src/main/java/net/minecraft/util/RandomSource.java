// Stand-in for Minecraft's RandomSource.
package net.minecraft.util;

public final class RandomSource {
    public static RandomSource create() { return new RandomSource(); }
}
