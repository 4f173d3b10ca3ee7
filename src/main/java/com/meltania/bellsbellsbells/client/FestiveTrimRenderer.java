/*
 * Draws a bell's optional decorations: a candy cane crossbar, two holly sprigs and a pair of post
 * garlands. Each is drawn as an item stack rendered with an explicit standalone baked model.
 * BellUpgrades decides which pieces a bell has, and the bell's attachment and facing decide the
 * pose. vanilla wraps the vanilla BellRenderer so plain bells draw trim after their body, while
 * MaterialBellRenderer holds its own instance. All poses are set relative to a point at the
 * block's horizontal centre, rotated to the bell's facing.
 */
package com.meltania.bellsbellsbells.client;

import com.meltania.bellsbellsbells.ModRL;
import com.meltania.bellsbellsbells.block.BellUpgrades;
import com.meltania.bellsbellsbells.registry.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BellRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BellBlock;
import net.minecraft.world.level.block.entity.BellBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BellAttachType;

/**
 * Draws a bell's festive trim: candy cane crossbar, holly sprigs and post garlands.
 */
final class FestiveTrimRenderer {
    static final ModelResourceLocation GARLAND = ModelResourceLocation.standalone(ModRL.of("block/holly_garland"));
    static final ModelResourceLocation CEILING_CROSSBAR = ModelResourceLocation.standalone(ModRL.of("block/candy_cane_crossbar_3"));
    static final ModelResourceLocation FLOOR_CROSSBAR = ModelResourceLocation.standalone(ModRL.of("block/candy_cane_crossbar_12"));
    static final ModelResourceLocation WALL_CROSSBAR = ModelResourceLocation.standalone(ModRL.of("block/candy_cane_crossbar_13"));
    static final ModelResourceLocation DOUBLE_WALL_CROSSBAR = ModelResourceLocation.standalone(ModRL.of("block/candy_cane_crossbar_16"));
    static final ModelResourceLocation HOLLY = ModelResourceLocation.standalone(ModRL.of("block/holly_sprig"));

    private final ItemRenderer itemRenderer;
    /**
     * These stacks only supply the item handed to the item renderer; the shape drawn comes from
     * the explicit model argument.
     */
    private final ItemStack crossbar = new ItemStack(ModItems.CANDY_CANE_CROSSBAR.get());
    private final ItemStack holly = new ItemStack(ModItems.HOLLY_SPRIG.get());
    private final ItemStack garland = new ItemStack(ModItems.POST_GARLAND.get());

    FestiveTrimRenderer(BlockEntityRendererProvider.Context context) {
        itemRenderer = context.getItemRenderer();
    }

    /**
     * The vanilla bell renderer, extended so that vanilla bells draw their trim
     * after the body, in the same pose.
     */
    static BellRenderer vanilla(BlockEntityRendererProvider.Context context) {
        // One trim instance is made per wrapped renderer and reused for every vanilla bell it
        // draws.
        FestiveTrimRenderer trim = new FestiveTrimRenderer(context);
        return new BellRenderer(context) {
            @Override
            public void render(BellBlockEntity blockEntity, float partialTick, PoseStack poseStack,
                    MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
                super.render(blockEntity, partialTick, poseStack, bufferSource, packedLight, packedOverlay);
                trim.render(blockEntity, poseStack, bufferSource, packedLight, packedOverlay);
            }
        };
    }

