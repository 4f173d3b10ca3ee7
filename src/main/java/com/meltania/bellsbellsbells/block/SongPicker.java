/*
 * Shows a three-row chest menu on the server that pages through every note block song resource,
 * with 18 songs per page in the top two rows and arrows in the bottom-left and bottom-right slots.
 * open collects and sorts the song identifiers once, and that list stays fixed for the menu's
 * life. showPage refills the backing container from the page field. clicked either changes the
 * page or, on a song row, closes the menu and passes the held stack and song to
 * BellUpgrades.loadSong. Each click first rechecks stillValid, which among other things requires
 * paper still in the opening hand.
 */
package com.meltania.bellsbellsbells.block;

import com.meltania.bellsbellsbells.music.NoteBlockSongs;
import com.meltania.bellsbellsbells.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BellBlockEntity;

/**
 * The server-side song picker: a chest-style menu listing the available note block
 * songs, one page at a time. Clicking a row hands the identifier to
 * {@link BellUpgrades#loadSong}.
 */
final class SongPicker extends ChestMenu {

    /**
     * Slots 0 to 17 hold songs; in the 27-slot grid, 18 and 26 are the first and last slots of the
     * bottom row.
     */
    private static final int CAPACITY = 18;
    private static final int PREVIOUS = 18;
    private static final int NEXT = 26;

    private final BellBlockEntity bell;
    private final InteractionHand hand;
    private final Direction face;
    private final List<ResourceLocation> songs;
    /**
     * Zero-based; page p shows list entries p*18 through p*18+17.
     */
    private int page;

    static void open(ServerPlayer player, BellBlockEntity bell, InteractionHand hand, Direction face) {
        // Sorting keeps the paging order stable between openings; fileToId turns each matched
        // resource path into a song identifier.
        List<ResourceLocation> songs = NoteBlockSongs.FILES.listMatchingResources(player.server.getResourceManager())
            .keySet()
            .stream()
            .map(NoteBlockSongs.FILES::fileToId)
            .sorted()
            .toList();
        // With no songs the menu would be blank, so the player gets an action-bar message and no
        // menu opens.
        if (songs.isEmpty()) {
            player.displayClientMessage(Component.translatable("menu.bellsbellsbells.no_songs"), true);
            return;
        }
        player.openMenu(new SimpleMenuProvider(
            (id, inventory, viewer) -> new SongPicker(id, player, bell, hand, face, songs),
            Component.translatable("menu.bellsbellsbells.songs")
        ));
    }

    private SongPicker(
        int id,
        ServerPlayer player,
        BellBlockEntity bell,
        InteractionHand hand,
        Direction face,
        List<ResourceLocation> songs
    ) {
        // The backing container is a fresh 27-slot SimpleContainer, so the icons placed in it
        // exist only inside this menu.
        super(MenuType.GENERIC_9x3, id, player.getInventory(), new SimpleContainer(27), 3);
        this.bell = bell;
        this.hand = hand;
        this.face = face;
        this.songs = songs;
        showPage();
    }

    private void showPage() {
        getContainer().clearContent();
        // Stops at 18 slots or at the end of the list: with 20 songs, page 1 fills only slots 0
        // and 1, holding songs 18 and 19.
        for (int slot = 0; slot < CAPACITY && page * CAPACITY + slot < songs.size(); slot++) {
            ResourceLocation song = songs.get(page * CAPACITY + slot);
            String path = song.getPath();
            // Keeps the last path segment and turns underscores into spaces, so a path
            // songs/jingle_bells shows as jingle bells.
            String name = path.substring(path.lastIndexOf('/') + 1).replace('_', ' ');
            put(slot, new ItemStack(ModItems.SHEET_MUSIC.get()),
                Component.translatable("menu.bellsbellsbells.entry", name, song.toString()));
        }
        if (page > 0) {
            put(PREVIOUS, new ItemStack(Items.ARROW), Component.translatable("menu.bellsbellsbells.previous"));
        }
        // The next arrow appears only when songs lie past this page: with 36 songs, page 0 shows
        // it (18 < 36) but page 1 does not (36 < 36 is false).
        if ((page + 1) * CAPACITY < songs.size()) {
            put(NEXT, new ItemStack(Items.ARROW), Component.translatable("menu.bellsbellsbells.next"));
        }
    }

    private void put(int slot, ItemStack icon, Component name) {
        icon.set(DataComponents.CUSTOM_NAME, name);
        getContainer().setItem(slot, icon);
    }

    @Override
    public boolean stillValid(Player player) {
        BlockPos pos = bell.getBlockPos();
        ItemStack stack = player.getItemInHand(hand);
        // Requires a non-spectator in the bell's level, the same unremoved entity still at its
        // position, a distance within 8 blocks of the bell centre (64 is 8 squared), and
        // permission to use the stack on the struck face and to interact there.
        return !player.isSpectator()
            && player.level() == bell.getLevel()
            && !bell.isRemoved()
            && player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64
            && player.level().getBlockEntity(pos) == bell
            // A swap window, not a lock: it lifts the instant the paper moves.
            && stack.is(Items.PAPER)
            && player.mayUseItemAt(pos.relative(face), face, stack)
            && player.level().mayInteract(player, pos);
    }

    @Override
    public void clicked(int slot, int button, ClickType type, Player player) {
        // Clients and menus that no longer pass stillValid are ignored, so neither paging nor
        // loading runs.
        if (!(player instanceof ServerPlayer viewer) || !stillValid(viewer)) {
            return;
        }
        // Only a plain left-click acts; any other click resends the whole container so that the
        // client's predicted change is undone.
        if (type != ClickType.PICKUP || button != 0) {
            sendAllDataToRemote();
            return;
        }

        // List index of the clicked row; slot 5 on page 2 gives 2*18+5 = 41.
        int row = page * CAPACITY + slot;
        if (slot >= 0 && slot < CAPACITY && row < songs.size()) {
            // The menu closes before loadSong runs, and loadSong receives whatever stack is in the
            // hand at click time.
            viewer.closeContainer();
            BellUpgrades.loadSong(viewer, bell, viewer.getItemInHand(hand), songs.get(row));
        } else if (slot == PREVIOUS && page > 0) {
            page--;
            showPage();
            sendAllDataToRemote();
        } else if (slot == NEXT && (page + 1) * CAPACITY < songs.size()) {
            page++;
            showPage();
            sendAllDataToRemote();
        } else {
            // Clicks on empty slots, on arrow slots that are not shown, or outside the grid change
            // nothing but still resync the client.
            sendAllDataToRemote();
        }
    }
}
