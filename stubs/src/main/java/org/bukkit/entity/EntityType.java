// Stand-in for the Paper API (see README): only the members that PrivoVel calls.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, DROWNED, DROPPED_ITEM, FIREWORK_ROCKET
}
