// Stand-in for Minecraft's Player: inventory, abilities, and the messages shown to it.
package net.minecraft.world.entity.player;

import com.mojang.authlib.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    public boolean spectator;
    public final List<Component> chat = new ArrayList<>();
    public final List<Component> actionBar = new ArrayList<>();

    public Player(Level level, GameProfile gameProfile) {
        super(level, gameProfile.getId());
        this.gameProfile = gameProfile;
    }

    public GameProfile getGameProfile() { return gameProfile; }
    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    @Override public boolean isSpectator() { return spectator; }
    /**
     * Ignores pos, face and stack; Minecraft also allows an adventure-mode stack that may be
     * placed on the block.
     */
    public boolean mayUseItemAt(BlockPos pos, Direction face, ItemStack stack) { return abilities.mayBuild; }
    public void sendSystemMessage(Component message) { chat.add(message); }
    public void displayClientMessage(Component message, boolean overlay) { (overlay ? actionBar : chat).add(message); }
    public void drop(ItemStack stack, boolean includeThrowerName) { level.drops.add(stack); }
}
