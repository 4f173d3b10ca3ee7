// Stand-in for Minecraft's PlayerAdvancements: the criteria a player was awarded.
package net.minecraft.server;

import java.util.*;
import net.minecraft.advancements.*;
import net.minecraft.resources.*;

public class PlayerAdvancements {
    private final Map<ResourceLocation, Set<String>> progress = new HashMap<>();

    public boolean award(AdvancementHolder advancement, String criterion) {
        return advancement.criteria().contains(criterion)
                && progress.computeIfAbsent(advancement.id(), id -> new HashSet<>()).add(criterion);
    }

    /**
     * True after any one criterion here, while Minecraft needs the advancement's requirements met.
     */
    public boolean isDone(ResourceLocation id) { return progress.containsKey(id); }
}
