// Stand-in for Minecraft's FileToIdConverter: maps ids to files under a folder with an extension, and back.
package net.minecraft.resources;

import java.util.*;
import net.minecraft.server.packs.resources.*;

public class FileToIdConverter {
    private final String prefix;
    private final String extension;

    public FileToIdConverter(String prefix, String extension) {
        this.prefix = prefix;
        this.extension = extension;
    }

    public ResourceLocation idToFile(ResourceLocation id) {
        return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), prefix + "/" + id.getPath() + extension);
    }

    public ResourceLocation fileToId(ResourceLocation file) {
        String path = file.getPath();
        return ResourceLocation.fromNamespaceAndPath(file.getNamespace(), path.substring(prefix.length() + 1, path.length() - extension.length()));
    }

    public Map<ResourceLocation, Resource> listMatchingResources(ResourceManager manager) {
        return manager.listResources(prefix, id -> id.getPath().endsWith(extension));
    }
}
