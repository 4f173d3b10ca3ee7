// Stand-in for Curios' ICurioRenderer: draws one equipped curio on its wearer.
package top.theillusivec4.curios.api.client;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import top.theillusivec4.curios.api.*;

/**
 * Curios' static sneaking and head-following helpers on this interface are absent here.
 */
public interface ICurioRenderer {
    <T extends LivingEntity, M> void render(ItemStack stack, SlotContext slotContext, PoseStack poseStack,
            RenderLayerParent<T, M> renderLayerParent, MultiBufferSource buffers, int light, float limbSwing,
            float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch);
}
