/*
 * Hooks two NeoForge events. A right-click on a placed bell reaches BellUpgrades only after
 * earlier handlers and the protection check have passed. It is cancelled with a sided success when
 * the upgrade consumes the click. The /bellscore tree sends copy to copyScore, and sends melody
 * and import through one shared argument builder to importScore. That builder's boolean selects
 * where the MIDI file is found and how its title is formed. Every finished sheet goes to the
 * player's inventory, or is dropped at their feet when it does not fit.
 */
package com.meltania.bellsbellsbells.event;

import com.meltania.bellsbellsbells.BellsBellsBells;
import com.meltania.bellsbellsbells.block.BellUpgrades;
import com.meltania.bellsbellsbells.music.BellScore;
import com.meltania.bellsbellsbells.music.MusicMakerSheets;
import com.meltania.bellsbellsbells.music.SheetMusicItem;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.util.stream.Stream;

import javax.sound.midi.InvalidMidiDataException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BellBlockEntity;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Right-click handling for a placed bell, passed to {@link BellUpgrades} at LOWEST priority and
 * only where the player may use the item at that spot.
 *
 * <p>Also registers {@code /bellscore}: {@code copy} turns a held Music Maker sheet into sheet
 * music, {@code melody} (op only) builds a sheet from a MIDI file under {@code melodies/}, and
 * {@code import} (op only) builds one from a MIDI file under {@code bell_scores/}.</p>
 */
@EventBusSubscriber(modid = "bellsbellsbells")
public final class BellUpgradeEvents {

    /**
     * Maps an id such as ns:song to ns:bell_scores/song.mid and back; import uses it for both
     * suggestions and lookup.
     */
    private static final FileToIdConverter MIDI = new FileToIdConverter("bell_scores", ".mid");

    private BellUpgradeEvents() {}

    /**
     * At LOWEST priority, other handlers run first, and by default a handler that cancels the
     * event keeps it from reaching this one.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void rightClick(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        Level level = event.getLevel();
        if (player.isSpectator()) return;
        // Upgrades are refused where the player could not use this item on this face, as in
        // protected areas. mayUseItemAt looks one block back from the face, so it is given the
        // spot in front of the bell.
        if (!player.mayUseItemAt(event.getPos().relative(event.getFace()), event.getFace(), event.getItemStack())) return;
        // Only bells whose block entity is a BellBlockEntity are passed on; other blocks keep
        // their normal handling.
        if (!(level.getBlockEntity(event.getPos()) instanceof BellBlockEntity bell)) return;

        // sidedSuccess yields SUCCESS on the client, so the arm swings, and CONSUME on the server;
        // cancelling stops the bell's own use action.
        if (BellUpgrades.interact(level, bell, player, event.getHand(), event.getFace())) {
            event.setCancellationResult(InteractionResult.sidedSuccess(level.isClientSide()));
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        // copy has no permission requirement, while melody and import need permission level 2.
        event.getDispatcher().register(Commands.literal("bellscore")
                .then(Commands.literal("copy")
                        .executes(ctx -> copyScore(ctx.getSource())))
                .then(Commands.literal("melody")
                        .requires(source -> source.hasPermission(2))
                        .then(scoreArgument(true)))
                .then(Commands.literal("import")
                        .requires(source -> source.hasPermission(2))
                        .then(scoreArgument(false))));
    }

    /** The score / track arguments shared by {@code melody} and {@code import}. */
    private static RequiredArgumentBuilder<CommandSourceStack, ResourceLocation>
    scoreArgument(boolean melody) {
        // Without a track, importScore gets -1; the track argument has a minimum of 0, so -1
        // arises only from the shorter form.
        return Commands.argument("score", ResourceLocationArgument.id())
                // Suggest only scores that exist as files.
                .suggests((ctx, builder) -> {
                    ResourceManager resources = ctx.getSource().getServer().getResourceManager();
                    // Melody suggestions are full resource paths such as ns:melodies/my_song.mid,
                    // which is the form importScore expects. Import suggestions are stripped by
                    // fileToId to ns:my_song.
                    Stream<ResourceLocation> ids = melody
                            ? resources.listResources("melodies", BellUpgradeEvents::isMidi).keySet().stream()
                            : MIDI.listMatchingResources(resources).keySet().stream()
                                    .map(MIDI::fileToId);
                    return SharedSuggestionProvider.suggestResource(ids, builder);
                })
                .executes(ctx -> importScore(ctx.getSource(),
                        ResourceLocationArgument.getId(ctx, "score"), -1, melody))
                .then(Commands.argument("track", IntegerArgumentType.integer(0))
                        .executes(ctx -> importScore(ctx.getSource(),
                                ResourceLocationArgument.getId(ctx, "score"),
                                IntegerArgumentType.getInteger(ctx, "track"), melody)));
    }

