// Stand-in for the Paper API (see README): only the members that PrivoVel calls.
package org.bukkit;

public enum Material {
    AIR, STONE, TRIDENT,
    NETHERITE_HELMET, NETHERITE_CHESTPLATE, NETHERITE_LEGGINGS, NETHERITE_BOOTS,
    DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS;

    public boolean isSolid() {
        return this == STONE;
    }
}
