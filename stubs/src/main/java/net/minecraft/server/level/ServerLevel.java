// Stand-in for Minecraft's ServerLevel: the server's level, which sends block changes, block events and block entity packets to the client's level.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.network.protocol.game.*;
import net.minecraft.server.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Level client;
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(MinecraftServer server, Level client) {
        super(false);
        this.server = server;
        this.client = client;
    }

    public MinecraftServer getServer() { return server; }
    public List<ServerPlayer> players() { return players; }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        client.setBlock(pos, newState, 0);
        BlockEntity blockEntity = getBlockEntity(pos);
        BlockEntity copy = client.getBlockEntity(pos);
        if (blockEntity != null && copy != null && blockEntity.getUpdatePacket() instanceof ClientboundBlockEntityDataPacket packet) {
            copy.loadWithComponents(packet.getTag(), registryAccess());
        }
    }

    /**
     * Runs at once on both levels, whereas Minecraft's server queues block events and sends them
     * to players later in the tick.
     */
    @Override
    public void blockEvent(BlockPos pos, Block block, int id, int data) {
        super.blockEvent(pos, block, id, data);
        client.blockEvent(pos, block, id, data);
    }
}
