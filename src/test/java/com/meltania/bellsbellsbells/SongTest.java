/*
 * Checks loading songs onto a floor bell from .nbs files written into a pack in a temporary
 * folder; a file at test/bell_scores/songs/carol.nbs becomes the id test:songs/carol. Paper named
 * with an id loads that song, plain paper opens a chest-menu picker, and failures are reported on
 * the action bar. The loaded song is read back from the bell's persistent data.
 */
package com.meltania.bellsbellsbells;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltania.bellsbellsbells.registry.ModItems;

import host.Host;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BellBlockEntity;
import net.minecraft.world.level.block.state.properties.BellAttachType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SongTest {
    private static final BlockPos POS = new BlockPos(0, 1, 1);
    /**
     * One layer with keys 39 and 43 at ticks 0 and 2, which load as MIDI notes 60 and 64.
     */
    private static final byte[] CAROL = Packs.nbs(5, "Carol", new int[][] {{0, 100}}, new int[] {0, 0, 0, 39}, new int[] {2, 0, 0, 43});
    @TempDir
    Path pack;
    /**
     * Set by bell, so each test must call bell before paper or sheet.
     */
    private Host host;

    private BellBlockEntity bell(Object... files) {
        host = Host.start(Packs.write(pack, files));
        host.hold(new ItemStack(Items.BELL));
        host.place(POS, Direction.NORTH, BellAttachType.FLOOR);
        return (BellBlockEntity) host.level.getBlockEntity(POS);
    }

    private ItemStack paper(String name) {
        ItemStack paper = new ItemStack(Items.PAPER);
        // Without a name, the paper opens the picker instead of loading a song.
        if (name != null) paper.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        host.hold(paper);
        host.rightClick(POS, Direction.NORTH);
        // Returns the held stack, so the caller sees its count after the use: 0 means the song
        // loaded and the paper was taken.
        return paper;
    }

    private CompoundTag sheet(BellBlockEntity bell) {
        // An empty compound here means no sheet was loaded.
        return bell.getPersistentData().getCompound("bellsbellsbells:upgrades").getCompound("Sheet");
    }

    @Test
    void namedPaperLoadsItsSong() {
        // The three-byte broken.nbs cannot be read, so loading it fails.
        BellBlockEntity bell = bell("test/bell_scores/songs/carol.nbs", CAROL, "test/bell_scores/broken.nbs", new byte[] {0, 0, 5});
        assertEquals(1, paper("test:songs/missing").getCount());
        assertEquals("Song test:songs/missing is unavailable: Song not found: test:songs/missing",
                host.player.actionBar.get(0).getString());
        assertEquals(1, paper("test:broken").getCount());
        assertTrue(host.player.actionBar.get(1).getString().startsWith("Song test:broken is unavailable"));
        assertEquals(0, paper("test:songs/carol").getCount());
        assertEquals("Carol", sheet(bell).getString("Title"));
        assertArrayEquals(new int[] {60, 64}, sheet(bell).getIntArray("Notes"));
    }

    @Test
    void plainPaperOpensTheSongPicker() {
        List<Object> files = new ArrayList<>();
        // 19 files, one more than the 18 songs a page lists, so a second page is needed.
        for (int i = 1; i <= 19; i++) files.addAll(List.of(String.format("test/bell_scores/song_%02d.nbs", i), CAROL));
        BellBlockEntity bell = bell(files.toArray());
        paper(null);
        ChestMenu menu = (ChestMenu) host.player.containerMenu;
        SimpleContainer slots = menu.getContainer();
        // The entry name comes from the file name, not the Carol title inside each file.
        assertEquals("song 01 (test:song_01)", slots.getItem(0).getHoverName().getString());
        assertEquals("song 18 (test:song_18)", slots.getItem(17).getHoverName().getString());
        assertTrue(slots.getItem(18).isEmpty());
        assertEquals("Next Page", slots.getItem(26).getHoverName().getString());

        // A right-button pickup, a shift-click and a click on the empty slot 18 each load nothing,
        // and together they give the count of 3 resyncs.
        host.click(0, 1, ClickType.PICKUP);
        host.click(0, 0, ClickType.QUICK_MOVE);
        host.click(18, 0, ClickType.PICKUP);
        assertEquals(3, menu.resyncs);
        host.click(26, 0, ClickType.PICKUP);
        assertEquals("song 19 (test:song_19)", slots.getItem(0).getHoverName().getString());
        // Page two holds only song 19, so no Next Page button sits in slot 26.
        assertTrue(slots.getItem(1).isEmpty() && slots.getItem(26).isEmpty());
        assertEquals("Previous Page", slots.getItem(18).getHoverName().getString());
        host.click(1, 0, ClickType.PICKUP);
        assertTrue(sheet(bell).isEmpty());

        // Picking an entry closes the menu, takes the paper and loads the song.
        host.click(0, 0, ClickType.PICKUP);
        assertNull(host.player.containerMenu);
        assertTrue(host.player.getMainHandItem().isEmpty());
        assertEquals("Carol", sheet(bell).getString("Title"));
    }

    @Test
    void thePickerClosesWhenThePaperLeavesTheHand() {
        bell("test/bell_scores/carol.nbs", CAROL);
        paper(null);
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.HOLLY_SPRIG.get()));
        // One tick after the paper leaves the main hand is enough to close the picker.
        host.tick();
        assertNull(host.player.containerMenu);
    }

    @Test
    void noSongsNoPicker() {
        bell();
        paper(null);
        assertNull(host.player.containerMenu);
        assertEquals("No songs found", host.player.actionBar.get(0).getString());
    }
}
