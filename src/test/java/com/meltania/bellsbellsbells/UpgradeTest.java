/*
 * Checks trims, the garland's floor rule and sheet music on a bell at POS. use holds a stack,
 * right-clicks the bell and returns that same stack, so its count shows whether the bell took it;
 * messages come from the player's action bar and awards from its advancements.
 */
package com.meltania.bellsbellsbells;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltania.bellsbellsbells.block.BellUpgrades;
import com.meltania.bellsbellsbells.music.SheetMusicItem;
import com.meltania.bellsbellsbells.registry.ModItems;

import host.Host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.entity.BellBlockEntity;
import net.minecraft.world.level.block.state.properties.BellAttachType;
import org.junit.jupiter.api.Test;

class UpgradeTest {
    private static final BlockPos POS = new BlockPos(0, 1, 1);
    /**
     * JUnit builds a new instance per test, so each test starts its own host with no pack.
     */
    private final Host host = Host.start(null);

    private BellBlockEntity bell(BellAttachType attachment) {
        host.hold(new ItemStack(Items.BELL));
        host.place(POS, Direction.NORTH, attachment);
        return (BellBlockEntity) host.level.getBlockEntity(POS);
    }

    private ItemStack use(ItemStack held) {
        host.hold(held);
        host.rightClick(POS, Direction.NORTH);
        return held;
    }

    private String lastMessage() {
        // Reads the newest action bar message; it fails if none was sent.
        return host.player.actionBar.get(host.player.actionBar.size() - 1).getString();
    }

    private boolean awarded(String advancement) {
        return host.player.getAdvancements().isDone(ModRL.of(advancement));
    }

    @Test
    void trimsGoOnAndShearsTakeThemOff() {
        BellBlockEntity bell = bell(BellAttachType.FLOOR);
        assertEquals(0, use(new ItemStack(ModItems.CANDY_CANE_CROSSBAR.get())).getCount());
        // The first trim gives deck_the_bell; all_the_trimmings waits until all three are on.
        assertTrue(awarded("deck_the_bell") && !awarded("all_the_trimmings"));
        // A second candy cane is refused and stays in hand.
        assertEquals(1, use(new ItemStack(ModItems.CANDY_CANE_CROSSBAR.get())).getCount());
        use(new ItemStack(ModItems.HOLLY_SPRIG.get()));
        // With instabuild on, the garland goes on but the stack keeps its one item.
        host.player.getAbilities().instabuild = true;
        assertEquals(1, use(new ItemStack(ModItems.POST_GARLAND.get())).getCount());
        assertTrue(awarded("all_the_trimmings"));

        List<Item> back = new ArrayList<>();
        // Each shears use returns one trim to the next inventory slot.
        for (int i = 0; i < 3; i++) {
            use(new ItemStack(Items.SHEARS));
            back.add(host.player.getInventory().items[i].getItem());
        }
        // Garland, holly, then candy cane: the reverse of the order they went on.
        assertEquals(List.of(ModItems.POST_GARLAND.get(), ModItems.HOLLY_SPRIG.get(), ModItems.CANDY_CANE_CROSSBAR.get()), back);
        assertFalse(BellUpgrades.hasCandyCane(bell) || BellUpgrades.hasHolly(bell) || BellUpgrades.hasPostGarland(bell));
        host.hold(new ItemStack(Items.SHEARS));
        // With no trims left, shears set the bell shaking instead, returning CONSUME.
        assertEquals(InteractionResult.CONSUME, host.rightClick(POS, Direction.NORTH));
        assertTrue(bell.shaking);

        use(new ItemStack(ModItems.HOLLY_SPRIG.get()));
        // Every inventory slot now holds paper, so the trim removed next cannot go to the
        // inventory and drops in the level.
        Arrays.fill(host.player.getInventory().items, new ItemStack(Items.PAPER));
        use(new ItemStack(Items.SHEARS));
        assertEquals(ModItems.HOLLY_SPRIG.get(), host.level.drops.get(0).getItem());
    }

    @Test
    void garlandNeedsAFloorBell() {
        BellBlockEntity bell = bell(BellAttachType.SINGLE_WALL);
        // A wall bell refuses the garland and leaves it in hand.
        assertEquals(1, use(new ItemStack(ModItems.POST_GARLAND.get())).getCount());
        assertFalse(BellUpgrades.hasPostGarland(bell));
        assertEquals("Post garland needs a bell standing on the floor", lastMessage());
    }

    @Test
    void sheetMusicLoadsOnceAndComesBack() {
        bell(BellAttachType.FLOOR);
        CompoundTag score = new CompoundTag();
        score.putString("Title", "Carol");
        score.putIntArray("Notes", new int[] {60, 72});
        // The first sheet is taken; the second is refused while the bell holds one.
        assertEquals(0, use(SheetMusicItem.withScore(score)).getCount());
        assertTrue(awarded("first_score"));
        assertEquals("Sheet music loaded", lastMessage());
        assertEquals(1, use(SheetMusicItem.withScore(score)).getCount());
        assertEquals("This bell already holds sheet music", lastMessage());

        // An empty-hand right-click plays a note; its pitch is kept to compare after reloading.
        host.hold(ItemStack.EMPTY);
        host.rightClick(POS, Direction.NORTH);
        float first = lastNotePitch();
        host.player.setShiftKeyDown(true);
        // Sneaking with a full hand does not return the sheet.
        use(new ItemStack(Items.ARROW));
        assertTrue(host.player.getInventory().items[0].isEmpty());
        host.hold(ItemStack.EMPTY);
        host.rightClick(POS, Direction.NORTH);
        ItemStack back = host.player.getInventory().items[0];
        // The returned sheet carries the same score it was loaded with.
        assertEquals(score, SheetMusicItem.score(back));
        host.player.setShiftKeyDown(false);
        use(back);
        host.hold(ItemStack.EMPTY);
        host.rightClick(POS, Direction.NORTH);
        // After reloading, the first ring plays the same pitch as before.
        assertEquals(first, lastNotePitch());
    }

    private float lastNotePitch() {
        var playing = Minecraft.getInstance().getSoundManager().playing;
        // Takes the last sound in the client's playing list; a ring must have played first, or the
        // lookup fails.
        return playing.get(playing.size() - 1).getPitch();
    }

    @Test
    void sheetMusicIsNamedAfterItsTitle() {
        CompoundTag score = new CompoundTag();
        score.putString("Title", "Carol");
        // The title follows "Sheet Music: " in the name; a stack without a score shows just "Sheet
        // Music" and two usage lines.
        assertEquals("Sheet Music: Carol", SheetMusicItem.withScore(score).getHoverName().getString());
        ItemStack blank = new ItemStack(ModItems.SHEET_MUSIC.get());
        assertEquals("Sheet Music", blank.getHoverName().getString());
        List<Component> tooltip = new ArrayList<>();
        blank.getItem().appendHoverText(blank, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        assertEquals(List.of("Use on a bell to load it", "Sneak with an empty hand to take it back"),
                tooltip.stream().map(Component::getString).toList());
    }
}
