// Stand-in for Minecraft's ItemRenderer: records the stack, model and pose it is asked to draw.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.resources.model.*;
import net.minecraft.world.item.*;
import org.joml.*;

public class ItemRenderer {
    public void render(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack,
            MultiBufferSource buffers, int light, int overlay, BakedModel model) {
        MultiBufferSource.DRAWN.add(new MultiBufferSource.Drawn(stack, 0, 0, model, new Matrix4f(poseStack.last().pose())));
    }
}
