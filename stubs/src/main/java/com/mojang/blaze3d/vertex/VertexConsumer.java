// Stand-in for Mojang's VertexConsumer: the buffer of one render type.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.*;

public record VertexConsumer(RenderType renderType) {}
