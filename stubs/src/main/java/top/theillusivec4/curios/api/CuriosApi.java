// Stand-in for Curios' CuriosApi: one curios inventory per living entity.
package top.theillusivec4.curios.api;

import java.util.*;
import net.minecraft.world.entity.*;
import net.neoforged.fml.*;
import top.theillusivec4.curios.api.type.capability.*;

public final class CuriosApi {
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    /**
     * Any entity gets an inventory here. Curios returns one only for entities with its capability.
     */
    public static synchronized Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        if (!ModList.get().isLoaded("curios")) return Optional.empty();
        return Optional.of(INVENTORIES.computeIfAbsent(entity, e -> new ICuriosItemHandler()));
    }
}
