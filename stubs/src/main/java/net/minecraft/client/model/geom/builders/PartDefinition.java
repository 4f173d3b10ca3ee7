// Stand-in for Minecraft's PartDefinition: a part's boxes, pose and children, baked into a ModelPart.
package net.minecraft.client.model.geom.builders;

import java.util.*;
import net.minecraft.client.model.geom.*;

public final class PartDefinition {
    private final String name;
    private final PartPose pose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    /**
     * The cubes are dropped here, so baked parts hold no boxes. Minecraft bakes them into the
     * part.
     */
    PartDefinition(String name, CubeListBuilder cubes, PartPose pose) {
        this.name = name;
        this.pose = pose;
    }

    public PartDefinition addOrReplaceChild(String name, CubeListBuilder cubes, PartPose pose) {
        PartDefinition child = new PartDefinition(name, cubes, pose);
        children.put(name, child);
        return child;
    }

    ModelPart bake() {
        Map<String, ModelPart> baked = new LinkedHashMap<>();
        children.forEach((key, child) -> baked.put(key, child.bake()));
        return new ModelPart(name, pose, baked);
    }
}
