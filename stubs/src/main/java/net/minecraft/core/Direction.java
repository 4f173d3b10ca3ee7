// Stand-in for Minecraft's Direction: the six faces, with their yaw.
package net.minecraft.core;

public enum Direction {
    DOWN(270), UP(270), NORTH(180), SOUTH(0), WEST(90), EAST(270);

    private final float yRot;

    Direction(float yRot) { this.yRot = yRot; }

    public float toYRot() { return yRot; }
}
