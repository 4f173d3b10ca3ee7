// Stand-in for Minecraft's ModelPart: a posed part with children; render records it with its pose and render type.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.client.renderer.*;
import org.joml.*;

public final class ModelPart {
    public final String name;
    public float x, y, z, xRot, yRot, zRot;
    public boolean visible = true;
    private final Map<String, ModelPart> children;

    public ModelPart(String name, PartPose pose, Map<String, ModelPart> children) {
        this.name = name;
        this.children = children;
        x = pose.x();
        y = pose.y();
        z = pose.z();
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void translateAndRotate(PoseStack pose) {
        pose.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xRot != 0 || yRot != 0 || zRot != 0) pose.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
    }

    public void render(PoseStack pose, VertexConsumer buffer, int light, int overlay) {
        if (!visible) return;
        pose.pushPose();
        translateAndRotate(pose);
        // Minecraft's ModelPart writes its cubes' vertices to the buffer. This stub writes none
        // and only records the part, its rotations, render type and matrix in DRAWN.
        MultiBufferSource.DRAWN.add(new MultiBufferSource.Drawn(this, xRot, zRot, buffer.renderType(), new Matrix4f(pose.last().pose())));
        for (ModelPart child : children.values()) child.render(pose, buffer, light, overlay);
        pose.popPose();
    }
}
