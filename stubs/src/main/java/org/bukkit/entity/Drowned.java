// Stand-in for the Paper API (see README): only the members that PrivoVel calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class Drowned extends LivingEntity {

    private LivingEntity target;

    public Drowned(Location location) {
        super(EntityType.DROWNED, location, UUID.randomUUID());
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    @Override
    public String toString() {
        return super.toString() + ", target " + (target instanceof Player player ? player.getName() : target);
    }
}
