/*
 * Registers a Curios renderer for the sleigh bells item without linking against Curios. It does
 * this by building a dynamic proxy for the Curios renderer interface and handing the registry a
 * supplier of such proxies. The proxy's render call unpacks its untyped argument array into the
 * typed render method. That method follows the wearer's torso, pushes the collar forward for chest
 * armour and for models exposing a breast part, sways it with limb motion, and draws a lazily
 * baked mesh. Breast-part accessors are looked up once per model class and cached, including
 * misses.
 */
package com.meltania.bellsbellsbells.client;

import com.meltania.bellsbellsbells.BellsBellsBells;
import com.meltania.bellsbellsbells.ModRL;
import com.meltania.bellsbellsbells.registry.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;

import org.jetbrains.annotations.Nullable;

/**
 * Draws the worn sleigh bells through Curios. Nothing registers unless Curios is loaded; the
 * Curios API is reached reflectively.
 */
final class SleighBellsRenderer {
    /**
     * Sampled with the UV offsets in mesh(), which assume a 32x32 image.
     */
    private static final ResourceLocation TEXTURE = ModRL.of("textures/entity/worn_sleigh_bells.png");

    /**
     * Reflective handles on one model class; dimensions and breasts are used only as a pair, and
     * scaling is skipped unless both were found.
     */
    private record BustAccess(Method part, Method size, @Nullable Method dimensions, @Nullable Method breasts) {}

    private SleighBellsRenderer() {}

    /**
     * Set before the reflective work so repeated calls return at once, and cleared in the catch so
     * a later call can try again.
     */
    private static volatile boolean registered;
    /**
     * Baked on first use; two threads that both see null each bake one and the last write is kept.
     */
    private static volatile ModelPart mesh;
    /**
     * An empty Optional marks a class with no usable breast part, so computeIfAbsent never probes
     * it again.
     */
    private static final Map<Class<?>, Optional<BustAccess>> BUST_ACCESS = new ConcurrentHashMap<>();

    static void register() {
        if (registered || !ModList.get().isLoaded("curios")) return;
        registered = true;
        try {
            Class<?> registry = Class.forName("top.theillusivec4.curios.api.client.CuriosRendererRegistry");
            Class<?> renderer = Class.forName("top.theillusivec4.curios.api.client.ICurioRenderer");
            Method slotEntity = Class.forName("top.theillusivec4.curios.api.SlotContext").getMethod("entity");
            // Each supplier call makes a new proxy whose handler dispatches on the method name;
            // render receives the stack at 0, the slot context at 1, pose, parent, buffers and
            // light at 2 to 5, and limb values at 6 and 7.
            Supplier<Object> factory = () -> Proxy.newProxyInstance(renderer.getClassLoader(), new Class<?>[] {renderer}, (proxy, method, args) -> switch (method.getName()) {
                case "render" -> {
                    LivingEntity wearer = null;
                    try {
                        // If the context is null or the call fails, wearer stays null and render
                        // skips its invisibility and armour checks.
                        if (args[1] != null && slotEntity.invoke(args[1]) instanceof LivingEntity living) wearer = living;
                    } catch (ReflectiveOperationException ignored) {}
                    // Both limb values need at least eight arguments; with fewer they are 0 and
                    // the collar does not sway.
                    float limbSwing = args.length > 7 && args[6] instanceof Number n ? n.floatValue() : 0f;
                    float limbSwingAmount = args.length > 7 && args[7] instanceof Number n ? n.floatValue() : 0f;
                    render((ItemStack) args[0], wearer, (PoseStack) args[2],
                            (RenderLayerParent<?, ?>) args[3], (MultiBufferSource) args[4],
                            (Integer) args[5], limbSwing, limbSwingAmount);
                    yield null;
                }
                // Object methods also reach the handler on a proxy, so they are answered here;
                // equals is identity and anything else unexpected throws.
                case "toString" -> "Sleigh Bells Curios Renderer";
                case "hashCode" -> System.identityHashCode(proxy);
                case "equals" -> proxy == args[0];
                default -> throw new UnsupportedOperationException(method.getName());
            });
            // A static method, hence the null target; the Curios registry calls the supplier to
            // obtain renderer instances.
            registry.getMethod("register", Item.class, Supplier.class).invoke(null, ModItems.SLEIGH_BELLS.get(), factory);
        } catch (ReflectiveOperationException | LinkageError ex) {
            registered = false;
            BellsBellsBells.LOGGER.warn("Could not register the Curios model for sleigh bells", ex);
        }
    }

