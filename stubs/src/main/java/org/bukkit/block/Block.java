// Stand-in for the Paper API (see README): only the members that PrivoVel calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

/** The stand-in world is flat: stone below y=64, air from y=64 up. */
public class Block {

    private final Location location;

    public Block(Location location) {
        this.location = location;
    }

    public Material getType() {
        return location.getBlockY() < 64 ? Material.STONE : Material.AIR;
    }
}
