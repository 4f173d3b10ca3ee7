// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, and with which permission.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.*;
import java.util.function.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.world.phys.*;

public record CommandSourceStack(MinecraftServer server, ServerLevel level, Vec3 position, ServerPlayer player, int permission, boolean silent) {
    public MinecraftServer getServer() { return server; }
    public ServerLevel getLevel() { return level; }
    public Vec3 getPosition() { return position; }
    public boolean hasPermission(int level) { return permission >= level; }
    public CommandSourceStack withLevel(ServerLevel level) { return new CommandSourceStack(server, level, position, player, permission, silent); }
    public CommandSourceStack withPosition(Vec3 position) { return new CommandSourceStack(server, level, position, player, permission, silent); }
    public CommandSourceStack withSuppressedOutput() { return new CommandSourceStack(server, level, position, player, permission, true); }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /**
     * The broadcast flag is ignored, and with no player nothing is sent, while Minecraft sends to
     * the server console and, on broadcast, to operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) {
        if (!silent && player != null) player.sendSystemMessage(message.get());
    }

    public void sendFailure(Component message) {
        if (!silent && player != null) player.sendSystemMessage(message.withStyle(net.minecraft.ChatFormatting.RED));
    }
}