    private static boolean isMidi(ResourceLocation id) {
        // The suffix check is case-sensitive, so a file ending in .MID is neither suggested nor
        // accepted.
        return id.getPath().endsWith(".mid") || id.getPath().endsWith(".midi");
    }

    private static int copyScore(CommandSourceStack source) throws CommandSyntaxException {
        // Throws a command syntax error when run from a non-player source such as the console.
        ServerPlayer player = source.getPlayerOrException();
        ItemStack original = player.getMainHandItem();
        if (!MusicMakerSheets.isMusicSheet(original)) {
            source.sendFailure(Component.translatable(
                    "commands.bellsbellsbells.score.hold_music_maker_sheet"));
            return 0;
        }
        try {
            // The copy binds to the mod's item, not the Music Maker's.
            CompoundTag score = MusicMakerSheets.copy(original, source.getServer());
            if (score != null) {
                ItemStack sheet = SheetMusicItem.withScore(score);
                // add returns false when the stack was not fully stored, so the sheet is dropped
                // instead of lost.
                if (!player.getInventory().add(sheet)) {
                    player.drop(sheet, false);
                }
                source.sendSuccess(() -> Component.translatable(
                        "commands.bellsbellsbells.score.imported", original.getHoverName()), false);
                return 1;
            }
        } catch (ReflectiveOperationException | LinkageError ex) {
            BellsBellsBells.LOGGER.warn("Could not read a Music Maker sheet", ex);
        }
        source.sendFailure(Component.translatable(
                "commands.bellsbellsbells.score.music_maker_unreadable"));
        return 0;
    }

    private static int importScore(CommandSourceStack source, ResourceLocation id, int track,
                                   boolean melody) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        // Melody ids must name a MIDI file under melodies/.
        if (melody && (!id.getPath().startsWith("melodies/") || !isMidi(id))) {
            source.sendFailure(Component.translatable(
                    "commands.bellsbellsbells.score.missing", id.toString()));
            return 0;
        }
        var resource = source.getServer().getResourceManager()
                .getResource(melody ? id : MIDI.idToFile(id));
        if (resource.isEmpty()) {
            source.sendFailure(Component.translatable(
                    "commands.bellsbellsbells.score.missing", id.toString()));
            return 0;
        }
        String path = id.getPath();
        // The earlier isMidi check guarantees a dot in melody paths; for example,
        // ns:melodies/my_song.mid becomes melodies/my_song.
        if (melody) path = path.substring(0, path.lastIndexOf('.'));
        // Keeps the last path segment with underscores turned into spaces, so the title is "my
        // song".
        String title = path.substring(path.lastIndexOf('/') + 1).replace('_', ' ');
        // The stream is closed on every exit; only I/O and MIDI format errors become the
        // invalid-score message.
        try (InputStream input = resource.get().open()) {
            ItemStack stack = SheetMusicItem.withScore(
                    BellScore.importMidi(input, title, track));
            if (!player.getInventory().add(stack)) {
                player.drop(stack, false);
            }
            source.sendSuccess(() -> Component.translatable(
                    "commands.bellsbellsbells.score.imported", title), false);
            return 1;
        } catch (IOException | InvalidMidiDataException ex) {
            source.sendFailure(Component.translatable(
                    "commands.bellsbellsbells.score.invalid", ex.getMessage()));
            return 0;
        }
    }
}
