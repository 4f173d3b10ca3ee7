/*
 * Exercises bells on the server: placing and ringing material bells, saving their state, running
 * data pack function tags on each ring, vanilla bells taking part as gold, and breaking a bell to
 * get its upgrades back. Each host starts with a pack that hooks one say function into each of
 * four function tags, so the order of functionsRun shows which tags fired. Sounds are read from
 * the level's recorded list and drops from its drop list.
 */
package com.meltania.bellsbellsbells;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltania.bellsbellsbells.block.BellUpgrades;
import com.meltania.bellsbellsbells.block.MaterialBellBlockEntity;
import com.meltania.bellsbellsbells.music.SheetMusicItem;
import com.meltania.bellsbellsbells.registry.ModItems;
import com.meltania.bellsbellsbells.registry.ModSounds;

import host.Host;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.ServerFunctionManager;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BellBlockEntity;
import net.minecraft.world.level.block.state.properties.BellAttachType;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BellWorldTest {
    private static final BlockPos POS = new BlockPos(2, 1, 3);
    private Host host;

    @BeforeEach
    void start(@TempDir Path pack) {
        String tags = "bellsbellsbells/tags/function/";
        host = Host.start(Packs.write(pack,
                tags + "on_bell_ring.json", "{\"values\":[\"test:ring\"]}",
                tags + "on_stone_bell_ring.json", "{\"values\":[\"test:stone\"]}",
                tags + "on_gold_bell_ring.json", "{\"values\":[\"test:gold\"]}",
                tags + "on_first_ring.json", "{\"values\":[\"test:first\"]}",
                "test/function/ring.mcfunction", "say ring", "test/function/stone.mcfunction", "say stone",
                "test/function/gold.mcfunction", "say gold", "test/function/first.mcfunction", "say first"));
    }

    /**
     * Places a north-facing floor bell of the material and returns its block entity, and the cast
     * relies on material bells using MaterialBellBlockEntity.
     */
    private MaterialBellBlockEntity place(BellMaterial material) {
        host.hold(new ItemStack(ModItems.getBellItem(material)));
        host.place(POS, Direction.NORTH, BellAttachType.FLOOR);
        return (MaterialBellBlockEntity) host.level.getBlockEntity(POS);
    }

    private Level.Sound lastSound() {
        return host.level.sounds.get(host.level.sounds.size() - 1);
    }

    private List<String> functionsRun() {
        // Gives the names of every function run so far, in run order.
        return host.server.getFunctions().executed.stream().map(run -> run.function().toString()).toList();
    }

    @Test
    void placingAMaterialBellPlaysItsPitch() {
        MaterialBellBlockEntity bell = place(BellMaterial.OAK);
        assertEquals(BellMaterial.OAK, bell.getMaterial());
        // Placing plays the bell sound once at the material's pitch, which is 0.5 for oak, at
        // volume 1.
        assertEquals(SoundEvents.BELL_BLOCK, lastSound().sound());
        assertEquals(0.5F, lastSound().pitch());
        assertEquals(1.0F, lastSound().volume());
    }

    @Test
    void ringingAMaterialBellShakesCountsAndSaves() {
        MaterialBellBlockEntity bell = place(BellMaterial.COPPER);
        host.hold(ItemStack.EMPTY);
        host.rightClick(POS, Direction.EAST);
        // A right-click ring is louder than placing, with volume 2 at copper's pitch of 0.63.
        assertEquals(0.63F, lastSound().pitch());
        assertEquals(2.0F, lastSound().volume());
        assertTrue(bell.shaking);
        // The struck side is recorded, and RenderTest shows the swing follows it.
        assertEquals(Direction.EAST, bell.clickDirection);
        assertEquals(1, bell.getRingCount());
        // Fifty ticks are enough for the shake to end.
        for (int i = 0; i < 50; i++) host.tick();
        assertFalse(bell.shaking);
        // A redstone ring has no struck side, and the direction here is NORTH, the direction the
        // bell was placed with, while the last ring tick of 50 is the tick count at that moment.
        host.power(POS, true);
        assertEquals(Direction.NORTH, bell.clickDirection);
        assertEquals(2, bell.getRingCount());
        assertEquals(50, bell.getLastRingTick());

        // Custom data is written before saving so that the round trip below also checks that it
        // survives.
        bell.getCustomData().putString("note", "kept");
        MaterialBellBlockEntity loaded = new MaterialBellBlockEntity(POS, bell.getBlockState());
        // A fresh block entity loaded from the saved tag must match the original in material, ring
        // count, last ring tick and custom data.
        loaded.loadWithComponents(bell.saveWithoutMetadata(host.level.registryAccess()), host.level.registryAccess());
        assertEquals(BellMaterial.COPPER, loaded.getMaterial());
        assertEquals(2, loaded.getRingCount());
        assertEquals(50, loaded.getLastRingTick());
        assertEquals("kept", loaded.getCustomData().getString("note"));
    }

    @Test
    void ringsRunTheDataPackFunctions() {
        place(BellMaterial.STONE);
        host.hold(ItemStack.EMPTY);
        host.rightClick(POS, Direction.SOUTH);
        // A first stone ring fires the general tag, then the material tag, then the first-ring
        // tag.
        assertEquals(List.of("test:ring", "test:stone", "test:first"), functionsRun());
        ServerFunctionManager.Run run = host.server.getFunctions().executed.get(0);
        assertEquals(host.level, run.level());
        // Functions run in the bell's level at the centre of its block, which is POS plus 0.5 on
        // each axis.
        assertEquals(new Vec3(2.5, 1.5, 3.5), run.position());
        // The ring's details are left in command storage under ring_event for the functions to
        // read.
        CompoundTag event = host.server.getCommandStorage().get(ModRL.of("ring_event"));
        assertArrayEquals(new int[] {2, 1, 3}, event.getIntArray("pos"));
        assertEquals("stone", event.getString("material"));
        assertEquals(1, event.getInt("ring_count"));
        assertTrue(event.getBoolean("first_ring"));
        assertEquals("minecraft:overworld", event.getString("dimension"));
        assertEquals(host.player.getUUID(), event.getUUID("player"));
        assertEquals("Steve", event.getString("player_name"));

        // The second ring runs the same tags except the first-ring one.
        host.rightClick(POS, Direction.SOUTH);
        assertEquals(List.of("test:ring", "test:stone", "test:first", "test:ring", "test:stone"), functionsRun());
    }

    @Test
    void vanillaBellsRingAsGoldAndPlayTheirSheet() {
        host.hold(new ItemStack(Items.BELL));
        host.place(POS, Direction.NORTH, BellAttachType.FLOOR);
        host.rightClick(POS, Direction.NORTH);
        // A vanilla bell fires the gold tag and reports ring_count as -1.
        assertEquals(List.of("test:ring", "test:gold"), functionsRun());
        CompoundTag event = host.server.getCommandStorage().get(ModRL.of("ring_event"));
        assertEquals("gold", event.getString("material"));
        assertEquals(-1, event.getInt("ring_count"));
        // Without a sheet, the vanilla sound plays at its usual pitch of 1.0.
        assertEquals(1.0F, lastSound().pitch());

        CompoundTag score = new CompoundTag();
        score.putIntArray("Notes", new int[] {60, 64});
        host.hold(SheetMusicItem.withScore(score));
        // This click, made with the sheet in hand, loads the score onto the bell.
        host.rightClick(POS, Direction.NORTH);
        int sounds = host.level.sounds.size();
        // With a score loaded, the ring adds no level sound, and the note reaches the client as a
        // BELL_NOTE sound instead.
        host.rightClick(POS, Direction.NORTH);
        assertEquals(sounds, host.level.sounds.size());
        assertEquals(ModSounds.BELL_NOTE.get(), Minecraft.getInstance().getSoundManager().playing.get(0).getSound());
    }

    @Test
    void breakingABellDropsItsSheetAndTrims() {
        BellBlockEntity bell = place(BellMaterial.IRON);
        CompoundTag score = new CompoundTag();
        score.putIntArray("Notes", new int[] {60});
        // Each right-click puts one held item onto the bell: the sheet, then the three trims.
        for (ItemStack held : List.of(SheetMusicItem.withScore(score), new ItemStack(ModItems.CANDY_CANE_CROSSBAR.get()),
                new ItemStack(ModItems.HOLLY_SPRIG.get()), new ItemStack(ModItems.POST_GARLAND.get()))) {
            host.hold(held);
            host.rightClick(POS, Direction.NORTH);
        }
        BellBlockEntity client = (BellBlockEntity) host.clientLevel.getBlockEntity(POS);
        // The trims reach the client's copy of the bell through its synced persistent data, but
        // the sheet and the next-note position stay on the server.
        assertTrue(BellUpgrades.hasCandyCane(client) && BellUpgrades.hasHolly(client) && BellUpgrades.hasPostGarland(client));
        CompoundTag synced = client.getPersistentData().getCompound("bellsbellsbells:upgrades");
        assertFalse(synced.contains("Sheet") || synced.contains("NextNote"));

        // Breaking the bell drops the sheet first, with its score unchanged, then the trims in the
        // order checked below.
        host.breakBlock(POS);
        assertTrue(bell.isRemoved());
        List<ItemStack> drops = host.level.drops;
        assertEquals(score, SheetMusicItem.score(drops.get(0)));
        assertEquals(List.of(ModItems.CANDY_CANE_CROSSBAR.get(), ModItems.HOLLY_SPRIG.get(), ModItems.POST_GARLAND.get()),
                drops.subList(1, 4).stream().map(ItemStack::getItem).toList());
    }
}
