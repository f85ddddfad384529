/*
 * Builds the villager inventory menu with eight villager inventory slots, six equipment slots,
 * then the player's 27 main and 9 hotbar slots, in that index order. On the server it binds to the
 * villager's own inventory and a VillagerEquipmentContainer; the other constructors use empty
 * SimpleContainers that the server's slot contents are synced into. Villager-side slots ask
 * canEdit, which reads the current status data, so setData changes whether they can be used.
 * Closing on the server releases the villager hold.
 */
package io.github.raldalio.villagermenu;

import io.github.raldalio.villagermenu.server.VillagerMenuServer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class VillagerInventoryMenu extends AbstractContainerMenu {
    public static final int VILLAGER_INV_SIZE = 8;
    public static final int EQUIPMENT_SIZE = VillagerEquipmentContainer.SLOTS.length;

    /**
     * This is the index of the first player slot, 14; indices 0-7 are the villager inventory and
     * 8-13 the equipment.
     */
    private static final int PLAYER_INV_START = VILLAGER_INV_SIZE + EQUIPMENT_SIZE;

    public static final int IMAGE_WIDTH = 202;
    public static final int IMAGE_HEIGHT = 166;

    public static final int VILLAGER_INV_X = 8, VILLAGER_INV_Y = 8;
    public static final int MAIN_X = 32;
    public static final int ARMOR_X = MAIN_X, ARMOR_Y = 8;
    public static final int PREVIEW_X = 54, PREVIEW_Y = 7, PREVIEW_WIDTH = 52, PREVIEW_HEIGHT = 72;
    public static final int HAND_X = 112, HAND_MAIN_Y = 17, HAND_OFF_Y = 45;
    public static final int PLAYER_INV_Y = 84;

    private VillagerStatusData data;
    private final Villager villager;

    /**
     * This constructor matches the menu type factory: there is no villager and the data is EMPTY,
     * so villager-side slots stay locked until the data is replaced.
     */
    public VillagerInventoryMenu(int windowId, Inventory playerInv) {
        this(windowId, playerInv, VillagerStatusData.EMPTY);
    }

    public VillagerInventoryMenu(int windowId, Inventory playerInv, VillagerStatusData data) {
        this(windowId, playerInv, data, null,
            new SimpleContainer(VILLAGER_INV_SIZE),
            new SimpleContainer(EQUIPMENT_SIZE));
    }

    /**
     * Keeps the given villager for armor checks and validity while still using placeholder
     * containers.
     */
    public VillagerInventoryMenu(int windowId, Inventory playerInv, VillagerStatusData data, Villager clientVillager, boolean clientSide) {
        this(windowId, playerInv, data, clientVillager,
            new SimpleContainer(VILLAGER_INV_SIZE),
            new SimpleContainer(EQUIPMENT_SIZE));
    }

    /**
     * Server side: villager must not be null, since its own inventory and equipment are bound
     * directly.
     */
    public VillagerInventoryMenu(int windowId, Inventory playerInv, VillagerStatusData data, Villager villager) {
        this(windowId, playerInv, data, villager,
            villager.getInventory(),
            new VillagerEquipmentContainer(villager));
    }

    private VillagerInventoryMenu(int windowId, Inventory playerInv, VillagerStatusData data, Villager villager,
                                  Container villagerInv, Container equipment) {
        super(ModMenus.getVillagerInventoryMenu(), windowId);
        this.data = data;
        this.villager = villager;

        for (int i = 0; i < VILLAGER_INV_SIZE; ++i) {
            addSlot(new LockableSlot(villagerInv, i, VILLAGER_INV_X, VILLAGER_INV_Y + i * 18));
        }

        for (int i = 0; i < EQUIPMENT_SIZE; ++i) {
            boolean isArmor = i < 4;
            int x = isArmor ? ARMOR_X : HAND_X;
            // Armor slots stack down from y 8 (8, 26, 44, 62); index 4 is the main hand at y 17
            // and index 5 the off hand at y 45.
            int y = isArmor ? ARMOR_Y + i * 18 : (i == 4 ? HAND_MAIN_Y : HAND_OFF_Y);
            addSlot(new EquipmentLockableSlot(equipment, i, x, y, VillagerEquipmentContainer.SLOTS[i], isArmor));
        }

        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Player indices 9-35 are the main inventory; for example, row 1 col 0 is index
                // 18, drawn at y 102. Indices 0-8 are the hotbar, placed below at y 142.
                addSlot(new Slot(playerInv, col + row * 9 + 9, MAIN_X + col * 18, PLAYER_INV_Y + row * 18));
            }
        }

        for (int col = 0; col < 9; ++col) {
            addSlot(new Slot(playerInv, col, MAIN_X + col * 18, 142));
        }
    }

    public VillagerStatusData getData() {
        return data;
    }

    public void setData(VillagerStatusData data) {
        this.data = data;
    }

    public boolean canEdit() {
        return data.canEdit();
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }

        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();

        // Villager and equipment slots move into player slots 14-49, filled from the end so the
        // hotbar is tried first. Player slots move only into the eight villager inventory slots,
        // never into equipment.
        if (index < PLAYER_INV_START) {
            if (!canEdit()) {
                // Returning EMPTY ends the shift-click, so a locked menu moves nothing in either
                // direction.
                return ItemStack.EMPTY;
            }
            if (!moveItemStackTo(stack, PLAYER_INV_START, slots.size(), true)) {
                return ItemStack.EMPTY;
            }
        } else {
            if (!canEdit()) {
                return ItemStack.EMPTY;
            }
            if (!moveItemStackTo(stack, 0, VILLAGER_INV_SIZE, false)) {
                return ItemStack.EMPTY;
            }
        }

        // moveItemStackTo shrinks the stack in place; an emptied slot is cleared, and a partly
        // moved one is just marked changed.
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return original;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        if (villager != null && player instanceof ServerPlayer serverPlayer) {
            VillagerMenuServer.releaseMenuHold(serverPlayer, villager);
        }
    }

    @Override
    public boolean stillValid(Player player) {
        // A menu without a villager stays valid; otherwise the villager must be alive and within 8
        // blocks (squared distance 64).
        return villager == null || villager.isAlive() && player.distanceToSqr(villager) < 64.0D;
    }

    /**
     * Both taking and placing are allowed only while the status data permits editing.
     */
    private class LockableSlot extends Slot {
        LockableSlot(Container container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean mayPickup(Player player) {
            return VillagerInventoryMenu.this.canEdit();
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return VillagerInventoryMenu.this.canEdit();
        }
    }

    private class EquipmentLockableSlot extends LockableSlot {
        private final EquipmentSlot equipmentSlot;
        private final boolean isArmor;

        EquipmentLockableSlot(Container container, int index, int x, int y, EquipmentSlot equipmentSlot, boolean isArmor) {
            super(container, index, x, y);
            this.equipmentSlot = equipmentSlot;
            this.isArmor = isArmor;
        }

        @Override
        public int getMaxStackSize() {
            // Armor slots hold one item; hand slots keep the default limit.
            return isArmor ? 1 : super.getMaxStackSize();
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            if (!VillagerInventoryMenu.this.canEdit()) {
                return false;
            }
            if (!isArmor) {
                return true;
            }
            // Armor must suit this slot according to the villager; without a villager, any item is
            // accepted.
            return VillagerInventoryMenu.this.villager == null
                || VillagerInventoryMenu.this.villager.getEquipmentSlotForItem(stack) == equipmentSlot;
        }
    }
}
