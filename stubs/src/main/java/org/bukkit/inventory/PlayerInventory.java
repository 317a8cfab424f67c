// Stand-in for the Paper API (see README): only the members that PrivoVel calls.
package org.bukkit.inventory;

import java.util.Arrays;

/** 36 slots, slot 0 held in the hand, and the armor apart. */
public class PlayerInventory extends Inventory {

    /** Stand-in state: helmet, chestplate, leggings, boots. */
    public final ItemStack[] armor = new ItemStack[4];

    public PlayerInventory() {
        super(36);
    }

    public ItemStack getHelmet() {
        return armor[0];
    }

    public ItemStack getChestplate() {
        return armor[1];
    }

    public ItemStack getLeggings() {
        return armor[2];
    }

    public ItemStack getBoots() {
        return armor[3];
    }

    @Override
    public void clear() {
        super.clear();
        Arrays.fill(armor, null);
    }

    @Override
    public String toString() {
        return super.toString() + ", armor " + Arrays.toString(armor);
    }
}
