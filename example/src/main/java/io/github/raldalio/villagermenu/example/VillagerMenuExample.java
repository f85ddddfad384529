/*
 * Runs a scripted session against the villager window: it loads the mod, starts a single-player
 * server, spawns a jobless villager at x=1 and a librarian at x=-1, and gives the player bread and
 * an iron helmet. Each step acts either through the client (right-clicks, widget clicks, typing)
 * or directly on the server-side menu, and then prints the screen's drawn lines and the villager's
 * server state. The steps must run in order, because later ones reuse the screen or menu that
 * earlier ones left open. The status screen's fields are found by child index. The last steps
 * repeat the same actions as a survival player without edit rights.
 */
package io.github.raldalio.villagermenu.example;

import io.github.raldalio.maltcore.client.ClientNet;
import io.github.raldalio.villagermenu.VillagerMenuMod;
import io.github.raldalio.villagermenu.VillagerStatusData;
import io.github.raldalio.villagermenu.network.ModPayloads;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.neoforged.fml.ModLoader;

/**
 * Plays the mod as a player would, with the stand-in doing the game's part. After each step it
 * prints what the open screen draws (fills left out) and the villager as the server has it.
 */
public final class VillagerMenuExample {
    /**
     * The helpers read MC.screen and MC.player from this one client, so each step acts on whatever
     * screen the previous step left open.
     */
    private static final Minecraft MC = Minecraft.getInstance();
    /** Menu index of the player's first hotbar slot in the villager window. */
    private static final int HOTBAR = 8 + 6 + 27;

    /**
     * Set once in main and read by spawn and show; the player is the first one in the new server's
     * list.
     */
    private static IntegratedServer server;
    private static ServerPlayer player;

    private VillagerMenuExample() {}

    public static void main(String[] args) {
        // The mod is loaded before the server exists, so its payloads and right-click handling are
        // in place for the first step.
        ModLoader.load(VillagerMenuMod.class);
        server = new IntegratedServer(MC);
        player = server.getPlayerList().getPlayers().get(0);
        // Both villagers stand one block from the origin, which is well inside the reach of 64
        // squared (8 blocks).
        Villager jobless = spawn(VillagerProfession.NONE, 1);
        Villager librarian = spawn(VillagerProfession.LIBRARIAN, -1);
        // Inventory indexes 0 and 1 are the first two hotbar slots, so in the window they are menu
        // slots HOTBAR (41) and HOTBAR + 1.
        player.getInventory().setItem(0, new ItemStack(Items.BREAD, 5));
        player.getInventory().setItem(1, new ItemStack(Items.IRON_HELMET));

        // Creative gives instabuild, which Permissions accepts as edit rights, so moving items and
        // editing gossip are allowed.
        player.setGameMode(GameType.CREATIVE);
        rightClick(jobless, "Creative player right-clicks the jobless villager");
        // Shift-clicks the bread from the first hotbar slot into the villager's inventory.
        player.containerMenu.quickMoveStack(player, HOTBAR);
        Slot helmet = player.containerMenu.slots.get(HOTBAR + 1);
        Slot head = player.containerMenu.slots.get(8);
        // Moves the helmet as a click would, but only if the hotbar slot lets it go and the head
        // slot (menu index 8) accepts it.
        if (helmet.mayPickup(player) && head.mayPlace(helmet.getItem())) {
            head.set(helmet.getItem());
            helmet.set(ItemStack.EMPTY);
        }
        server.tickServer();
        show("Shift-clicks the bread into the villager and puts the helmet on its head", jobless);
        click("Status", jobless);
        // Child 3 is taken to be the trading field; if the status screen's widget order changes,
        // this cast fails or the wrong field gets edited.
        EditBox trading = (EditBox) MC.screen.children().get(3);
        // Clicks just inside the box to focus it, then replaces its text with "1x2" rather than a
        // plain number.
        MC.screen.mouseClicked(trading.getX() + 1, trading.getY() + 1);
        trading.setValue("");
        trading.insertText("1x2");
        // Child 6 is the major praise slider; clicking 60 px from its left edge sets the slider's
        // value from that spot.
        AbstractWidget majorPraiseSlider = MC.screen.children().get(6);
        MC.screen.mouseClicked(majorPraiseSlider.getX() + 60, majorPraiseSlider.getY() + 1);
        show("Types 1x2 as trading, drags the major praise slider", jobless);
        // Apply and Clear each go out as a SetGossipPayload, and the server clamps every value to
        // 0..its type's cap.
        click("Apply", jobless);
        click("Clear", jobless);

        rightClick(librarian, "Right-clicks the librarian");
        click("Inventory", librarian);
        click("Status", librarian);
        // The latest hold is the status screen's, not the window's, so the close message matches
        // it and lets the librarian go.
        MC.screen.onClose();
        show("Closes the status screen", librarian);

        rightClick(jobless, "Right-clicks the jobless villager again");
        // 9 squared is 81, which is above the reach of 64, so after the next tick the hold is
        // dropped and the window closes.
        player.setPos(9, 0, 0);
        server.tickServer();
        show("Walks out of reach", jobless);

        player.setPos(0, 0, 0);
        // Survival play with no operator level fails Permissions.canEditWorld, so the next moves
        // and edits should be refused.
        player.setGameMode(GameType.SURVIVAL);
        rightClick(jobless, "Survival player, no edit rights: right-clicks the jobless villager");
        // Menu slot 0 is the villager's first inventory slot, where the bread now sits; without
        // rights the shift-click moves nothing.
        player.containerMenu.quickMoveStack(player, 0);
        server.tickServer();
        show("Tries to shift-click the bread out of the villager", jobless);
        click("Status", jobless);
        // Sends the edit straight to the server, skipping the screen; handleSetGossip drops it, so
        // the printed gossip stays as it was.
        ClientNet.sendToServer(new ModPayloads.SetGossipPayload(jobless.getId(), 25, 0, 0, 0, 0));
        show("Sends a gossip edit anyway", jobless);
    }

