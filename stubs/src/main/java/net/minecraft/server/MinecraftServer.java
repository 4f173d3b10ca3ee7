// Stand-in for Minecraft's MinecraftServer: data packs, advancements, functions, command storage and commands of one world.
package net.minecraft.server;

import java.nio.file.*;
import java.util.*;
import net.minecraft.commands.*;
import net.minecraft.server.level.*;
import net.minecraft.server.packs.resources.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.*;

public class MinecraftServer {
    private final ResourceManager resources;
    private final ServerAdvancementManager advancements;
    private final ServerFunctionManager functions;
    private final CommandStorage storage = new CommandStorage();
    private final Commands commands = new Commands();
    private final ServerLevel overworld;

    public MinecraftServer(List<Path> packs, Level clientLevel) {
        resources = new ResourceManager(packs);
        advancements = new ServerAdvancementManager(resources);
        functions = new ServerFunctionManager(resources);
        overworld = new ServerLevel(this, clientLevel);
    }

    public ResourceManager getResourceManager() { return resources; }
    public ServerAdvancementManager getAdvancements() { return advancements; }
    public ServerFunctionManager getFunctions() { return functions; }
    public CommandStorage getCommandStorage() { return storage; }
    public Commands getCommands() { return commands; }
    public ServerLevel overworld() { return overworld; }

    public CommandSourceStack createCommandSourceStack() {
        // Starts at the origin and shows no output, while Minecraft's server source sits at the
        // overworld spawn and logs its messages.
        return new CommandSourceStack(this, overworld, Vec3.ZERO, null, 4, false);
    }
}
