// Stand-in for Minecraft's ItemRenderer: records the stack, model and pose it is asked to draw.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4f;

public class ItemRenderer {
    public void render(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack,
            MultiBufferSource buffers, int light, int overlay, BakedModel model) {
        MultiBufferSource.DRAWN.add(new MultiBufferSource.Drawn(stack, 0, 0, model, new Matrix4f(poseStack.last().pose())));
    }
}
