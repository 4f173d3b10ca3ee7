package com.meltania.bellsbellsbells.event;

import com.meltania.bellsbellsbells.BellsBellsBells;
import com.meltania.bellsbellsbells.item.SleighBellsItem;
import com.meltania.bellsbellsbells.registry.ModItems;
import com.meltania.bellsbellsbells.registry.ModSounds;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Jingles sleigh bells as the player moves — at a walking pace, or a riding pace while they're mounted.
 * Nothing plays while flying, swimming, sneaking or spectating. A single shared accumulator keeps the
 * rhythm across walking, riding, and the walk right after touchdown.
 *
 * Works whether the bells are held in the off-hand or equipped in a Curios slot — it uses {@link Curios}
 * when that mod is installed and an off-hand check otherwise.
 */
@EventBusSubscriber(modid = "bellsbellsbells")
public final class SleighBellEvents {
    /** Blocks per jingle while walking. */
    private static final double WALK_STRIDE = 1.2;
    /** Blocks per jingle while riding. */
    private static final double RIDE_STRIDE = 2.0;

    /** Per-player walk tracking. Players are only added while their bells can be active, so this is transient. */
    private static final Map<UUID, Steps> STEPS = new HashMap<>();

    private SleighBellEvents() {}

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Only server-side players are tracked, so the step map and the jingles run on the server
        // alone.
        if (event.getEntity() instanceof ServerPlayer player) tick(player);
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Drops the entry on logout so the map only holds players who are still online.
        STEPS.remove(event.getEntity().getUUID());
    }

    private static void tick(ServerPlayer player) {
        if (!player.isAlive() || player.isSpectator() || player.getAbilities().flying
                || player.isInWater() || player.isShiftKeyDown()) {
            // Removing the entry means the next eligible tick starts a fresh baseline, so movement
            // made while inactive is never counted.
            STEPS.remove(player.getUUID());
            return;
        }
        // The bells are active in the off-hand directly, or anywhere in the Curios inventory.
        boolean offhand = player.getOffhandItem().is(ModItems.SLEIGH_BELLS.get());
        // With Curios loaded, every player is tracked and the slot lookup waits until a jingle is
        // due, so the reflective call runs at most once per stride.
        if (Curios.access == null && !offhand) {
            STEPS.remove(player.getUUID());
            return;
        }
        // While riding, measure the mount's travel so the gait shows; otherwise the player's.
        Entity mover = player.isPassenger() && player.getVehicle() != null ? player.getVehicle() : player;
        double x = mover.getX();
        double z = mover.getZ();
        boolean grounded = mover.onGround();

        Steps steps = STEPS.get(player.getUUID());
        // A new entry or a changed level only records the position: coordinates from another level
        // are not comparable, and no jingle plays on that tick.
        if (steps == null || steps.level != player.level()) {
            STEPS.put(player.getUUID(), new Steps(player.level(), x, z, grounded));
            return;
        }
        double dx = x - steps.x;
        double dz = z - steps.z;
        steps.x = x;
        steps.z = z;
        double distance = Math.hypot(dx, dz);
        // Just touched down this tick.
        boolean landed = grounded && !steps.wasOnGround;
        steps.wasOnGround = grounded;
        // Position and ground state are already updated, so the next tick measures from the new
        // spot with an empty stride.
        if (distance > 3.0) { // teleport/respawn/portal jump, not movement
            steps.distance = 0.0;
            return;
        }

        double stride = player.isPassenger() ? RIDE_STRIDE : WALK_STRIDE;
        steps.distance += distance;
        // Walking distance keeps adding up in mid-air but only jingles once grounded; riding
        // jingles regardless of the mount's ground state.
        if (steps.distance >= stride && (grounded || player.isPassenger())) {
            // The remainder carries the rhythm forward: riding 2.5 blocks leaves 2.5 % 2.0 = 0.5
            // toward the next jingle.
            steps.distance %= stride;
            // Quieter while mounted.
            float volume = player.isPassenger() ? 0.30F : 0.35F;
            if (offhand || (Curios.access != null && Curios.isEquipped(player)))
                SleighBellsItem.jingle(player, ModSounds.SLEIGH_BELLS_STEP.get(), volume);
        } else if (landed && !player.isPassenger() && steps.distance >= stride * 0.45) {
            // Landing partway through a stride: jingle to mark it and restart the cadence.
            steps.distance = 0.0;
            // A landing jingle needs at least 0.54 blocks (1.2 × 0.45) since the last one, and it
            // resets to zero instead of keeping a remainder.
            if (offhand || (Curios.access != null && Curios.isEquipped(player)))
                SleighBellsItem.jingle(player, ModSounds.SLEIGH_BELLS_STEP.get(), 0.35F);
        }
    }

    /**
     * Per-player baseline; the level is compared by identity to detect a dimension change.
     */
    private static final class Steps {
        final Level level;
        double x, z, distance;
        boolean wasOnGround;

        Steps(Level level, double x, double z, boolean wasOnGround) {
            this.level = level;
            this.x = x;
            this.z = z;
            this.wasOnGround = wasOnGround;
        }
    }

    /**
     * Minimal Curios hook: is the bells item equipped in any Curios slot? Bound once via reflection so this
     * compiles and no-ops without Curios. Any failure disables it and logs a warning. Off-hand needs no
     * Curios — the caller checks that separately.
     */
    private record Curios(Method getInventory, Method findFirst) {
        /**
         * Resolved once when the class loads, and set to null for the rest of the session after a
         * failed call.
         */
        private static Curios access = load();

        private static Curios load() {
            // Checking the mod list first means Class.forName is never tried when Curios is
            // absent.
            if (!ModList.get().isLoaded("curios")) return null;
            try {
                Class<?> api = Class.forName("top.theillusivec4.curios.api.CuriosApi");
                Class<?> inventory = Class.forName("top.theillusivec4.curios.api.type.capability.ICuriosItemHandler");
                return new Curios(api.getMethod("getCuriosInventory", LivingEntity.class),
                        inventory.getMethod("findFirstCurio", Item.class));
            } catch (ReflectiveOperationException | LinkageError e) {
                BellsBellsBells.LOGGER.warn("Could not hook into Curios for sleigh bells", e);
                return null;
            }
        }

        static boolean isEquipped(ServerPlayer player) {
            try {
                // getCuriosInventory is static, so it is invoked with a null receiver and yields
                // an Optional.
                Optional<?> inventory = (Optional<?>) access.getInventory.invoke(null, player);
                return inventory.isPresent()
                        && ((Optional<?>) access.findFirst.invoke(inventory.get(), ModItems.SLEIGH_BELLS.get())).isPresent();
            } catch (ReflectiveOperationException | LinkageError | ClassCastException e) {
                // With access gone, later ticks fall back to the off-hand check, and clearing the
                // map makes every player start a fresh baseline.
                access = null;
                STEPS.clear();
                BellsBellsBells.LOGGER.warn("Could not read equipped Curios for sleigh bells", e);
                return false;
            }
        }
    }
}