    /** The worn mesh on a 32x32 texture, built once and cached. */
    private static ModelPart mesh() {
        ModelPart result = mesh;
        if (result != null) return result;
        // Offsets are relative to the body transform applied in render, since the part uses
        // PartPose.ZERO; three 2x2x2 cubes sit in front at about z -4.5.
        MeshDefinition def = new MeshDefinition();
        PartDefinition root = def.getRoot();
        root.addOrReplaceChild("collar", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(2.5F, 0.0F, -3.0F, 1.0F, 1.0F, 6.0F)
                        .texOffs(0, 0).addBox(-3.5F, 0.0F, -3.0F, 1.0F, 1.0F, 6.0F)
                        .texOffs(0, 8).addBox(-2.5F, 0.0F, 2.0F, 5.0F, 1.0F, 1.0F)
                        .texOffs(10, 11).addBox(-3.5F, 0.75F, -3.25F, 1.0F, 1.0F, 1.0F)
                        .texOffs(10, 11).addBox(2.5F, 0.75F, -3.25F, 1.0F, 1.0F, 1.0F)
                        .texOffs(10, 11).addBox(-2.5F, 1.5F, -3.25F, 1.0F, 1.0F, 1.0F)
                        .texOffs(10, 11).addBox(1.5F, 1.5F, -3.25F, 1.0F, 1.0F, 1.0F)
                        .texOffs(0, 11).addBox(-1.5F, 1.75F, -3.25F, 3.0F, 1.0F, 1.0F)
                        .texOffs(0, 15).addBox(1.5F, 2.0F, -4.5F, 2.0F, 2.0F, 2.0F)
                        .texOffs(0, 15).addBox(-1.0F, 2.5F, -4.75F, 2.0F, 2.0F, 2.0F)
                        .texOffs(0, 15).addBox(-3.5F, 2.0F, -4.5F, 2.0F, 2.0F, 2.0F),
                PartPose.ZERO);
        // Texture size must stay 32x32 to match TEXTURE and keep every texOffs inside the image.
        ModelPart baked = LayerDefinition.create(def, 32, 32).bakeRoot();
        mesh = baked;
        return baked;
    }

    private static void render(ItemStack stack, @Nullable LivingEntity wearer, PoseStack pose,
            RenderLayerParent<?, ?> parent, MultiBufferSource buffers, int light,
            float limbSwing, float limbSwingAmount) {
        if (wearer != null && wearer.isInvisible()) return;
        // Only humanoid models expose a body part to follow; anything else draws nothing, and both
        // returns come before pushPose so the stack stays balanced.
        if (!(parent.getModel() instanceof HumanoidModel<?> model)) return;
        pose.pushPose();
        // Moves the pose to the torso's pivot and rotation so the collar leans and turns with the
        // body.
        model.body.translateAndRotate(pose);
        // Move the collar forward one pixel when a chest piece is worn.
        boolean armored = wearer != null && !wearer.getItemBySlot(EquipmentSlot.CHEST).isEmpty();
        // Models that expose a breast part push the collar further forward.
        float bust = bustClearance(model);
        // Negative Z is forward here; armour plus a bust of 1.1 gives -2.1 pixels, translated by
        // -2.1/16 = -0.13125 blocks.
        double forward = (armored ? -1.0 : 0.0) - bust;
        if (forward != 0.0) pose.translate(0, 0, forward / 16.0);
        // Amplitude is capped at 3 degrees by clamping limbSwingAmount to 1; with the sine at 1
        // and an amount of 0.5 the tilt about Z is 1.5 degrees.
        float sway = Mth.sin(limbSwing * 0.6662F * 2.0F) * Math.min(limbSwingAmount, 1.0F) * 3.0F;
        if (sway != 0.0F) pose.mulPose(Axis.ZP.rotationDegrees(sway));
        // A cutout, no-cull layer, so transparent texels are dropped and back faces still draw.
        VertexConsumer buffer = buffers.getBuffer(RenderType.entityCutoutNoCull(TEXTURE));
        mesh().render(pose, buffer, light, OverlayTexture.NO_OVERLAY);
        pose.popPose();
    }

    /**
     * How far the wearer's breast part juts forward, in model pixels, capped at two. Read
     * reflectively and cached per model class, so a model without the part costs nothing.
     */
    private static float bustClearance(HumanoidModel<?> model) {
        // Misses are cached too, as an empty Optional, so a plain model costs one map lookup per
        // frame.
        BustAccess access = BUST_ACCESS.computeIfAbsent(model.getClass(),
                SleighBellsRenderer::probeBust).orElse(null);
        if (access == null) return 0.0F;
        try {
            // A hidden part, or a getter returning something other than a ModelPart, gives no
            // clearance.
            if (!(access.part().invoke(model) instanceof ModelPart part) || !part.visible) return 0.0F;
            float size = ((Number) access.size().invoke(model)).floatValue();
            if (access.dimensions() != null && access.breasts() != null) {
                Object dims = access.dimensions().invoke(model);
                if (dims != null) size *= ((Number) access.breasts().invoke(dims)).floatValue();
            }
            // For example, size 0.8 gives 0.4 + 1.04 = 1.44 pixels; any size above about 1.23
            // reaches the cap of 2; size 0.05 or less gives 0.
            return size > 0.05F ? Math.min(2.0F, 0.4F + size * 1.3F) : 0.0F;
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            return 0.0F;
        }
    }

    private static Optional<BustAccess> probeBust(Class<?> type) {
        try {
            // getMethod finds only public methods, inherited ones included; either getter missing
            // makes the class a cached miss.
            Method part = type.getMethod("getBreastPart");
            Method size = type.getMethod("getBreastSize");
            if (!ModelPart.class.isAssignableFrom(part.getReturnType())) return Optional.empty();
            Method dimensions = null;
            Method breasts = null;
            // If getDimensions exists but its return type lacks getBreasts, dimensions stays set
            // and breasts null, so bustClearance skips scaling.
            try { // optional scale from the model's dimensions
                dimensions = type.getMethod("getDimensions");
                breasts = dimensions.getReturnType().getMethod("getBreasts");
            } catch (NoSuchMethodException ignored) {}
            return Optional.of(new BustAccess(part, size, dimensions, breasts));
        } catch (NoSuchMethodException | SecurityException ignored) {
            return Optional.empty();
        }
    }
}
