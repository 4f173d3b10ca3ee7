// Stand-in for Minecraft's ModelLayers: the vanilla layers the mod bakes.
package net.minecraft.client.model.geom;

import net.minecraft.resources.*;

public final class ModelLayers {
    public static final ModelLayerLocation BELL = new ModelLayerLocation(ResourceLocation.withDefaultNamespace("bell"), "main");

    private ModelLayers() {}
}
