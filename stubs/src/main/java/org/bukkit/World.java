// Stand-in for the Paper API (see README): only the members that PrivoVel calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.entity.Drowned;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.inventory.ItemStack;

/** One flat world (see Block); it keeps every entity, and lists those still valid. */
public class World {

    private final List<Entity> entities = new ArrayList<>();

    public int getMinHeight() {
        return -64;
    }

    public int getMaxHeight() {
        return 320;
    }

    public Location getSpawnLocation() {
        return new Location(this, 0.5, 64, 0.5);
    }

    public <T extends Entity> List<T> getEntitiesByClass(Class<T> type) {
        return entities.stream().filter(e -> e.isValid() && type.isInstance(e)).map(type::cast).toList();
    }

    public Entity spawnEntity(Location location, EntityType type) {
        return spawn(location, type, entity -> {
        });
    }

    /** Creates the entity, lets setup equip it, then raises CreatureSpawnEvent for a creature. */
    public Entity spawn(Location location, EntityType type, Consumer<Entity> setup) {
        Entity entity = type == EntityType.DROWNED ? new Drowned(location) : new Firework(location);
        entities.add(entity);
        setup.accept(entity);
        Bukkit.getServer().print("spawned " + type + " at " + location);
        if (entity instanceof LivingEntity living) {
            CreatureSpawnEvent event = new CreatureSpawnEvent(living);
            Bukkit.getServer().getPluginManager().callEvent(event);
            if (event.isCancelled()) {
                entity.remove();
            }
        }
        return entity;
    }

    public Item dropItem(Location location, ItemStack stack) {
        Item item = new Item(location, stack);
        entities.add(item);
        Bukkit.getServer().print(stack + " lies on the ground at " + location);
        return item;
    }

    /** Stand-in: every chunk unloads, as when all players walk away, or loads again. */
    public void setLoaded(boolean loaded) {
        entities.forEach(entity -> entity.setLoaded(loaded));
    }

    public void strikeLightningEffect(Location location) {
        Bukkit.getServer().print("lightning (effect only) at " + location);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Bukkit.getServer().print("sound " + sound + " at " + location);
    }
}
