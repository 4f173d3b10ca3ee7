// Stand-in for Curios' CuriosRendererRegistry: renderers by item, and the wearer's layer.
package top.theillusivec4.curios.api.client;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import top.theillusivec4.curios.api.*;

public final class CuriosRendererRegistry {
    private static final Map<Item, Supplier<ICurioRenderer>> FACTORIES = new HashMap<>();
    private static final Map<Item, ICurioRenderer> BUILT = new HashMap<>();

    public static synchronized void register(Item item, Supplier<ICurioRenderer> renderer) {
        FACTORIES.put(item, renderer);
        BUILT.remove(item);
    }

    public static synchronized Optional<ICurioRenderer> getRenderer(Item item) {
        return Optional.ofNullable(FACTORIES.get(item)).map(factory -> BUILT.computeIfAbsent(item, i -> factory.get()));
    }

    public static <T extends LivingEntity, M> void renderWorn(T wearer, PoseStack pose, RenderLayerParent<T, M> parent,
            MultiBufferSource buffers, int light, float limbSwing, float limbSwingAmount) {
        List<ItemStack> worn = CuriosApi.getCuriosInventory(wearer).map(i -> i.getEquipped()).orElse(List.of());
        for (int i = 0; i < worn.size(); i++) {
            ItemStack stack = worn.get(i);
            // Every slot is named necklace here, and the last four render arguments are zero.
            // Curios' layer passes each curio's real slot and the frame's ticks and head angles.
            SlotContext slot = new SlotContext("necklace", wearer, i);
            if (!stack.isEmpty()) getRenderer(stack.getItem()).ifPresent(r ->
                    r.render(stack, slot, pose, parent, buffers, light, limbSwing, limbSwingAmount, 0, 0, 0, 0));
        }
    }
}
