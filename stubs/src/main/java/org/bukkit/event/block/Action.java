// Stand-in for the Paper API (see README): only the members that PrivoVel calls.
package org.bukkit.event.block;

public enum Action {
    RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
