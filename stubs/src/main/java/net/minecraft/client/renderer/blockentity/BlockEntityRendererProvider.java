// Stand-in for Minecraft's BlockEntityRendererProvider: makes a renderer from the context's item renderer and baked layers.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.model.geom.*;
import net.minecraft.client.model.geom.builders.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.world.level.block.entity.*;

public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    class Context {
        private final ItemRenderer itemRenderer = new ItemRenderer();

        public ItemRenderer getItemRenderer() { return itemRenderer; }

        public ModelPart bakeLayer(ModelLayerLocation layer) {
            // Only the bell layer can be baked here, from a fixed mesh, while Minecraft bakes any
            // layer registered in its model set.
            if (!layer.equals(ModelLayers.BELL)) throw new IllegalArgumentException("No model for layer " + layer);
            MeshDefinition mesh = new MeshDefinition();
            mesh.getRoot().addOrReplaceChild("bell_body", CubeListBuilder.create().addBox(-3, -6, -3, 6, 7, 6), PartPose.offset(8, 12, 8));
            return LayerDefinition.create(mesh, 32, 32).bakeRoot();
        }
    }
}
