/*
 * Registers the mod's items: sheet music and sleigh bells, each stacking to one, three plain
 * decoration items, and one block item per bell material. Block items reuse their material's block
 * id, so each item and its block share an id. Their suppliers sit in an EnumMap for lookup by
 * material.
 */
package com.meltania.bellsbellsbells.registry;

import com.meltania.bellsbellsbells.BellMaterial;
import com.meltania.bellsbellsbells.item.SleighBellsItem;
import com.meltania.bellsbellsbells.music.SheetMusicItem;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "bellsbellsbells");

    // Standalone items
    public static final Supplier<Item> SHEET_MUSIC = ITEMS.register("sheet_music", () ->
            new SheetMusicItem(new Item.Properties().stacksTo(1)));

    public static final Supplier<Item> CANDY_CANE_CROSSBAR = ITEMS.register("candy_cane_crossbar", () ->
            new Item(new Item.Properties()));

    public static final Supplier<Item> HOLLY_SPRIG = ITEMS.register("holly_sprig", () ->
            new Item(new Item.Properties()));

    public static final Supplier<Item> POST_GARLAND = ITEMS.register("post_garland", () ->
            new Item(new Item.Properties()));

    public static final Supplier<Item> SLEIGH_BELLS = ITEMS.register("sleigh_bells", () ->
            new SleighBellsItem(new Item.Properties().stacksTo(1)));

    // Bell block items
    private static final Map<BellMaterial, Supplier<BlockItem>> BELL_ITEMS = new EnumMap<>(BellMaterial.class);

    static {
        for (BellMaterial material : BellMaterial.values()) {
            Supplier<BlockItem> item = ITEMS.register(
                    material.getBlockId(),
                    () -> new BlockItem(ModBlocks.getBellBlock(material), new Item.Properties())
            );
            BELL_ITEMS.put(material, item);
        }
    }

    public static BlockItem getBellItem(BellMaterial material) {
        // Fails if called before the item registry has filled the supplier.
        return BELL_ITEMS.get(material).get();
    }
}
