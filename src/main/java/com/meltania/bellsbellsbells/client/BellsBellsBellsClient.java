/*
 * Subscribes on the mod event bus, on the client only, to set up rendering. It registers the
 * standalone trim models so they can be fetched by location, registers the sleigh bells renderer,
 * and binds block entity renderers for both the mod's material bell and the vanilla bell.
 * SleighBellsRenderer.register is invoked from two separate events, client setup and the
 * high-priority add-layers event.
 */
package com.meltania.bellsbellsbells.client;

import com.meltania.bellsbellsbells.registry.ModBlockEntities;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;

/**
 * Client-side event subscription.
 * All rendering and model registration happens here.
 */
@EventBusSubscriber(modid = "bellsbellsbells", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class BellsBellsBellsClient {

    // ========== Model Registration ==========

    /**
     * Register the standalone festive trim models.
     */
    @SubscribeEvent
    public static void registerModels(ModelEvent.RegisterAdditional event) {
        // FestiveTrimRenderer fetches these by location from the model manager when it draws, so
        // every location it uses must be registered here.
        event.register(FestiveTrimRenderer.GARLAND);
        event.register(FestiveTrimRenderer.CEILING_CROSSBAR);
        event.register(FestiveTrimRenderer.FLOOR_CROSSBAR);
        event.register(FestiveTrimRenderer.WALL_CROSSBAR);
        event.register(FestiveTrimRenderer.DOUBLE_WALL_CROSSBAR);
        event.register(FestiveTrimRenderer.HOLLY);
    }

    @SubscribeEvent
    public static void registerCuriosRenderer(FMLClientSetupEvent event) {
        SleighBellsRenderer.register();
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void ensureCuriosRenderer(EntityRenderersEvent.AddLayers event) {
        SleighBellsRenderer.register();
    }

    // ========== Block Entity Renderer Registration ==========

    /**
     * Register block entity renderers.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Uses the mod's type, which matches what MaterialBellBlockEntity.getType returns.
        event.registerBlockEntityRenderer(
            ModBlockEntities.MATERIAL_BELL.get(),
            MaterialBellRenderer::new
        );
        // Swaps the vanilla bell's renderer for a subclass that draws the festive trim after the
        // normal body.
        event.registerBlockEntityRenderer(BlockEntityType.BELL, FestiveTrimRenderer::vanilla);
    }
}
