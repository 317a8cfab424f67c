/*
 * Lets a player summon a ring of drowned around themselves, tracks those drowned per owner, and
 * plays the effects for being awarded the trident. executeAbility first checks one plugin-wide
 * cooldown. If it allows the cast, it spawns the drowned at standable spots from findSafeLocation,
 * arms each one, tags it with the two persistent-data keys and records its id in activeDrowned. It
 * then starts the cooldown and schedules a task that removes that cast's drowned and drops their
 * ids again. Other code reads the tags through isAbilityDrowned and getDrownedOwner and retargets
 * an owner's drowned with setTargetForOwner.
 */
package com.privovel.manager;

import com.privovel.PrivoVelPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Drowned;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;

public class AbilityManager {

    private final PrivoVelPlugin plugin;
    private final NamespacedKey abilityDrownedKey;
    private final NamespacedKey ownerKey;
    private final Random random;

    // Map<OwnerUUID, List<DrownedUUID>>
    private final Map<UUID, List<UUID>> activeDrowned;

    /**
     * Both keys are namespaced by the plugin, so the tags they write on entities are read back by
     * the same key objects in isAbilityDrowned and getDrownedOwner.
     */
    public AbilityManager(PrivoVelPlugin plugin) {
        this.plugin = plugin;
        this.abilityDrownedKey = new NamespacedKey(plugin, "ability_drowned");
        this.ownerKey = new NamespacedKey(plugin, "summoner_owner");
        this.random = new Random();
        this.activeDrowned = new HashMap<>();
    }

    /**
     * Dead drowned stay in the list until their cast's despawn task drops them, and adding the
     * same drowned twice is not prevented.
     */
    public void trackDrowned(UUID owner, Drowned drowned) {
        activeDrowned.computeIfAbsent(owner, k -> new ArrayList<>()).add(drowned.getUniqueId());
    }

    /**
     * Points every tracked drowned of this owner at the target. Ids whose entity is gone, dead or
     * not a Drowned are skipped, and an owner with no list is a no-op.
     */
    public void setTargetForOwner(UUID owner, LivingEntity target) {
        List<UUID> drownedIds = activeDrowned.get(owner);
        if (drownedIds == null) return;

        for (UUID id : drownedIds) {
            Entity e = Bukkit.getEntity(id);
            if (e instanceof Drowned d && d.isValid() && !d.isDead()) {
                d.setTarget(target);
            }
        }
    }

    /**
     * Drops the ids of one cast's drowned for this owner. Drowned from the owner's other casts
     * stay tracked.
     */
    public void cleanupOwner(UUID owner, List<Drowned> drowned) {
        List<UUID> ids = activeDrowned.get(owner);
        if (ids != null) {
            // List.remove(Object) drops one occurrence per drowned, and the owner's list stays in
            // the map even when it ends up empty.
            drowned.forEach(d -> ids.remove(d.getUniqueId()));
        }
    }

    public NamespacedKey getAbilityDrownedKey() {
        return abilityDrownedKey;
    }

    public NamespacedKey getOwnerKey() {
        return ownerKey;
    }

    public boolean isAbilityDrowned(Drowned drowned) {
        PersistentDataContainer pdc = drowned.getPersistentDataContainer();
        // Only the key's presence is checked, not the boolean stored under it.
        return pdc.has(abilityDrownedKey, PersistentDataType.BOOLEAN);
    }

    public UUID getDrownedOwner(Drowned drowned) {
        PersistentDataContainer pdc = drowned.getPersistentDataContainer();
        String uuidStr = pdc.get(ownerKey, PersistentDataType.STRING);
        // A drowned without an owner entry gives null, and a stored string that is not a valid
        // UUID makes UUID.fromString throw IllegalArgumentException.
        if (uuidStr == null)
            return null;
        return UUID.fromString(uuidStr);
    }

