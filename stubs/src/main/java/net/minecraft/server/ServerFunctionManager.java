// Stand-in for Minecraft's ServerFunctionManager: function tags from data/<ns>/tags/function/; running a function is recorded.
package net.minecraft.server;

import java.util.*;
import net.minecraft.commands.*;
import net.minecraft.commands.functions.*;
import net.minecraft.resources.*;
import net.minecraft.server.packs.resources.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public class ServerFunctionManager {
    public record Run(ResourceLocation function, Level level, Vec3 position) {}

    public final List<Run> executed = new ArrayList<>();
    private final ResourceManager resources;

    public ServerFunctionManager(ResourceManager resources) { this.resources = resources; }

    public List<CommandFunction<CommandSourceStack>> getTag(ResourceLocation id) {
        var file = ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "tags/function/" + id.getPath() + ".json");
        List<CommandFunction<CommandSourceStack>> functions = new ArrayList<>();
        resources.getResource(file).ifPresent(tag -> ServerAdvancementManager.read(tag).getAsJsonArray("values").forEach(value -> {
            ResourceLocation function = ResourceLocation.parse(value.getAsString());
            var source = ResourceLocation.fromNamespaceAndPath(function.getNamespace(), "function/" + function.getPath() + ".mcfunction");
            if (resources.getResource(source).isPresent()) functions.add(new CommandFunction<>(function));
        }));
        return functions;
    }

    public void execute(CommandFunction<CommandSourceStack> function, CommandSourceStack source) {
        executed.add(new Run(function.id(), source.getLevel(), source.getPosition()));
    }
}
