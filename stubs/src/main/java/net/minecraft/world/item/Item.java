// Stand-in for the game's Item: a name, a stack size and, for armour, its slot.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class Item {
    final String name;
    final int maxStackSize;
    final EquipmentSlot equipmentSlot;

    Item(String name, int maxStackSize, EquipmentSlot equipmentSlot) {
        this.name = name;
        this.maxStackSize = maxStackSize;
        this.equipmentSlot = equipmentSlot;
    }

    public EquipmentSlot getEquipmentSlot() {
        return equipmentSlot;
    }

    @Override
    public String toString() {
        return name;
    }
}
