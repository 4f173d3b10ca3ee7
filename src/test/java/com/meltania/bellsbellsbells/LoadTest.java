/*
 * Checks what the mod registers once the host has loaded it without a data pack: a block and an
 * item for each bell material, the other items, the sounds, the bell_note client payload, the
 * command and renderers added by event subscribers, and the creative tab's contents and order. A
 * last check confirms that a vanilla bell's block entity offers an update packet.
 */
package com.meltania.bellsbellsbells;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltania.bellsbellsbells.registry.ModBlockEntities;
import com.meltania.bellsbellsbells.registry.ModBlocks;

import host.Host;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BellBlockEntity;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;

class LoadTest {
    private final Host host = Host.start(null);

    @Test
    void loadingRegistersTheModsContent() {
        // Every material needs both a block and an item under the same id, and its block must be
        // accepted by the shared material bell block entity type.
        for (BellMaterial material : BellMaterial.values()) {
            ResourceLocation id = ModRL.of(material.getBlockId());
            assertTrue(BuiltInRegistries.BLOCK.get(id) != null && BuiltInRegistries.ITEM.get(id) != null, id.toString());
            assertTrue(ModBlockEntities.MATERIAL_BELL.get().isValid(ModBlocks.getBellBlock(material).defaultBlockState()));
        }
        for (String item : List.of("sheet_music", "candy_cane_crossbar", "holly_sprig", "post_garland", "sleigh_bells")) {
            assertNotNull(BuiltInRegistries.ITEM.get(ModRL.of(item)), item);
        }
        for (String sound : List.of("item.sleigh_bells.shake", "item.sleigh_bells.step", "block.bell.note")) {
            assertNotNull(BuiltInRegistries.SOUND_EVENT.get(ModRL.of(sound)), sound);
        }
        // bell_note is registered for the server-to-client direction, and BellWorldTest shows
        // notes played on the client.
        assertTrue(PayloadRegistrar.PLAY_TO_CLIENT.containsKey(new CustomPacketPayload.Type<>(ModRL.of("bell_note"))));
        // Subscribers on the game bus and on the mod bus received their events.
        assertTrue(host.server.getCommands().getDispatcher().getRoot().getChildren().containsKey("bellscore"));
        assertTrue(EntityRenderersEvent.BLOCK_ENTITY_RENDERERS.containsKey(ModBlockEntities.MATERIAL_BELL.get()));
        ModelManager models = Minecraft.getInstance().getModelManager();
        // The holly sprig model is loaded on its own, outside any block state, and MISSING would
        // mark a model that failed to load.
        assertTrue(models.getModel(ModelResourceLocation.standalone(ModRL.of("block/holly_sprig"))) != ModelManager.MISSING);
    }

    @Test
    void creativeTabListsBellsThenDecorations() {
        List<ResourceLocation> shown = new ArrayList<>();
        for (ItemStack stack : BuiltInRegistries.CREATIVE_MODE_TAB.get(ModRL.of("bells_tab")).getDisplayItems()) {
            shown.add(BuiltInRegistries.ITEM.getKey(stack.getItem()));
        }
        // The tab shows the vanilla bell first, then every material bell in enum order, then the
        // decorations, the sleigh bells and the sheet music.
        List<ResourceLocation> expected = new ArrayList<>(List.of(ModRL.mc("bell")));
        for (BellMaterial material : BellMaterial.values()) expected.add(ModRL.of(material.getBlockId()));
        for (String item : List.of("candy_cane_crossbar", "holly_sprig", "post_garland", "sleigh_bells", "sheet_music")) {
            expected.add(ModRL.of(item));
        }
        assertEquals(expected, shown);
    }

    @Test
    void mixinGivesVanillaBellsAnUpdatePacket() {
        // The block entity is built directly rather than placed, and it is given a level before
        // the packet is requested.
        BellBlockEntity bell = new BellBlockEntity(new BlockPos(0, 0, 0), Blocks.BELL.defaultBlockState());
        bell.setLevel(host.level);
        // A plain block entity returns no update packet, so null here would mean that vanilla
        // bells send clients nothing on update.
        assertNotNull(bell.getUpdatePacket());
    }
}
