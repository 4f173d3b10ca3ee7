// Stand-in for Minecraft's GameEvent: vibrations, named only.
package net.minecraft.world.level.gameevent;

public record GameEvent(String name) {
    public static final GameEvent BLOCK_CHANGE = new GameEvent("block_change");
}
