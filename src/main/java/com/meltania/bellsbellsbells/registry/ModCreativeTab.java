/*
 * Registers the mod's creative tab, shown with a vanilla bell icon. It lists the vanilla bell,
 * every material bell item in BellMaterial order, then the decoration items and sheet music. The
 * contents are built in the displayItems callback, so the item suppliers are read only when the
 * tab is filled, not when this class loads.
 */
package com.meltania.bellsbellsbells.registry;

import com.meltania.bellsbellsbells.BellMaterial;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTab {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "bellsbellsbells");

    public static final Supplier<CreativeModeTab> BELLS_TAB = CREATIVE_TABS.register("bells_tab",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.bellsbellsbells"))
                    .icon(() -> new ItemStack(Items.BELL))
                    .displayItems((params, output) -> {
                        // Vanilla bell first
                        output.accept(Items.BELL);
                        // All material bells
                        for (BellMaterial material : BellMaterial.values()) {
                            // One entry per material, matching the bell block items ModItems
                            // registers.
                            output.accept(ModItems.getBellItem(material));
                        }
                        // Decoration items
                        output.accept(ModItems.CANDY_CANE_CROSSBAR.get());
                        output.accept(ModItems.HOLLY_SPRIG.get());
                        output.accept(ModItems.POST_GARLAND.get());
                        output.accept(ModItems.SLEIGH_BELLS.get());
                        // Added without a score, so it shows under its default name.
                        output.accept(ModItems.SHEET_MUSIC.get());
                    })
                    .build());
}
