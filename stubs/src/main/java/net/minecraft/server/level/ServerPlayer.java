// Stand-in for Minecraft's ServerPlayer: a player on the server, with its advancements, open menu and permission level.
package net.minecraft.server.level;

import com.mojang.authlib.*;
import java.util.*;
import net.minecraft.commands.*;
import net.minecraft.server.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.phys.*;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    public AbstractContainerMenu containerMenu;
    public int permissionLevel;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    public PlayerAdvancements getAdvancements() { return advancements; }

    /**
     * Ids grow without Minecraft's wrap back to 1 after 100.
     */
    public OptionalInt openMenu(MenuProvider provider) {
        containerMenu = provider.createMenu(++containerCounter, getInventory(), this);
        return OptionalInt.of(containerMenu.containerId);
    }

    /**
     * Leaves null, while in Minecraft containerMenu falls back to the inventory menu.
     */
    public void closeContainer() { containerMenu = null; }

    public void tick() {
        if (containerMenu != null && !containerMenu.stillValid(this)) closeContainer();
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, (ServerLevel) level, new Vec3(getX(), getY(), getZ()), this, permissionLevel, false);
    }
}
