/*
 * Client screen for the villager inventory menu, drawing a framed window, a recess under every
 * menu slot, a preview box showing the villager's job icon, and two hand-slot labels, with the
 * shared tab strip above. The villager data comes from the menu and feeds both the tabs and the
 * job icon. When the menu reports that the viewer cannot edit, lock icons are drawn over the
 * villager's inventory and equipment slots, on a layer above the items.
 */
package io.github.raldalio.villagermenu.client;

import io.github.raldalio.maltcore.client.render.ContainerWindow;
import io.github.raldalio.villagermenu.VillagerInventoryMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class VillagerInventoryScreen extends AbstractContainerScreen<VillagerInventoryMenu> {

    private static final int COLOR_TEXT = 0xFF404040;
    private static final int COLOR_PREVIEW_BORDER = 0xFF373737;
    private static final int COLOR_PREVIEW_BG = 0xFF000000;

    // The first menu slots that get a lock icon when the viewer cannot edit.
    private static final int EQUIPMENT_SLOT_START = VillagerInventoryMenu.VILLAGER_INV_SIZE;
    /**
     * Counts from slot 0 through the end of the equipment block, so the menu must add its villager
     * inventory slots first and its equipment slots right after.
     */
    private static final int LOCKED_SLOT_COUNT = EQUIPMENT_SLOT_START + VillagerInventoryMenu.EQUIPMENT_SIZE;

    private static final Identifier LOCK_ICON =
            Identifier.fromNamespaceAndPath("villagermenu", "textures/gui/locked_slot.png");

    public VillagerInventoryScreen(VillagerInventoryMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title, VillagerInventoryMenu.IMAGE_WIDTH, VillagerInventoryMenu.IMAGE_HEIGHT);
        this.inventoryLabelX = VillagerInventoryMenu.MAIN_X;
        this.inventoryLabelY = 72;
    }

    @Override
    protected void init() {
        super.init();
        // Runs after super.init() so that topPos is set; the strip is centred on the whole screen
        // and sits TAB_HEIGHT + 2 px above the window. The menu's data is passed on so the Status
        // tab can open already seeded.
        VillagerMenuTabs.addTabs(this::addRenderableWidget,
                (this.width - VillagerMenuTabs.STRIP_WIDTH) / 2, this.topPos - VillagerMenuTabs.TAB_HEIGHT - 2,
                menu.getData().entityId(), VillagerMenuTabs.Tab.INVENTORY, menu.getData());
    }

    /**
     * The profession's workstation as an emblem; a villager spawn egg for anything else.
     */
    private static ItemStack jobIcon(String professionId) {
        // Professions not listed here, such as "none" or "nitwit", get the spawn egg; for example,
        // "librarian" gives a lectern.
        Item item = switch (professionId) {
            case "armorer" -> Items.BLAST_FURNACE;
            case "butcher" -> Items.SMOKER;
            case "cartographer" -> Items.CARTOGRAPHY_TABLE;
            case "cleric" -> Items.BREWING_STAND;
            case "farmer" -> Items.COMPOSTER;
            case "fisherman" -> Items.BARREL;
            case "fletcher" -> Items.FLETCHING_TABLE;
            case "leatherworker" -> Items.CAULDRON;
            case "librarian" -> Items.LECTERN;
            case "mason" -> Items.STONECUTTER;
            case "shepherd" -> Items.LOOM;
            case "toolsmith" -> Items.SMITHING_TABLE;
            case "weaponsmith" -> Items.GRINDSTONE;
            default -> Items.VILLAGER_SPAWN_EGG;
        };
        return new ItemStack(item);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        ContainerWindow.draw(graphics, this.leftPos, this.topPos, this.imageWidth, this.imageHeight);
        // One recess per slot, drawn straight from the menu so they track the layout.
        for (Slot slot : this.menu.slots) {
            // Slot coordinates are relative to the window, so they are offset by leftPos and
            // topPos.
            ContainerWindow.drawSlot(graphics, this.leftPos + slot.x, this.topPos + slot.y);
        }
        // The box is drawn before the item so that the icon paints on top of it; subtracting 8
        // (half of a 16 px item) centres the item on the box.
        drawPreviewBox(graphics);
        // Job icon centred in the preview box.
        graphics.fakeItem(jobIcon(menu.getData().professionId()),
                this.leftPos + VillagerInventoryMenu.PREVIEW_X + VillagerInventoryMenu.PREVIEW_WIDTH / 2 - 8,
                this.topPos + VillagerInventoryMenu.PREVIEW_Y + VillagerInventoryMenu.PREVIEW_HEIGHT / 2 - 8);
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // No super call is made, so these two hand labels are the only labels this method draws.
        graphics.text(this.font,
                Component.translatable("label.villagermenu.slot.mainhand"),
                134, 22, COLOR_TEXT, false);
        graphics.text(this.font,
                Component.translatable("label.villagermenu.slot.offhand"),
                134, 50, COLOR_TEXT, false);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        // View-only: a lock icon over each locked slot, on a layer above the items.
        if (!menu.canEdit()) {
            // super has already drawn the items, so moving to the next stratum places the locks
            // above them.
            graphics.nextStratum();
            // Requires the menu to have at least LOCKED_SLOT_COUNT slots.
            for (int i = 0; i < LOCKED_SLOT_COUNT; i++) {
                Slot slot = menu.slots.get(i);
                // An 8 px icon drawn over the slot's right half, starting one pixel above its top
                // edge.
                ContainerWindow.icon(graphics, LOCK_ICON, this.leftPos + slot.x + 8, this.topPos + slot.y - 1, 8);
            }
        }
    }

    /**
     * A framed black box behind the job icon.
     */
    private void drawPreviewBox(GuiGraphicsExtractor graphics) {
        int x = this.leftPos + VillagerInventoryMenu.PREVIEW_X;
        int y = this.topPos + VillagerInventoryMenu.PREVIEW_Y;
        int right = x + VillagerInventoryMenu.PREVIEW_WIDTH;
        int bottom = y + VillagerInventoryMenu.PREVIEW_HEIGHT;

        graphics.fill(x, y, right, bottom, COLOR_PREVIEW_BORDER);
        // The black fill is inset by 1 px on each side, which leaves a 1 px border of the first
        // fill showing around it.
        graphics.fill(x + 1, y + 1, right - 1, bottom - 1, COLOR_PREVIEW_BG);
    }
}
