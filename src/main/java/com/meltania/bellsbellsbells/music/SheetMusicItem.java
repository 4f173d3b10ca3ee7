/*
 * A stack-of-one item that carries a bell score in its custom data component. The score's Title
 * names the item, and the tooltip always shows the same two gray hint lines.
 */
package com.meltania.bellsbellsbells.music;

import com.meltania.bellsbellsbells.registry.ModItems;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;

public class SheetMusicItem extends Item {
    public SheetMusicItem(Properties properties) {
        super(properties);
    }

    public static CompoundTag score(ItemStack stack) {
        // Returns a copy, so edits to the result do not change the stack; a stack without custom
        // data gives an empty tag.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    public static ItemStack withScore(CompoundTag score) {
        ItemStack stack = new ItemStack(ModItems.SHEET_MUSIC.get());
        // An empty score leaves the stack without custom data, so it reads as plain sheet music.
        if (!score.isEmpty()) {
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(score));
        }
        return stack;
    }

    @Override
    public Component getName(ItemStack stack) {
        // A missing Title reads as an empty string, which falls back to the item's default name.
        String title = score(stack).getString("Title");
        return title.isEmpty()
                ? super.getName(stack)
                : Component.translatable("item.bellsbellsbells.sheet_music.custom", title);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        // Both lines are added whatever score the stack holds.
        tooltipComponents.add(Component.translatable("item.bellsbellsbells.sheet_music.load").withStyle(ChatFormatting.GRAY));
        tooltipComponents.add(Component.translatable("item.bellsbellsbells.sheet_music.remove").withStyle(ChatFormatting.GRAY));
    }
}
