package com.meltania.bellsbellsbells.event;

import com.meltania.bellsbellsbells.BellMaterial;
import com.meltania.bellsbellsbells.ModRL;
import com.meltania.bellsbellsbells.block.MaterialBellBlockEntity;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.functions.CommandFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.CommandStorage;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Publishes bell rings to datapacks: each ring stores its details in command storage and runs the
 * {@code on_bell_ring} function tag, plus one per category and one for first rings.
 */
public class BellRingEventHandler {

    private static final ResourceLocation STORAGE_ID =
            ModRL.of("ring_event");

    /**
     * Record a ring and run the datapack listeners.
     *
     * @param level the level
     * @param pos the bell position
     * @param material the bell's material
     * @param bellEntity the bell's block entity (for the ring state)
     * @param player the ringer, or null
     */
    public static void onBellRing(Level level, BlockPos pos, BellMaterial material,
                                   MaterialBellBlockEntity bellEntity, @Nullable Player player) {
        // Only server levels publish rings. Client calls return without touching storage.
        if (level.isClientSide() || !(level instanceof ServerLevel serverLevel)) {
            return;
        }

        MinecraftServer server = serverLevel.getServer();
        CommandStorage storage = server.getCommandStorage();

        CompoundTag eventData = new CompoundTag();
        eventData.put("pos", new IntArrayTag(new int[]{pos.getX(), pos.getY(), pos.getZ()}));
        // The category tag name below is built from material.getCategory(), not from this material
        // name.
        eventData.putString("material", material.getName());
        eventData.putInt("ring_count", bellEntity.getRingCount());
        eventData.putBoolean("first_ring", bellEntity.isFirstRing());
        eventData.putString("dimension", serverLevel.dimension().location().toString());

        if (player != null) {
            eventData.putUUID("player", player.getUUID());
            eventData.putString("player_name", player.getGameProfile().getName());
        }

        // Storage holds one compound that every ring overwrites. It is filled before any tag runs
        // so that listeners read this ring's data.
        storage.set(STORAGE_ID, eventData);

        runFunctionTag(server, serverLevel, pos, "on_bell_ring");
        runFunctionTag(server, serverLevel, pos, "on_" + material.getCategory() + "_bell_ring");
        // Runs only on the bell's first ring, after the generic and category tags.
        if (bellEntity.isFirstRing()) {
            runFunctionTag(server, serverLevel, pos, "on_first_ring");
        }

    }

    /**
     * Record a vanilla bell ring, reported as a gold bell, and run the datapack listeners.
     *
     * @param level the level
     * @param pos the bell position
     * @param player the ringer, or null
     */
    public static void onVanillaBellRing(Level level, BlockPos pos, @Nullable Player player) {
        if (level.isClientSide() || !(level instanceof ServerLevel serverLevel)) {
            return;
        }

        MinecraftServer server = serverLevel.getServer();
        CommandStorage storage = server.getCommandStorage();

        CompoundTag eventData = new CompoundTag();
        eventData.put("pos", new IntArrayTag(new int[]{pos.getX(), pos.getY(), pos.getZ()}));
        eventData.putString("material", "gold");
        // A vanilla bell keeps no ring state, so -1 and false mark these values as unknown.
        eventData.putInt("ring_count", -1);
        eventData.putBoolean("first_ring", false);
        eventData.putString("dimension", serverLevel.dimension().location().toString());

        if (player != null) {
            eventData.putUUID("player", player.getUUID());
            eventData.putString("player_name", player.getGameProfile().getName());
        }

        storage.set(STORAGE_ID, eventData);

        // Vanilla rings run the gold category tag and never the first-ring tag.
        runFunctionTag(server, serverLevel, pos, "on_bell_ring");
        runFunctionTag(server, serverLevel, pos, "on_gold_bell_ring");

    }

    /**
     * Execute a function tag from the command source at the bell.
     *
     * @param server the server
     * @param level the level
     * @param pos the bell position (center)
     * @param tagName the function tag name (without namespace)
     */
    private static void runFunctionTag(MinecraftServer server, ServerLevel level,
                                        BlockPos pos, String tagName) {
        // Tags are always looked up in the mod's own namespace.
        ResourceLocation tagId = ModRL.of(tagName);

        // Look up the function tag
        Collection<CommandFunction<CommandSourceStack>> functions = server.getFunctions().getTag(tagId);

        // With no functions in the tag, no command source is built.
        if (functions.isEmpty()) {
            return;
        }

        // Functions run at the bell's centre in its level, and their chat output is suppressed.
        CommandSourceStack source = server.createCommandSourceStack()
                .withLevel(level)
                .withPosition(Vec3.atCenterOf(pos))
                .withSuppressedOutput();

        for (CommandFunction<CommandSourceStack> function : functions) {
            server.getFunctions().execute(function, source);
        }
    }
}
