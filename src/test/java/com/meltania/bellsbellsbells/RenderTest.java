/*
 * Checks what the client draws, using the host's render calls, which return each draw with its
 * part or model, render type and rotation. It covers how a material bell swings after a strike,
 * which trim models are drawn on floor and ceiling bells, and how worn sleigh bells are drawn
 * through the Curios renderer registry.
 */
package com.meltania.bellsbellsbells;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltania.bellsbellsbells.registry.ModItems;

import host.Host;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource.Drawn;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.properties.BellAttachType;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

class RenderTest {
    private static final BlockPos POS = new BlockPos(1, 1, 0);
    private final Host host = Host.start(null);

    /**
     * Places the bell item facing north with the given attachment, then right-clicks each trim
     * onto it in order.
     */
    private void bell(Item item, BellAttachType attachment, Item... trims) {
        host.hold(new ItemStack(item));
        host.place(POS, Direction.NORTH, attachment);
        for (Item trim : trims) {
            host.hold(new ItemStack(trim));
            host.rightClick(POS, Direction.NORTH);
        }
    }

    private static List<String> models(List<Drawn> drawn) {
        // Keeps only the draws made with a baked model and returns each model's path, so body
        // draws that use a render type drop out.
        return drawn.stream().filter(d -> d.with() instanceof BakedModel).map(d -> ((BakedModel) d.with()).location().id().getPath()).toList();
    }

    @Test
    void materialBellsSwingAwayFromTheStruckSide() {
        bell(ModItems.getBellItem(BellMaterial.DIAMOND), BellAttachType.FLOOR);
        host.hold(ItemStack.EMPTY);
        host.rightClick(POS, Direction.EAST);
        // One tick lets the swing begin before the bell is drawn.
        host.tick();
        Drawn body = host.render(POS).get(0);
        assertEquals("bellsbellsbells:textures/entity/bell/diamond_bell_body.png", ((RenderType) body.with()).texture().toString());
        // Struck from the east, the body tilts negatively around z with no tilt around x, and
        // struck from the north it tilts around x instead.
        assertTrue(body.zRot() < 0 && body.xRot() == 0);
        host.rightClick(POS, Direction.NORTH);
        host.tick();
        assertTrue(host.render(POS).get(0).xRot() < 0);
    }

    @Test
    void trimsAreDrawnWithTheirModels() {
        bell(ModItems.getBellItem(BellMaterial.OAK), BellAttachType.FLOOR, ModItems.POST_GARLAND.get(),
                ModItems.CANDY_CANE_CROSSBAR.get(), ModItems.HOLLY_SPRIG.get());
        // The garland and the holly sprig are each drawn twice and the crossbar once, using the
        // model named _12 on this floor oak bell.
        assertEquals(List.of("block/holly_garland", "block/holly_garland", "block/candy_cane_crossbar_12", "block/holly_sprig",
                "block/holly_sprig"), models(host.render(POS)));
        bell(Items.BELL, BellAttachType.CEILING, ModItems.CANDY_CANE_CROSSBAR.get());
        List<Drawn> vanilla = host.render(POS);
        // On a ceiling vanilla bell the crossbar uses the _3 model, and the body keeps its vanilla
        // texture.
        assertEquals(List.of("block/candy_cane_crossbar_3"), models(vanilla));
        assertEquals("minecraft:textures/entity/bell/bell_body.png", ((RenderType) vanilla.get(0).with()).texture().toString());
    }

    @Test
    void wornSleighBellsAreDrawnOnTheBody() {
        Item bells = ModItems.SLEIGH_BELLS.get();
        Object renderer = CuriosRendererRegistry.getRenderer(bells).orElseThrow();
        Host.MODS.get("bellsbellsbells").getEventBus().post(new EntityRenderersEvent.AddLayers());
        // Posting AddLayers again must leave the registered renderer in place.
        assertSame(renderer, CuriosRendererRegistry.getRenderer(bells).orElseThrow());

        CuriosApi.getCuriosInventory(host.clientPlayer).orElseThrow().equip(new ItemStack(bells));
        // The draw at index 1 is the collar part, drawn with the worn sleigh bells texture.
        Drawn collar = host.renderWorn(host.clientPlayer).get(1);
        assertEquals("collar", ((ModelPart) collar.what()).name);
        assertEquals("bellsbellsbells:textures/entity/worn_sleigh_bells.png", ((RenderType) collar.with()).texture().toString());
        host.clientPlayer.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        // A chestplate shifts the collar by 1/16 in the pose's m32 term.
        assertEquals(collar.pose().m32() - 1 / 16F, host.renderWorn(host.clientPlayer).get(1).pose().m32(), 1e-6);
        host.clientPlayer.setInvisible(true);
        // An invisible wearer gets no draws at all.
        assertEquals(List.of(), host.renderWorn(host.clientPlayer));
    }
}
