// Stand-in for Curios' ICuriosItemHandler: an entity's equipped curios, in slot order.
package top.theillusivec4.curios.api.type.capability;

import java.util.*;
import net.minecraft.world.item.*;

public class ICuriosItemHandler {
    private final List<ItemStack> equipped = new ArrayList<>();

    public Optional<ItemStack> findFirstCurio(Item item) {
        return equipped.stream().filter(stack -> !stack.isEmpty() && stack.is(item)).findFirst();
    }

    public void equip(ItemStack stack) { equipped.add(stack); }

    public List<ItemStack> getEquipped() { return equipped; }
}
