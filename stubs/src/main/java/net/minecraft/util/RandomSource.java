// Stand-in for Minecraft's RandomSource.
package net.minecraft.util;

import java.util.*;

public final class RandomSource {
    private final Random random = new Random();

    public static RandomSource create() { return new RandomSource(); }
    public float nextFloat() { return random.nextFloat(); }
}
