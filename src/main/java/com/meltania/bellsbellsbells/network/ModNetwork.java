/*
 * Defines and registers the one server-to-client packet, which makes a bell note sound at a block.
 * sendBellNote sends it from the server to players near the block. On the client, the registered
 * handler queues BellNoteSounds.play with the packet's position, pitch and volume.
 */
package com.meltania.bellsbellsbells.network;

import com.meltania.bellsbellsbells.ModRL;
import com.meltania.bellsbellsbells.client.BellNoteSounds;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ModNetwork {
    /** Distance within which players are sent bell notes. */
    private static final double HEARING_RANGE = 64.0D;

    private ModNetwork() {
    }

    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Payloads are registered under the mod's namespace with protocol version "1".
        PayloadRegistrar registrar = event.registrar("bellsbellsbells").versioned("1");
        // The handler runs on the network thread, so the sound is played through enqueueWork,
        // which moves it to the main thread.
        registrar.playToClient(BellNotePayload.TYPE, BellNotePayload.STREAM_CODEC, (BellNotePayload payload, IPayloadContext context) ->
                context.enqueueWork(() -> BellNoteSounds.play(
                        payload.pos(),
                        payload.pitch(),
                        payload.volume()
                )));
    }

    public static void sendBellNote(ServerLevel level, BlockPos pos, float pitch, float volume) {
        // The null excluded player means no nearby player is left out, including the one who rang
        // the bell.
        PacketDistributor.sendToPlayersNear(
                level,
                null,
                pos.getX() + 0.5D,
                pos.getY() + 0.5D,
                pos.getZ() + 0.5D,
                HEARING_RANGE,
                new BellNotePayload(pos, pitch, volume)
        );
    }

    public record BellNotePayload(BlockPos pos, float pitch, float volume) implements CustomPacketPayload {
        public static final Type<BellNotePayload> TYPE = new Type<>(ModRL.of("bell_note"));
        /**
         * The wire order is position, pitch, then volume; the decoder rebuilds the record in the
         * same order.
         */
        public static final StreamCodec<ByteBuf, BellNotePayload> STREAM_CODEC = StreamCodec.composite(
                BlockPos.STREAM_CODEC,
                BellNotePayload::pos,
                ByteBufCodecs.FLOAT,
                BellNotePayload::pitch,
                ByteBufCodecs.FLOAT,
                BellNotePayload::volume,
                BellNotePayload::new
        );

        @Override
        public Type<BellNotePayload> type() {
            return TYPE;
        }
    }
}
