package com.privovel.listener;

import com.privovel.PrivoVelPlugin;
import com.privovel.manager.AbilityManager;

import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.entity.Drowned;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Listener for Drowned AI control.
 * Removes tridents from natural Drowned and controls ability-spawned Drowned.
 */
public class DrownedListener implements Listener {

    private final PrivoVelPlugin plugin;
    private final AbilityManager abilityManager;

    public DrownedListener(PrivoVelPlugin plugin) {
        this.plugin = plugin;
        // Cached once, so the plugin must create AbilityManager before this listener.
        this.abilityManager = plugin.getAbilityManager();
    }

    /**
     * Handle Drowned spawning - remove trident equipment unless it's an ability-spawned Drowned.
     *
     * @param event The CreatureSpawnEvent
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onCreatureSpawn(CreatureSpawnEvent event) {
        // HIGHEST priority makes this run after lower-priority handlers, so equipment they give a
        // natural Drowned is stripped too.
        if (!(event.getEntity() instanceof Drowned drowned)) {
            return;
        }

        // Check if this is an ability-spawned Drowned (skip removing trident)
        if (abilityManager.isAbilityDrowned(drowned)) {
            return;
        }

        // Remove trident from natural Drowned
        removeTridentEquipment(drowned);
    }

    /**
     * Handle Drowned death - clear drops for ability-spawned Drowned.
     *
     * @param event The EntityDeathEvent
     */
    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        // Ability Drowned drop nothing and give no experience. Natural ones keep their other loot
        // but lose any trident, including one picked up after spawning.
        if (!(event.getEntity() instanceof Drowned drowned)) {
            return;
        }

        // Check if this is an ability-spawned Drowned
        if (abilityManager.isAbilityDrowned(drowned)) {
            // Clear all drops and experience
            event.getDrops().clear();
            event.setDroppedExp(0);
            return;
        }

        // For natural Drowned, remove trident from drops if present
        event.getDrops().removeIf(item -> item != null && item.getType() == Material.TRIDENT);
    }

    /**
     * Handle Drowned targeting - prevent ability-spawned Drowned from targeting entities.
     *
     * @param event The EntityTargetLivingEntityEvent
     */
    @EventHandler
    public void onEntityTarget(EntityTargetLivingEntityEvent event) {
        if (!(event.getEntity() instanceof Drowned drowned)) {
            return;
        }

        // Cancel targeting for ability-spawned Drowned
        if (abilityManager.isAbilityDrowned(drowned)) {
            // Every target choice is cancelled for ability Drowned, whatever the game picked.
            event.setCancelled(true);
        }
    }

    /**
     * Handle player damage to track the target for Drowned AI.
     *
     * @param event The EntityDamageByEntityEvent
     */
    @EventHandler
    public void onEntityDamage(EntityDamageByEntityEvent event) {
        // Only direct hits count. For arrows or thrown tridents the damager is the projectile, so
        // no target is set.
        if (!(event.getDamager() instanceof Player player)) {
            return;
        }

        UUID ownerUuid = player.getUniqueId();
        Entity target = event.getEntity();

        // Set the target for the owner's Drowned
        if (target instanceof LivingEntity livingTarget) {
            // Called on every hit by any player, whether or not that player has Drowned.
            abilityManager.setTargetForOwner(ownerUuid, livingTarget);
        }
    }

    /**
     * Remove trident equipment from a Drowned.
     *
     * @param drowned The Drowned to process
     */
    private void removeTridentEquipment(Drowned drowned) {
        // With no equipment there is nothing to strip.
        if (drowned.getEquipment() == null) {
            return;
        }

        ItemStack hand = drowned.getEquipment().getItemInMainHand();

        // Only the main hand is checked; other slots are left alone.
        if (hand != null && hand.getType() == Material.TRIDENT) {
            // Remove the trident from Drowned's hand
            drowned.getEquipment().setItemInMainHand(null);

            // Also set the drop chance to 0 to prevent drops
            drowned.getEquipment().setItemInMainHandDropChance(0.0f);
        }
    }
}
