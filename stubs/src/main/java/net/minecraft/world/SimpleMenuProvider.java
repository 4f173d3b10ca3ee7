// Stand-in for Minecraft's SimpleMenuProvider: a title and a menu constructor.
package net.minecraft.world;

import net.minecraft.network.chat.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;

public record SimpleMenuProvider(MenuConstructor menuConstructor, Component title) implements MenuProvider {
    public interface MenuConstructor { AbstractContainerMenu createMenu(int id, Inventory inventory, Player player); }

    @Override public Component getDisplayName() { return title; }
    @Override public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
        return menuConstructor.createMenu(id, inventory, player);
    }
}
