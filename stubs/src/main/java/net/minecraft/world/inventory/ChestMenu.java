// Stand-in for Minecraft's ChestMenu: a menu over a container of rows of nine slots.
package net.minecraft.world.inventory;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;

public class ChestMenu extends AbstractContainerMenu {
    private final SimpleContainer container;

    public ChestMenu(MenuType<?> type, int containerId, Inventory inventory, SimpleContainer container, int rows) {
        super(type, containerId);
        this.container = container;
    }

    public SimpleContainer getContainer() { return container; }
    @Override public boolean stillValid(Player player) { return true; }
}
