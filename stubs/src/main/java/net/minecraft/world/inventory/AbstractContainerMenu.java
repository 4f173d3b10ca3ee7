// Stand-in for Minecraft's AbstractContainerMenu: an open menu; a resync is counted, not sent.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.*;

public abstract class AbstractContainerMenu {
    public final int containerId;
    public int resyncs;

    protected AbstractContainerMenu(MenuType<?> type, int containerId) { this.containerId = containerId; }

    public abstract boolean stillValid(Player player);
    public void clicked(int slot, int button, ClickType type, Player player) {}
    public void sendAllDataToRemote() { resyncs++; }
}
