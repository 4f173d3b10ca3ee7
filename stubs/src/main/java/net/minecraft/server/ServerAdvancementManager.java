// Stand-in for Minecraft's ServerAdvancementManager: advancements read from data/<ns>/advancement/<path>.json.
package net.minecraft.server;

import com.google.gson.*;
import java.io.*;
import net.minecraft.advancements.*;
import net.minecraft.resources.*;
import net.minecraft.server.packs.resources.*;

public class ServerAdvancementManager {
    private final ResourceManager resources;

    public ServerAdvancementManager(ResourceManager resources) { this.resources = resources; }

    /**
     * Reads the file on every call, while Minecraft loads advancements once per data pack reload.
     */
    public AdvancementHolder get(ResourceLocation id) {
        var file = new FileToIdConverter("advancement", ".json").idToFile(id);
        return resources.getResource(file).map(resource -> new AdvancementHolder(id, read(resource).getAsJsonObject("criteria").keySet())).orElse(null);
    }

    public static JsonObject read(Resource resource) {
        try (Reader reader = new InputStreamReader(resource.open())) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
