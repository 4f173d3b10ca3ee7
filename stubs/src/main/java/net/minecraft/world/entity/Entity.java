// Stand-in for Minecraft's Entity: position, ground, vehicle and the movement states the mod reads.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.world.level.*;

public class Entity {
    protected Level level;
    private final UUID uuid;
    private double x, y, z;
    /**
     * Starts on the ground, unlike a new Minecraft entity.
     */
    private boolean onGround = true, inWater, shiftKeyDown, invisible;
    private Entity vehicle;

    public Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public Level level() { return level; }
    public UUID getUUID() { return uuid; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public boolean isInWater() { return inWater; }
    public void setInWater(boolean inWater) { this.inWater = inWater; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    public boolean isInvisible() { return invisible; }
    public void setInvisible(boolean invisible) { this.invisible = invisible; }
    /**
     * Always true here; Minecraft's turns false once the entity is removed.
     */
    public boolean isAlive() { return true; }
    public boolean isSpectator() { return false; }
    public Entity getVehicle() { return vehicle; }
    public boolean isPassenger() { return vehicle != null; }
    /**
     * Sets only the vehicle, without Minecraft's checks or passenger list.
     */
    public void startRiding(Entity vehicle) { this.vehicle = vehicle; }
    public void stopRiding() { vehicle = null; }

    public double distanceToSqr(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
}