    /**
     * The villager is added to the overworld so that it gets the entity id the payloads refer to.
     */
    private static Villager spawn(ResourceKey<VillagerProfession> profession, double x) {
        Villager villager = EntityTypes.VILLAGER.create(server.overworld());
        villager.setVillagerData(villager.getVillagerData().withProfession(profession));
        villager.setPos(x, 0, 0);
        server.overworld().addFreshEntity(villager);
        return villager;
    }

    /**
     * Goes through the client's game mode, as a real click does; a jobless villager opens the
     * window, and one with a job opens trading.
     */
    private static void rightClick(Villager villager, String step) {
        MC.gameMode.interact(MC.player, villager, InteractionHand.MAIN_HAND);
        show(step, villager);
    }

    /**
     * Takes the first child whose label text equals the given label, fails the run through
     * orElseThrow if there is none, and clicks 1 px inside its top-left corner.
     */
    private static void click(String label, Villager villager) {
        AbstractWidget widget = MC.screen.children().stream()
            .filter(w -> w.getMessage().getString().equals(label)).findFirst().orElseThrow();
        MC.screen.mouseClicked(widget.getX() + 1, widget.getY() + 1);
        show("Clicks " + label, villager);
    }

    /** The screen, the mouse on the status screen's reputation bar, and the villager on the server. */
    private static void show(String step, Villager villager) {
        System.out.println("\n== " + step);
        if (MC.screen == null) {
            System.out.println("screen: none");
        } else {
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
            // Puts the mouse at the screen's centre x and 24 px below the top of a 166 px window
            // centred vertically; with a height of 240 that is (240 - 166) / 2 + 24 = 61.
            MC.screen.extractRenderState(graphics, MC.screen.width / 2, (MC.screen.height - 166) / 2 + 24, 0);
            // Fill lines are counted but not printed, so the output lists only text and textures.
            List<String> lines = graphics.lines().stream().filter(line -> !line.startsWith("fill")).toList();
            System.out.println("screen: " + MC.screen.getClass().getSimpleName() + " ("
                + (graphics.lines().size() - lines.size()) + " fills)");
            lines.forEach(line -> System.out.println("  " + line));
        }
        // "held" is true only while this player is the villager's trading player.
        System.out.println("server: inventory " + villager.getInventory() + ", head "
            + villager.getItemBySlot(EquipmentSlot.HEAD) + ", held " + (villager.getTradingPlayer() == player));
        System.out.println("  " + VillagerStatusData.collect(villager, player));
    }
}
