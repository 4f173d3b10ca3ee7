// Stand-in for Minecraft's HumanoidModel: a humanoid's body part.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.*;

public class HumanoidModel<T> {
    public final ModelPart body;

    public HumanoidModel(ModelPart root) { body = root.getChild("body"); }
}
