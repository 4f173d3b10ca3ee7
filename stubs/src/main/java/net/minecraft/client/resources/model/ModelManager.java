// Stand-in for Minecraft's ModelManager: baked models of the registered locations, else the missing model.
package net.minecraft.client.resources.model;

import java.util.*;
import net.minecraft.resources.*;

public class ModelManager {
    public static final BakedModel MISSING = new BakedModel(new ModelResourceLocation(ResourceLocation.withDefaultNamespace("builtin/missing"), "missing"));
    private final Map<ModelResourceLocation, BakedModel> models = new HashMap<>();

    public void bake(ModelResourceLocation location) { models.put(location, new BakedModel(location)); }
    public BakedModel getModel(ModelResourceLocation location) { return models.getOrDefault(location, MISSING); }
}
