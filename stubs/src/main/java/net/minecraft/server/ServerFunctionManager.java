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

    private static final FileToIdConverter TAGS = new FileToIdConverter("tags/function", ".json");
    private static final FileToIdConverter FUNCTIONS = new FileToIdConverter("function", ".mcfunction");

    public final List<Run> executed = new ArrayList<>();
    private final ResourceManager resources;

    public ServerFunctionManager(ResourceManager resources) { this.resources = resources; }

    public List<CommandFunction<CommandSourceStack>> getTag(ResourceLocation id) {
        List<CommandFunction<CommandSourceStack>> functions = new ArrayList<>();
        resources.getResource(TAGS.idToFile(id)).ifPresent(tag -> ServerAdvancementManager.read(tag).getAsJsonArray("values").forEach(value -> {
            ResourceLocation function = ResourceLocation.parse(value.getAsString());
            if (resources.getResource(FUNCTIONS.idToFile(function)).isPresent()) functions.add(new CommandFunction<>(function));
        }));
        return functions;
    }

    /**
     * Only records the run; no commands execute, unlike Minecraft.
     */
    public void execute(CommandFunction<CommandSourceStack> function, CommandSourceStack source) {
        executed.add(new Run(function.id(), source.getLevel(), source.getPosition()));
    }
}
