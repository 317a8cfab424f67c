// Stand-in for the Paper API (see README): only the members that PrivoVel calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.persistence.PersistentDataContainer;

public class Entity {

    private final EntityType type;
    private final UUID uniqueId;
    /**
     * The stub has no movement, so getLocation always gives the spawn point, while a Bukkit
     * entity's location changes as it moves.
     */
    private final Location location;
    private final PersistentDataContainer container = new PersistentDataContainer();
    private boolean removed;
    private boolean persistent = true;
    private boolean unloaded;

    public Entity(EntityType type, Location location, UUID uniqueId) {
        this.type = type;
        this.location = location.clone();
        this.uniqueId = uniqueId;
    }

    public EntityType getType() {
        return type;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }

    public boolean isValid() {
        return !removed && !unloaded;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    /** Stand-in: its chunk unloads or loads again; one that does not persist is not saved, so it is gone. */
    public void setLoaded(boolean loaded) {
        unloaded = !loaded;
        removed |= !persistent;
    }

    public boolean isDead() {
        return removed;
    }

    public void remove() {
        removed = true;
    }

    @Override
    public String toString() {
        return type + " at " + location + (container.getKeys().isEmpty() ? "" : " tagged " + container.getKeys());
    }
}
