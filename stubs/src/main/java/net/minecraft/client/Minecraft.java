// Stand-in for Minecraft's client: its sound manager, model manager, level and player.
package net.minecraft.client;

import net.minecraft.client.resources.model.*;
import net.minecraft.client.sounds.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public class Minecraft {
    /**
     * This stub builds the instance when the class loads, while the game sets its instance as the
     * client starts.
     */
    private static final Minecraft INSTANCE = new Minecraft();
    private final SoundManager soundManager = new SoundManager();
    private final ModelManager modelManager = new ModelManager();
    public Level level;
    public Player player;

    public static Minecraft getInstance() { return INSTANCE; }
    public SoundManager getSoundManager() { return soundManager; }
    public ModelManager getModelManager() { return modelManager; }
}
