/*
 * Adapts a villager's six equipment slots to the Container interface, so menu slots read and write
 * directly on the villager rather than on a copy held here. Each index maps through SLOTS to one
 * equipment slot.
 */
package io.github.raldalio.villagermenu;

import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class VillagerEquipmentContainer implements Container {
    /**
     * This order fixes the index mapping: the menu treats indices 0-3 as armor, 4 as the main hand
     * and 5 as the off hand.
     */
    public static final EquipmentSlot[] SLOTS = {
        EquipmentSlot.HEAD,
        EquipmentSlot.CHEST,
        EquipmentSlot.LEGS,
        EquipmentSlot.FEET,
        EquipmentSlot.MAINHAND,
        EquipmentSlot.OFFHAND
    };

    private final Villager villager;

    public VillagerEquipmentContainer(Villager villager) {
        this.villager = villager;
    }

    @Override
    public int getContainerSize() {
        return SLOTS.length;
    }

    @Override
    public boolean isEmpty() {
        for (EquipmentSlot slot : SLOTS) {
            if (!villager.getItemBySlot(slot).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack getItem(int index) {
        return villager.getItemBySlot(SLOTS[index]);
    }

    @Override
    public ItemStack removeItem(int index, int count) {
        ItemStack current = villager.getItemBySlot(SLOTS[index]);
        // split shrinks the stored stack in place and returns the taken part. For example, 5 items
        // split with count 2 gives back 2 and leaves 3, which the next line writes back to the
        // slot.
        ItemStack removed = current.split(count);
        villager.setItemSlot(SLOTS[index], current);
        return removed;
    }

    @Override
    public ItemStack removeItemNoUpdate(int index) {
        ItemStack current = villager.getItemBySlot(SLOTS[index]);
        villager.setItemSlot(SLOTS[index], ItemStack.EMPTY);
        return current;
    }

    @Override
    public void setItem(int index, ItemStack stack) {
        villager.setItemSlot(SLOTS[index], stack);
    }

    @Override
    public void setChanged() {
    }

    @Override
    public boolean stillValid(Player player) {
        // 64 is a squared distance, so the player must be within 8 blocks.
        return villager.isAlive() && player.distanceToSqr(villager) < 64.0D;
    }

    @Override
    public void clearContent() {
        for (EquipmentSlot slot : SLOTS) {
            villager.setItemSlot(slot, ItemStack.EMPTY);
        }
    }
}