    void render(BellBlockEntity blockEntity, PoseStack poseStack, MultiBufferSource bufferSource,
            int packedLight, int packedOverlay) {
        boolean candyCane = BellUpgrades.hasCandyCane(blockEntity);
        boolean holly = BellUpgrades.hasHolly(blockEntity);
        boolean garland = BellUpgrades.hasPostGarland(blockEntity);
        // Bells with no trim return before the pose stack is touched.
        if (!candyCane && !holly && !garland) {
            return;
        }

        BlockState state = blockEntity.getBlockState();
        BellAttachType attachment = state.getValue(BellBlock.ATTACHMENT);
        Direction facing = state.getValue(BellBlock.FACING);
        boolean wall = attachment == BellAttachType.SINGLE_WALL || attachment == BellAttachType.DOUBLE_WALL;
        // Wall bells turn 90 degrees past their facing and other bells 180; a north-facing wall
        // bell has toYRot 180, so yaw is 270, applied about the negative Y axis.
        float yaw = facing.toYRot() + (wall ? 90 : 180);

        poseStack.pushPose();
        // Origin at the block's horizontal centre and 0.875 of a block up, which is 14 pixels.
        poseStack.translate(0.5, 0.875, 0.5);
        poseStack.mulPose(Axis.YN.rotationDegrees(yaw));

        // Garlands are drawn only for floor bells; the second copy moves 0.875 along x, from
        // -0.4375 to +0.4375, so the pair sits symmetric about the centre.
        if (garland && attachment == BellAttachType.FLOOR) {
            BakedModel model = model(FestiveTrimRenderer.GARLAND);
            // One garland per post, the second turned to face the first.
            poseStack.pushPose();
            poseStack.translate(-0.4375, -0.375, 0);
            itemRenderer.render(this.garland, ItemDisplayContext.NONE, false, poseStack,
                bufferSource, packedLight, packedOverlay, model);
            poseStack.translate(0.875, 0, 0);
            poseStack.mulPose(Axis.YP.rotationDegrees(180));
            itemRenderer.render(this.garland, ItemDisplayContext.NONE, false, poseStack,
                bufferSource, packedLight, packedOverlay, model);
            poseStack.popPose();
        }

        if (candyCane) {
            poseStack.pushPose();
            // Each attachment selects its crossbar model and adjusts the pose first: a ceiling
            // bell lifts by 1/32 of a block and turns 90 degrees about z, and a single wall bell
            // shifts 3/32 along x.
            ModelResourceLocation crossbar = switch (attachment) {
                case FLOOR -> {
                    yield FestiveTrimRenderer.FLOOR_CROSSBAR;
                }
                case CEILING -> {
                    poseStack.translate(0, 1 / 32F, 0);
                    poseStack.mulPose(Axis.ZP.rotationDegrees(90));
                    yield FestiveTrimRenderer.CEILING_CROSSBAR;
                }
                case SINGLE_WALL -> {
                    poseStack.translate(3 / 32F, 0, 0);
                    yield FestiveTrimRenderer.WALL_CROSSBAR;
                }
                case DOUBLE_WALL -> {
                    yield FestiveTrimRenderer.DOUBLE_WALL_CROSSBAR;
                }
            };
            poseStack.scale(1, 1.01F, 1.01F);
            draw(this.crossbar, crossbar, poseStack, bufferSource, packedLight, packedOverlay);
            poseStack.popPose();
        }

        // These moves are undone only by the final popPose, so any piece added after this block
        // inherits them unless it pushes its own pose.
        if (holly) {
            double inset = 0.1;
            poseStack.translate(0, 0, inset);
            draw(this.holly, FestiveTrimRenderer.HOLLY, poseStack, bufferSource, packedLight, packedOverlay);
            // Stepping back by twice the inset puts the second sprig 0.1 on the other side of the
            // centre, and the half turn faces it the opposite way.
            poseStack.translate(0, 0, -2 * inset);
            poseStack.mulPose(Axis.YP.rotationDegrees(180));
            draw(this.holly, FestiveTrimRenderer.HOLLY, poseStack, bufferSource, packedLight, packedOverlay);
        }

        poseStack.popPose();
    }

    /**
     * Looked up on every draw instead of cached, so models rebuilt by a resource reload are used
     * right away.
     */
    private static BakedModel model(ModelResourceLocation location) {
        return Minecraft.getInstance().getModelManager().getModel(location);
    }

    private void draw(ItemStack stack, ModelResourceLocation model, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        itemRenderer.render(stack, ItemDisplayContext.NONE, false, poseStack, bufferSource,
            packedLight, packedOverlay, model(model));
    }
}
