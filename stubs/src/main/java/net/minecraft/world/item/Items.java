// Stand-in for the game's Items: the items used here.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public final class Items {
    private Items() {}

    public static final Item IRON_HELMET = new Item("iron_helmet", 1, EquipmentSlot.HEAD);
    public static final Item IRON_SWORD = new Item("iron_sword", 1, null);
    public static final Item BREAD = block("bread");
    public static final Item BLAST_FURNACE = block("blast_furnace");
    public static final Item SMOKER = block("smoker");
    public static final Item CARTOGRAPHY_TABLE = block("cartography_table");
    public static final Item BREWING_STAND = block("brewing_stand");
    public static final Item COMPOSTER = block("composter");
    public static final Item BARREL = block("barrel");
    public static final Item FLETCHING_TABLE = block("fletching_table");
    public static final Item CAULDRON = block("cauldron");
    public static final Item LECTERN = block("lectern");
    public static final Item STONECUTTER = block("stonecutter");
    public static final Item LOOM = block("loom");
    public static final Item SMITHING_TABLE = block("smithing_table");
    public static final Item GRINDSTONE = block("grindstone");
    public static final Item VILLAGER_SPAWN_EGG = block("villager_spawn_egg");

    private static Item block(String name) {
        return new Item(name, 64, null);
    }
}
