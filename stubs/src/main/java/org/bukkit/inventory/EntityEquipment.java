// Stand-in for the Paper API (see README): only the members that PrivoVel calls.
package org.bukkit.inventory;

/** A creature's main hand and the chance that it drops on death; no armor is modelled. */
public class EntityEquipment {

    private ItemStack mainHand;
    private float mainHandDropChance = 1.0f;

    public ItemStack getItemInMainHand() {
        return mainHand;
    }

    public void setItemInMainHand(ItemStack item) {
        mainHand = item;
    }

    public float getItemInMainHandDropChance() {
        return mainHandDropChance;
    }

    public void setItemInMainHandDropChance(float chance) {
        mainHandDropChance = chance;
    }

    public void setHelmetDropChance(float chance) {
    }

    public void setChestplateDropChance(float chance) {
    }

    public void setLeggingsDropChance(float chance) {
    }

    public void setBootsDropChance(float chance) {
    }
}
