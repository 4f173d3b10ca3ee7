// Stand-in for Minecraft's RenderLayerParent: the renderer whose model a layer follows.
package net.minecraft.client.renderer.entity;

public interface RenderLayerParent<T, M> {
    M getModel();
}
