/*
 * Keeps a bell's extra state (a loaded score, its next-note pointer and three trim flags) in one
 * compound stored under a namespaced key in the block entity's persistent data. interact routes a
 * right-click by the held item: shears strip a trim, a bare sneaking main hand takes the sheet
 * back, sheets, paper or another mod's music load a score, and trim items add a trim. Every
 * server-side change goes through save, which writes the compound back, marks the entity changed
 * and notifies clients. play steps through the score one note per ring, stripServerOnlyData keeps
 * the score out of the client update tag, and drop returns everything when the bell breaks.
 */
package com.meltania.bellsbellsbells.block;

import com.meltania.bellsbellsbells.BellsBellsBells;
import com.meltania.bellsbellsbells.ModRL;
import com.meltania.bellsbellsbells.music.BellScore;
import com.meltania.bellsbellsbells.music.ImmersiveMelodies;
import com.meltania.bellsbellsbells.music.MusicMakerSheets;
import com.meltania.bellsbellsbells.music.NoteBlockSongs;
import com.meltania.bellsbellsbells.music.SheetMusicItem;
import com.meltania.bellsbellsbells.network.ModNetwork;
import com.meltania.bellsbellsbells.registry.ModItems;

import java.io.IOException;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BellBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BellBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BellAttachType;

/**
 * The bell's upgrades, kept in the bell's persistent data: a loaded score and any applied
 * trim. Changes are made on the server; the score is removed from the client update tag in
 * {@link #stripServerOnlyData}.
 */
public final class BellUpgrades {

    /**
     * All upgrade keys live inside this single compound. save and stripServerOnlyData both depend
     * on this key.
     */
    private static final String UPGRADES = "bellsbellsbells:upgrades";
    private static final String SHEET = "Sheet";
    /**
     * Holds the index of the next note to ring. It is cleared whenever a score is loaded or taken
     * off.
     */
    private static final String NOTE = "NextNote";
    private static final String CANDY_CANE = "CandyCane";
    private static final String HOLLY = "Holly";
    private static final String POST_GARLAND = "PostGarland";

    private BellUpgrades() {}

    /**
     * CompoundTag.getCompound returns a new empty tag when the key is absent, so edits to that tag
     * only last once save puts it back. When the key is present, the stored tag itself comes back.
     */
    private static CompoundTag data(BellBlockEntity bell) {
        return bell.getPersistentData().getCompound(UPGRADES);
    }

    // --- Trim state ---

    public static boolean hasCandyCane(BellBlockEntity bell) {
        return data(bell).getBoolean(CANDY_CANE);
    }

    public static boolean hasHolly(BellBlockEntity bell) {
        return data(bell).getBoolean(HOLLY);
    }

    public static boolean hasPostGarland(BellBlockEntity bell) {
        return data(bell).getBoolean(POST_GARLAND);
    }

    // --- Interaction ---

