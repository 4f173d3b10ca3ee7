// Stand-in for Minecraft's Direction: the six faces, with their yaw and step.
package net.minecraft.core;

public enum Direction {
    DOWN(270, 0, -1, 0), UP(270, 0, 1, 0), NORTH(180, 0, 0, -1), SOUTH(0, 0, 0, 1), WEST(90, -1, 0, 0), EAST(270, 1, 0, 0);

    private final float yRot;
    final int stepX, stepY, stepZ;

    Direction(float yRot, int stepX, int stepY, int stepZ) {
        this.yRot = yRot;
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    public float toYRot() { return yRot; }
}
