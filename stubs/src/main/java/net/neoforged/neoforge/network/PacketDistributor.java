// Stand-in for NeoForge's PacketDistributor: encodes a payload, decodes it and runs its client handler for each player in range.
package net.neoforged.neoforge.network;

import io.netty.buffer.*;
import java.util.concurrent.*;
import net.minecraft.network.protocol.common.custom.*;
import net.minecraft.server.level.*;
import net.neoforged.neoforge.network.registration.*;

public final class PacketDistributor {
    private PacketDistributor() {}

    @SuppressWarnings("unchecked")
    public static void sendToPlayersNear(ServerLevel level, ServerPlayer excluded, double x, double y, double z, double radius,
            CustomPacketPayload payload) {
        var registration = (PayloadRegistrar.Registration<CustomPacketPayload>) PayloadRegistrar.PLAY_TO_CLIENT.get(payload.type());
        ByteBuf buffer = Unpooled.buffer();
        registration.codec().encode(buffer, payload);
        for (ServerPlayer player : level.players()) {
            if (player == excluded || player.distanceToSqr(x, y, z) >= radius * radius) continue;
            // The payload is decoded and handled here at once. NeoForge sends packets to clients
            // and runs enqueued work on their main thread.
            registration.handler().handle(registration.codec().decode(buffer.duplicate()), task -> {
                task.run();
                return CompletableFuture.completedFuture(null);
            });
        }
    }
}
