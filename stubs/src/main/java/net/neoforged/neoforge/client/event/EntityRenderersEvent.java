// Stand-in for NeoForge's EntityRenderersEvent: block entity renderers registered by type, and the layers event.
package net.neoforged.neoforge.client.event;

import java.util.*;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.world.level.block.entity.*;
import net.neoforged.bus.api.*;

public class EntityRenderersEvent extends Event {
    public static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> BLOCK_ENTITY_RENDERERS = new HashMap<>();

    public static class RegisterRenderers extends EntityRenderersEvent {
        /**
         * Registrations go into a static map here. NeoForge passes them to Minecraft's
         * BlockEntityRenderers.
         */
        public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
            BLOCK_ENTITY_RENDERERS.put(type, provider);
        }
    }

    public static class AddLayers extends EntityRenderersEvent {}
}
