// Stand-in for Minecraft's ServerAdvancementManager: advancements read from data/<ns>/advancement/<path>.json.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class ServerAdvancementManager {
    private final ResourceManager resources;

    public ServerAdvancementManager(ResourceManager resources) { this.resources = resources; }

    public AdvancementHolder get(ResourceLocation id) {
        var file = ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "advancement/" + id.getPath() + ".json");
        return resources.getResource(file).map(resource -> new AdvancementHolder(id, read(resource).getAsJsonObject("criteria").keySet())).orElse(null);
    }

    static JsonObject read(Resource resource) {
        try (Reader reader = new InputStreamReader(resource.open())) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
