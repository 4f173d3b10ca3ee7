/*
 * Serves as the mod's entry point: when the loader constructs it, it hooks each content holder and
 * the network payload listener onto the mod event bus, then logs one line.
 */
package com.meltania.bellsbellsbells;

import com.meltania.bellsbellsbells.network.ModNetwork;
import com.meltania.bellsbellsbells.registry.ModBlockEntities;
import com.meltania.bellsbellsbells.registry.ModBlocks;
import com.meltania.bellsbellsbells.registry.ModCreativeTab;
import com.meltania.bellsbellsbells.registry.ModItems;
import com.meltania.bellsbellsbells.registry.ModSounds;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(BellsBellsBells.MOD_ID)
public class BellsBellsBells {
    public static final String MOD_ID = "bellsbellsbells";
    /**
     * Shared logger named after the mod id. BellUpgrades uses it to warn when music from another
     * mod cannot be read.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public BellsBellsBells(IEventBus modBus, ModContainer modContainer) {
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModSounds.SOUNDS.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);
        ModCreativeTab.CREATIVE_TABS.register(modBus);

        // ModNetwork.registerPayloads runs later, when the bus fires its event, not during this
        // constructor.
        modBus.addListener(ModNetwork::registerPayloads);

        LOGGER.info("Bells Bells Bells loaded");
    }
}
