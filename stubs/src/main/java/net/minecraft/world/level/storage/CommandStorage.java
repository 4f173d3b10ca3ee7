// Stand-in for Minecraft's CommandStorage: one compound per id.
package net.minecraft.world.level.storage;

import java.util.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;

/**
 * Stored only in memory here; Minecraft saves it with the world.
 */
public class CommandStorage {
    private final Map<ResourceLocation, CompoundTag> storage = new HashMap<>();

    public CompoundTag get(ResourceLocation id) { return storage.getOrDefault(id, new CompoundTag()).copy(); }
    public void set(ResourceLocation id, CompoundTag tag) { storage.put(id, tag.copy()); }
}