    /**
     * Player right-clicks the bell. Returns true when the click is handled; false lets
     * other handling proceed.
     */
    public static boolean interact(Level level, BellBlockEntity bell, Player player, InteractionHand hand, Direction face) {
        ItemStack held = player.getItemInHand(hand);
        CompoundTag upgrades = data(bell);

        // Shears remove one trim: garland first, then holly, then candy cane.
        if (held.is(Items.SHEARS)) {
            // The order of these checks fixes the removal order. If no trim is applied, false is
            // returned so the shears fall through to other handling.
            String trim = upgrades.getBoolean(POST_GARLAND) ? POST_GARLAND
                    : upgrades.getBoolean(HOLLY) ? HOLLY
                    : upgrades.getBoolean(CANDY_CANE) ? CANDY_CANE : null;
            if (trim == null) return false;
            // The client also returns true, so the click counts as handled on both sides, but only
            // the server clears the flag and hands out the item.
            if (!level.isClientSide) {
                upgrades.remove(trim);
                // The default arm covers POST_GARLAND, the only other value trim can hold here.
                Item reward = switch (trim) {
                    case CANDY_CANE -> ModItems.CANDY_CANE_CROSSBAR.get();
                    case HOLLY -> ModItems.HOLLY_SPRIG.get();
                    default -> ModItems.POST_GARLAND.get();
                };
                giveBack(level, bell.getBlockPos(), player, new ItemStack(reward));
                save(level, bell, upgrades);
            }
            return true;
        }

        // Bare-handed sneak takes a loaded sheet back off. Only the main hand counts: the game also
        // tries an empty off hand when a sneak-click with a held item did nothing.
        if (hand == InteractionHand.MAIN_HAND && held.isEmpty() && player.isShiftKeyDown() && upgrades.contains(SHEET, Tag.TAG_COMPOUND)) {
            if (!level.isClientSide) {
                giveBack(level, bell.getBlockPos(), player,
                        SheetMusicItem.withScore(upgrades.getCompound(SHEET)));
                // The pointer is removed along with the sheet, so the next score starts at its
                // first note.
                upgrades.remove(SHEET);
                upgrades.remove(NOTE);
                save(level, bell, upgrades);
            }
            return true;
        }

        boolean musicMaker = MusicMakerSheets.isMusicSheet(held);
        boolean instrument = ImmersiveMelodies.isInstrument(held);
        // This lookup runs for every held item, but its result is only used when the item is
        // paper.
        ResourceLocation nbsSong = NoteBlockSongs.paperSong(held);
        if (held.is(ModItems.SHEET_MUSIC.get()) || musicMaker || instrument || held.is(Items.PAPER)) {
            // On the client this branch just returns true; every check and change happens for a
            // ServerPlayer.
            if (player instanceof ServerPlayer serverPlayer) {
                // A bell holds only one score, so a loaded sheet has to come off with a bare
                // sneak-click first.
                if (upgrades.contains(SHEET, Tag.TAG_COMPOUND)) {
                    player.displayClientMessage(Component.translatable("message.bellsbellsbells.sheet_occupied"), true);
                    return true;
                }
                if (held.is(Items.PAPER)) {
                    // Paper naming a known .nbs song loads it; otherwise the song picker opens.
                    if (nbsSong == null) {
                        SongPicker.open(serverPlayer, bell, hand, face);
                    } else {
                        loadSong(serverPlayer, bell, held, nbsSong);
                    }
                    return true;
                }
                // Music from other mods is copied; only this mod's sheet is consumed.
                CompoundTag score;
                // If an item counts as both kinds, the instrument reading is used and its failure
                // message is the one shown.
                if (musicMaker || instrument) {
                    try {
                        score = instrument
                                ? ImmersiveMelodies.copy(held)
                                : MusicMakerSheets.copy(held, serverPlayer.server);
                    } catch (ReflectiveOperationException | LinkageError ex) {
                        // The other mod's data could not be read.
                        BellsBellsBells.LOGGER.warn("Could not read music from {}", held.getItem(), ex);
                        // A reflection or linkage failure is logged and then handled like an
                        // unreadable item, so the player sees the same message and keeps the item.
                        score = null;
                    }
                    if (score == null) {
                        String message = instrument
                                ? "message.bellsbellsbells.melody_unavailable"
                                : "commands.bellsbellsbells.score.music_maker_unreadable";
                        player.displayClientMessage(Component.translatable(message), true);
                        return true;
                    }
                } else {
                    // This mod's own sheet is read first and then shrunk by one.
                    score = SheetMusicItem.score(held);
                    consume(player, held);
                }
                install(serverPlayer, bell, upgrades, score);
            }
            return true;
        }

        // Any item not matched above that is also not a trim item ends here with false, leaving
        // the click to other handling.
        String trim = held.is(ModItems.CANDY_CANE_CROSSBAR.get()) ? CANDY_CANE
                : held.is(ModItems.HOLLY_SPRIG.get()) ? HOLLY
                : held.is(ModItems.POST_GARLAND.get()) ? POST_GARLAND : null;
        if (trim == null) return false;

        // The garland only goes on a floor-attached bell. For any other attachment the server
        // shows a message, and nothing is used up.
        if (trim.equals(POST_GARLAND)
                && bell.getBlockState().getValue(BellBlock.ATTACHMENT) != BellAttachType.FLOOR) {
            if (!level.isClientSide) {
                player.displayClientMessage(Component.translatable("message.bellsbellsbells.garland_requires_posts"), true);
            }
            return true;
        }
        // A trim that is already present is neither consumed nor saved, yet the method still
        // returns true.
        if (!level.isClientSide && !upgrades.getBoolean(trim)) {
            upgrades.putBoolean(trim, true);
            consume(player, held);
            save(level, bell, upgrades);
            // deck_the_bell is awarded for each newly applied trim. all_the_trimmings is awarded
            // when the trim just applied leaves all three flags set.
            award(player, "deck_the_bell");
            if (upgrades.getBoolean(CANDY_CANE) && upgrades.getBoolean(HOLLY)
                    && upgrades.getBoolean(POST_GARLAND)) {
                award(player, "all_the_trimmings");
            }
        }
        return true;
    }

