// Stand-in for the Paper API (see README): only the members that PrivoVel calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.inventory.EntityEquipment;

public class LivingEntity extends Entity {

    private final EntityEquipment equipment = new EntityEquipment();
    private boolean removeWhenFarAway = true;

    public LivingEntity(EntityType type, Location location, UUID uniqueId) {
        super(type, location, uniqueId);
    }

    public EntityEquipment getEquipment() {
        return equipment;
    }

    /**
     * Only recorded for toString; the stub never despawns a far creature, unlike the server.
     */
    public void setRemoveWhenFarAway(boolean remove) {
        removeWhenFarAway = remove;
    }

    @Override
    public String toString() {
        return super.toString() + " holding " + equipment.getItemInMainHand() + (removeWhenFarAway ? "" : ", kept when far away");
    }
}
