// Stand-in for Minecraft's AdvancementHolder: an advancement's id and criteria.
package net.minecraft.advancements;

import java.util.*;
import net.minecraft.resources.*;

public record AdvancementHolder(ResourceLocation id, Set<String> criteria) {}