    /**
     * Server side: load the .nbs song with the given id onto the bell, consuming the paper.
     */
    static void loadSong(ServerPlayer player, BellBlockEntity bell, ItemStack paper, ResourceLocation id) {
        CompoundTag upgrades = data(bell);
        // The slot is checked here as well as in interact, so a caller that reaches this method
        // directly cannot overwrite a loaded score.
        if (upgrades.contains(SHEET, Tag.TAG_COMPOUND)) {
            player.displayClientMessage(Component.translatable("message.bellsbellsbells.sheet_occupied"), true);
            return;
        }
        try {
            // The song loads before the paper is consumed, so a failed read leaves the paper in
            // hand and shows the song id with the error message.
            CompoundTag score = NoteBlockSongs.load(player.server, id);
            consume(player, paper);
            install(player, bell, upgrades, score);
        } catch (IOException ex) {
            player.displayClientMessage(Component.translatable(
                    "message.bellsbellsbells.nbs_unavailable", id.toString(), ex.getMessage()), true);
        }
    }

    /** Stores a built score on the bell, awards the advancement and tells the player. */
    private static void install(ServerPlayer player, BellBlockEntity bell, CompoundTag upgrades, CompoundTag score) {
        upgrades.put(SHEET, score);
        // Clearing the pointer makes the new score start at index 0, because getInt reads a
        // missing key as 0.
        upgrades.remove(NOTE);
        save(player.level(), bell, upgrades);
        award(player, "first_score");
        player.displayClientMessage(Component.translatable("message.bellsbellsbells.sheet_loaded"), true);
    }

    private static void award(Player player, String name) {
        if (player instanceof ServerPlayer serverPlayer) {
            // When no advancement with this id is loaded, nothing is awarded.
            AdvancementHolder advancement = serverPlayer.server.getAdvancements().get(ModRL.of(name));
            if (advancement != null) {
                serverPlayer.getAdvancements().award(advancement, "applied");
            }
        }
    }

    private static void consume(Player player, ItemStack held) {
        // Players with the instant-build ability, as in creative mode, keep the item.
        if (!player.getAbilities().instabuild) {
            held.shrink(1);
        }
    }

    private static void giveBack(Level level, BlockPos pos, Player player, ItemStack stack) {
        // Anything the inventory does not take is dropped as an item at the bell's position.
        if (!player.getInventory().add(stack)) {
            Block.popResource(level, pos, stack);
        }
    }

    private static void save(Level level, BellBlockEntity bell, CompoundTag upgrades) {
        // An empty compound is removed rather than stored, so a bell with no upgrades keeps no
        // leftover key.
        if (upgrades.isEmpty()) {
            bell.getPersistentData().remove(UPGRADES);
        } else {
            bell.getPersistentData().put(UPGRADES, upgrades);
        }
        // setChanged marks the entity so it gets saved, and sendBlockUpdated with UPDATE_CLIENTS
        // tells clients about the change.
        bell.setChanged();
        BlockState state = bell.getBlockState();
        level.sendBlockUpdated(bell.getBlockPos(), state, state, Block.UPDATE_CLIENTS);
    }

