// Stand-in for NeoForge's ModelEvent: standalone models to bake.
package net.neoforged.neoforge.client.event;

import java.util.*;
import net.minecraft.client.resources.model.*;
import net.neoforged.bus.api.*;

public class ModelEvent extends Event {
    public static class RegisterAdditional extends ModelEvent {
        public final Set<ModelResourceLocation> models = new LinkedHashSet<>();

        public void register(ModelResourceLocation model) { models.add(model); }
    }
}
