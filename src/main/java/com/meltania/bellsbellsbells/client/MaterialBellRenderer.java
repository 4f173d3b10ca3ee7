/*
 * Renders the mod's material bell block entity using the vanilla bell body part with a
 * per-material texture. It tilts the body while the bell shakes and then hands the same pose to
 * the shared FestiveTrimRenderer for any trim.
 */
package com.meltania.bellsbellsbells.client;

import com.meltania.bellsbellsbells.BellMaterial;
import com.meltania.bellsbellsbells.ModRL;
import com.meltania.bellsbellsbells.block.MaterialBellBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Custom bell renderer with material-based textures.
 * Draws the bell body with its shake/swing animation, then the festive trim.
 */
public class MaterialBellRenderer implements BlockEntityRenderer<MaterialBellBlockEntity> {

    /**
     * Filled once for every material; each path is textures/entity/bell/<name>_bell_body.png,
     * built through ModRL.
     */
    private static final Map<BellMaterial, ResourceLocation> TEXTURES = new EnumMap<>(BellMaterial.class);

    static {
        for (BellMaterial material : BellMaterial.values()) {
            TEXTURES.put(material, ModRL.of("textures/entity/bell/" + material.getName() + "_bell_body.png"));
        }
    }

    private final ModelPart bellBody;
    private final FestiveTrimRenderer trim;

    public MaterialBellRenderer(BlockEntityRendererProvider.Context context) {
        // Reuses the vanilla bell model's body part, so only the texture differs between
        // materials.
        this.bellBody = context.bakeLayer(ModelLayers.BELL).getChild("bell_body");
        trim = new FestiveTrimRenderer(context);
    }

    @Override
    public void render(
            MaterialBellBlockEntity bellEntity,
            float partialTick,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int packedLight,
            int packedOverlay
    ) {
        // Swing the bell body away from the side it was struck on while it shakes
        float ringProgress = bellEntity.ticks + partialTick;
        float xRot = 0.0f;
        float zRot = 0.0f;

        if (bellEntity.shaking) {
            // The tilt dies down as the shake goes on: the sine oscillates while the divisor 4 +
            // t/3 grows, so the bound is 1/5 radian at t = 3 and 1/14 at t = 30.
            float swing = Mth.sin(ringProgress / (float) Math.PI) / (4.0f + ringProgress / 3.0f);
            // North and south strikes tilt about x, east and west about z; any other direction, or
            // none, leaves the body upright.
            if (bellEntity.clickDirection == Direction.NORTH) {
                xRot = -swing;
            } else if (bellEntity.clickDirection == Direction.SOUTH) {
                xRot = swing;
            } else if (bellEntity.clickDirection == Direction.EAST) {
                zRot = -swing;
            } else if (bellEntity.clickDirection == Direction.WEST) {
                zRot = swing;
            }
        }

        // Both angles are written every frame, reset to zero when the bell is still, because this
        // one part object is reused for every bell this renderer draws.
        this.bellBody.xRot = xRot;
        this.bellBody.zRot = zRot;

        ResourceLocation texture = TEXTURES.get(bellEntity.getMaterial());
        VertexConsumer vertexConsumer = bufferSource.getBuffer(RenderType.entitySolid(texture));
        this.bellBody.render(poseStack, vertexConsumer, packedLight, packedOverlay);
        // The trim is drawn in the same pose the body used.
        trim.render(bellEntity, poseStack, bufferSource, packedLight, packedOverlay);
    }
}
