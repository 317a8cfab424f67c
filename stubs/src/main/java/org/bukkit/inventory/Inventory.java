// Stand-in for the Paper API (see README): only the members that PrivoVel calls.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class Inventory {

    private final ItemStack[] slots;

    public Inventory(int size) {
        slots = new ItemStack[size];
    }

    public int firstEmpty() {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                return i;
            }
        }
        return -1;
    }

    /** Puts each item into the first empty slot; an item that finds none is left out. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            int slot = firstEmpty();
            if (slot != -1) {
                slots[slot] = item;
            }
        }
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item;
    }

    public ItemStack[] getContents() {
        return slots.clone();
    }

    /** Empties every slot that holds this item. */
    public void remove(ItemStack item) {
        for (int i = 0; i < slots.length; i++) {
            if (item.equals(slots[i])) {
                slots[i] = null;
            }
        }
    }

    public void clear() {
        Arrays.fill(slots, null);
    }

    @Override
    public String toString() {
        Map<Integer, ItemStack> items = new TreeMap<>();
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null) {
                items.put(i, slots[i]);
            }
        }
        return items.toString();
    }
}
