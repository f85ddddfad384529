// Stand-in for the game's SimpleContainer.
package net.minecraft.world;

import java.util.Arrays;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        items = new ItemStack[size];
        Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() {
        return items.length;
    }

    @Override
    public boolean isEmpty() {
        return Arrays.stream(items).allMatch(ItemStack::isEmpty);
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public ItemStack removeItem(int index, int count) {
        return items[index].split(count);
    }

    @Override
    public ItemStack removeItemNoUpdate(int index) {
        ItemStack stack = items[index];
        items[index] = ItemStack.EMPTY;
        return stack;
    }

    @Override
    public void setItem(int index, ItemStack stack) {
        items[index] = stack;
    }

    /**
     * Does nothing here, whereas the game's SimpleContainer notifies its listeners.
     */
    @Override
    public void setChanged() {
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public void clearContent() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override
    public String toString() {
        return Arrays.stream(items).filter(s -> !s.isEmpty()).toList().toString();
    }
}
