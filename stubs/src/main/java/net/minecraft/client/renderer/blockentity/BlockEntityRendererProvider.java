// Stand-in for Minecraft's BlockEntityRendererProvider: makes a renderer from the context's item renderer and baked layers.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    class Context {
        private final ItemRenderer itemRenderer = new ItemRenderer();

        public ItemRenderer getItemRenderer() { return itemRenderer; }

        public ModelPart bakeLayer(ModelLayerLocation layer) {
            if (!layer.equals(ModelLayers.BELL)) throw new IllegalArgumentException("No model for layer " + layer);
            MeshDefinition mesh = new MeshDefinition();
            mesh.getRoot().addOrReplaceChild("bell_body", CubeListBuilder.create().addBox(-3, -6, -3, 6, 7, 6), PartPose.offset(8, 12, 8));
            return LayerDefinition.create(mesh, 32, 32).bakeRoot();
        }
    }
}
