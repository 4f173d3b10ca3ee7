// Stand-in for Curios' ICuriosItemHandler: a player's equipped curios, in slot order; a stack goes only into a slot that data gives players and whose item tag lists it.
package top.theillusivec4.curios.api.type.capability;

import com.google.gson.*;
import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.server.*;

public class ICuriosItemHandler {
    private final List<ItemStack> equipped = new ArrayList<>();

    /**
     * Gives back the stack itself, while Curios' own findFirstCurio returns an Optional of
     * SlotResult.
     */
    public Optional<ItemStack> findFirstCurio(Item item) {
        return equipped.stream().filter(stack -> !stack.isEmpty() && stack.is(item)).findFirst();
    }

    public void equip(ItemStack stack) {
        var data = ServerLifecycleHooks.getCurrentServer().getResourceManager();
        JsonPrimitive item = new JsonPrimitive(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
        boolean fits = data.listResources("curios/entities", id -> id.getPath().endsWith(".json")).values().stream()
                .map(ServerAdvancementManager::read)
                .filter(entities -> entities.getAsJsonArray("entities").contains(new JsonPrimitive("player")))
                .flatMap(entities -> entities.getAsJsonArray("slots").asList().stream())
                .anyMatch(slot -> data.getResource(ResourceLocation.fromNamespaceAndPath("curios", "tags/item/" + slot.getAsString() + ".json"))
                        .map(tag -> ServerAdvancementManager.read(tag).getAsJsonArray("values").contains(item)).orElse(false));
        if (fits) equipped.add(stack);
    }

    public List<ItemStack> getEquipped() { return equipped; }
}
