// Stand-in for Minecraft's MultiBufferSource: the recording renderer's buffers; what is drawn goes to DRAWN.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import org.joml.*;

public interface MultiBufferSource {
    record Drawn(Object what, float xRot, float zRot, Object with, Matrix4f pose) {}

    List<Drawn> DRAWN = new ArrayList<>();
    MultiBufferSource RECORDING = VertexConsumer::new;

    VertexConsumer getBuffer(RenderType type);
}
