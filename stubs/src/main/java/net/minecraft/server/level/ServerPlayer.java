// Stand-in for Minecraft's ServerPlayer: a player on the server, with its advancements, open menu and permission level.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.OptionalInt;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.phys.Vec3;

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

    public OptionalInt openMenu(MenuProvider provider) {
        containerMenu = provider.createMenu(++containerCounter, getInventory(), this);
        return OptionalInt.of(containerMenu.containerId);
    }

    public void closeContainer() { containerMenu = null; }

    public void tick() {
        if (containerMenu != null && !containerMenu.stillValid(this)) closeContainer();
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, (ServerLevel) level, new Vec3(getX(), getY(), getZ()), this, permissionLevel, false);
    }
}
