/*
 * Builds a fresh single-player world for each test. It loads the mod once per JVM and shares that
 * container, starts an integrated server, and makes its first player creative. The helpers spawn
 * villagers next to the player, act through the client with right-clicks and widget clicks,
 * advance server ticks, and capture what the open screen draws. Tests therefore drive the mod the
 * way a player would.
 */
package io.github.raldalio.villagermenu;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.level.GameType;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;

/** A new single-player world, with the mod loaded once as NeoForge loads it; the player is creative. */
final class TestWorld {
    /**
     * Shared by every world and by the GameTests, and set only through mod().
     */
    private static ModContainer mod;

    final Minecraft mc = Minecraft.getInstance();
    final IntegratedServer server;
    final ServerPlayer player;

    TestWorld() {
        mod();
        server = new IntegratedServer(mc);
        player = server.getPlayerList().getPlayers().get(0);
        // Creative gives edit rights by default; tests switch to survival to check that actions
        // are refused.
        player.setGameMode(GameType.CREATIVE);
    }

    /**
     * Loads lazily under a lock, so concurrent callers still load the mod only once.
     */
    static synchronized ModContainer mod() {
        if (mod == null) {
            mod = ModLoader.load(VillagerMenuMod.class);
        }
        return mod;
    }

    /** A villager of this profession, next to the player. */
    Villager villager(ResourceKey<VillagerProfession> profession) {
        Villager villager = EntityTypes.VILLAGER.create(server.overworld());
        villager.setVillagerData(villager.getVillagerData().withProfession(profession));
        // At x=1 the villager is within reach; every villager this world spawns stands on the same
        // spot.
        villager.setPos(1, 0, 0);
        server.overworld().addFreshEntity(villager);
        return villager;
    }

    void rightClick(Villager villager) {
        mc.gameMode.interact(mc.player, villager, InteractionHand.MAIN_HAND);
    }

    /** Clicks the open screen's widget with this label. */
    void click(String label) {
        AbstractWidget widget = mc.screen.children().stream()
            .filter(w -> w.getMessage().getString().equals(label)).findFirst().orElseThrow();
        // Clicks 1 px inside the top-left corner; orElseThrow fails the test when no widget has
        // that label.
        mc.screen.mouseClicked(widget.getX() + 1, widget.getY() + 1);
    }

    /**
     * A count of zero or less runs no ticks.
     */
    void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.tickServer();
        }
    }

    /** What the open screen draws, with the mouse at (x, y). */
    List<String> draw(int mouseX, int mouseY) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        // Draws with a partial tick of 0 and returns every recorded line, fills included.
        mc.screen.extractRenderState(graphics, mouseX, mouseY, 0);
        return graphics.lines();
    }
}