    /** Break-time drops: a loaded sheet, then each trim. */
    public static void drop(Level level, BlockPos pos, BellBlockEntity bell) {
        // Only the server spawns drops; on the client the method returns at once.
        if (level.isClientSide) return;
        CompoundTag upgrades = data(bell);
        if (upgrades.contains(SHEET, Tag.TAG_COMPOUND)) {
            // The sheet always comes back as this mod's sheet-music item built from the stored
            // score, whatever item it was first loaded from.
            Block.popResource(level, pos, SheetMusicItem.withScore(upgrades.getCompound(SHEET)));
        }
        dropTrim(level, pos, upgrades, CANDY_CANE, ModItems.CANDY_CANE_CROSSBAR.get());
        dropTrim(level, pos, upgrades, HOLLY, ModItems.HOLLY_SPRIG.get());
        dropTrim(level, pos, upgrades, POST_GARLAND, ModItems.POST_GARLAND.get());
    }

    private static void dropTrim(Level level, BlockPos pos, CompoundTag upgrades, String key, Item item) {
        if (upgrades.getBoolean(key)) {
            Block.popResource(level, pos, new ItemStack(item));
        }
    }

    // --- Playing the sheet ---

    /**
     * Plays the bell's sound. With a score loaded, the next note is played at the pitch
     * from {@link BellScore#bellPitch} and the pointer advances; otherwise the normal
     * sound plays.
     *
     * @param normalPitch the pitch used when no score is loaded
     */
    public static void play(Level level, BellBlockEntity bell, SoundEvent normalSound,
                            SoundSource source, float volume, float normalPitch) {
        CompoundTag upgrades = data(bell);
        // Falls back to the normal sound when no sheet is stored or its score has no notes.
        if (upgrades.contains(SHEET, Tag.TAG_COMPOUND)) {
            int[] notes = BellScore.notes(upgrades.getCompound(SHEET));
            if (notes.length != 0) {
                // floorMod brings any stored pointer into range. With 4 notes, a pointer of 5
                // plays index 1 and a pointer of -1 plays index 3.
                int index = Math.floorMod(upgrades.getInt(NOTE), notes.length);
                float pitch = BellScore.bellPitch(notes[index], notes, normalPitch);
                // ringNote does nothing on the client, and the method still returns below, so no
                // local sound plays for a loaded score.
                ringNote(level, bell, pitch, volume);
                // The pointer wraps, so with 3 notes index 2 stores 0 and the score repeats.
                // Writing straight into upgrades works without save because the sheet check above
                // proves this is the stored compound.
                upgrades.putInt(NOTE, (index + 1) % notes.length);
                bell.setChanged();
                return;
            }
        }
        // Passing a null player sends the sound to every nearby listener, including whoever rang
        // the bell.
        level.playSound(null, bell.getBlockPos(), normalSound, source, volume, normalPitch);
    }

    /**
     * The synced update tag carries block-entity data verbatim, so the score and its
     * pointer are removed before it leaves the server.
     */
    public static void stripServerOnlyData(CompoundTag updateTag) {
        // Both root keys are checked, so the score is stripped under either persistent-data tag
        // name.
        for (String rootKey : new String[] {"NeoForgeData", "ForgeData"}) {
            if (updateTag.contains(rootKey, Tag.TAG_COMPOUND)) {
                CompoundTag persistent = updateTag.getCompound(rootKey);
                if (persistent.contains(UPGRADES, Tag.TAG_COMPOUND)) {
                    CompoundTag upgrades = persistent.getCompound(UPGRADES);
                    upgrades.remove(SHEET);
                    upgrades.remove(NOTE);
                    // Trim flags stay in the tag so the has* checks still read them on the client.
                    // If nothing else remains, the whole compound is removed.
                    if (upgrades.isEmpty()) {
                        persistent.remove(UPGRADES);
                    }
                }
            }
        }
    }

    /** Sends a score note to clients; only done on the server. */
    private static void ringNote(Level level, BellBlockEntity bell, float pitch, float volume) {
        if (level instanceof ServerLevel serverLevel) {
            ModNetwork.sendBellNote(serverLevel, bell.getBlockPos(), pitch, volume);
        }
    }
}