    public void executeAbility(Player player) {
        // There is one cooldown for the whole plugin, so a cast by any player blocks every player
        // until it ends. While blocked, only the remaining seconds are shown in the action bar and
        // nothing spawns.
        if (plugin.getCooldownManager().isOnCooldown()) {
            int remaining = plugin.getCooldownManager().getRemainingSeconds();
            String prefix = plugin.getConfigManager().getPrefix();
            player.sendActionBar(plugin.getConfigManager()
                    .colorize(prefix + " " + plugin.getConfigManager().getMessage("cooldown", "%seconds%",
                            String.valueOf(remaining))));
            return;
        }

        int count = plugin.getConfigManager().getDrownedCount();
        int despawn = plugin.getConfigManager().getDespawnTime();
        Location center = player.getLocation();
        World world = center.getWorld();

        // Spawn drowned ring
        List<Drowned> spawned = new ArrayList<>();
        double radius = 6.0;

        // Spaces the drowned evenly on a circle of radius 6 at the player's height. With a count
        // of 4 the angles are 0, π/2, π and 3π/2, giving x/z offsets (6,0), (0,6), (-6,0) and
        // (0,-6). A count of zero skips the loop but the cooldown and despawn task still run.
        for (int i = 0; i < count; i++) {
            double angle = (2 * Math.PI * i) / count;
            double x = center.getX() + radius * Math.cos(angle);
            double z = center.getZ() + radius * Math.sin(angle);
            double y = center.getY();

            Location spawnLoc = new Location(world, x, y, z);
            // Each ring point keeps its x and z but takes the height found by findSafeLocation,
            // before the lightning and the spawn use it.
            spawnLoc = findSafeLocation(spawnLoc);

            // strikeLightningEffect shows the strike without dealing damage or starting fire.
            world.strikeLightningEffect(spawnLoc);

            Drowned drowned = (Drowned) world.spawnEntity(spawnLoc, EntityType.DROWNED);

            // Give trident to drowned
            ItemStack trident = new ItemStack(Material.TRIDENT);
            drowned.getEquipment().setItemInMainHand(trident);
            drowned.getEquipment().setItemInMainHandDropChance(0.0f);

            // No armor drops
            drowned.getEquipment().setHelmetDropChance(0.0f);
            drowned.getEquipment().setChestplateDropChance(0.0f);
            drowned.getEquipment().setLeggingsDropChance(0.0f);
            drowned.getEquipment().setBootsDropChance(0.0f);

            // Mark as ability drowned
            PersistentDataContainer pdc = drowned.getPersistentDataContainer();
            pdc.set(abilityDrownedKey, PersistentDataType.BOOLEAN, true);
            // The owner is stored as a UUID string on the entity itself, which is what
            // getDrownedOwner parses back.
            pdc.set(ownerKey, PersistentDataType.STRING, player.getUniqueId().toString());

            // Stops the server from despawning them by distance, and from saving them when their
            // chunk unloads, so the scheduled task below controls their lifetime.
            drowned.setRemoveWhenFarAway(false);
            drowned.setPersistent(false);
            trackDrowned(player.getUniqueId(), drowned);
            spawned.add(drowned);
        }

        // Start cooldown
        plugin.getCooldownManager().startCooldown();

        // Schedule despawn
        final UUID ownerUuid = player.getUniqueId();
        // The despawn time is in seconds while runTaskLater takes ticks at 20 per second, so 30
        // seconds becomes 600 ticks. The task captures this cast's spawned list, removes any still
        // alive, then drops exactly those ids from the owner's list.
        new BukkitRunnable() {
            @Override
            public void run() {
                for (Drowned d : spawned) {
                    if (d.isValid() && !d.isDead()) {
                        d.remove();
                    }
                }
                cleanupOwner(ownerUuid, spawned);
            }
        }.runTaskLater(plugin, despawn * 20L);
    }

    /**
     * Scans downward from three blocks above the input, capped one below the world's max height,
     * down to just above the min height. It looks for a non-solid block resting on a solid one and
     * returns the spot one block above it. For a block Y of 64 the scan tries 67, 66, 65 and so
     * on. With no match the input location itself is returned.
     */
    private Location findSafeLocation(Location loc) {
        // Simple safe location finder
        Location safe = loc.clone();
        World world = loc.getWorld();

        for (double y = Math.min(loc.getBlockY() + 3, world.getMaxHeight() - 1); y > world.getMinHeight(); y -= 1) {
            safe.setY(y);
            if (!safe.getBlock().getType().isSolid() &&
                    safe.clone().add(0, -1, 0).getBlock().getType().isSolid()) {
                return safe.add(0, 1, 0);
            }
        }

        return loc; // Fallback to original
    }

    /**
     * Sends a title with timings in ticks (10 fade in, 70 stay, 20 fade out) and an action-bar
     * line. Then, each behind its own config switch, it sends a server broadcast, plays a dragon
     * growl at the player and launches a firework there.
     */
    public void playAwardEffects(Player player) {
        String prefix = plugin.getConfigManager().getPrefix();
        String msg = plugin.getConfigManager().getMessage("awarded-broadcast", "%player%", player.getName());

        // Title
        player.sendTitle(
                plugin.getConfigManager().getMessage("ability-title"),
                plugin.getConfigManager().getMessage("ability-subtitle"),
                10, 70, 20);

        // Action bar
        player.sendActionBar(plugin.getConfigManager()
                .colorize(prefix + " " + plugin.getConfigManager().getMessage("ability-earned")));

        // Broadcast
        if (plugin.getConfigManager().isBroadcastEnabled()) {
            Bukkit.broadcast(Component
                    .text(plugin.getConfigManager().colorize(prefix + " " + msg)));
        }

        // Sound
        if (plugin.getConfigManager().isSoundsEnabled()) {
            player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ENDER_DRAGON_GROWL, 1.0f, 1.0f);
        }

        // Firework
        if (plugin.getConfigManager().isFireworkEnabled()) {
            spawnFirework(player.getLocation());
        }
    }

    private void spawnFirework(Location location) {
        Firework firework = (Firework) location.getWorld().spawnEntity(location, EntityType.FIREWORK_ROCKET);
        FireworkMeta meta = firework.getFireworkMeta();

        FireworkEffect effect = FireworkEffect.builder()
                .withColor(Color.AQUA, Color.BLUE)
                .withFade(Color.WHITE)
                .with(FireworkEffect.Type.STAR)
                .build();

        meta.addEffect(effect);
        // Power 1 gives the rocket a short flight before the star burst of aqua and blue fading to
        // white.
        meta.setPower(1);
        firework.setFireworkMeta(meta);
    }
}
