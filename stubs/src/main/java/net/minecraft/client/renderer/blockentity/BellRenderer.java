// Stand-in for Minecraft's BellRenderer: draws the bell body.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.model.geom.*;
import net.minecraft.client.renderer.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.entity.*;

public class BellRenderer implements BlockEntityRenderer<BellBlockEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.withDefaultNamespace("textures/entity/bell/bell_body.png");
    private final ModelPart bellBody;

    public BellRenderer(BlockEntityRendererProvider.Context context) { bellBody = context.bakeLayer(ModelLayers.BELL).getChild("bell_body"); }

    @Override
    public void render(BellBlockEntity bell, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light, int overlay) {
        // Minecraft's BellRenderer swings the body while the bell shakes. This stub never rotates
        // it.
        bellBody.render(poseStack, buffers.getBuffer(RenderType.entitySolid(TEXTURE)), light, overlay);
    }
}
