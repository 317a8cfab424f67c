package com.privovel.listener;

import com.privovel.PrivoVelPlugin;
import com.privovel.manager.AbilityManager;
import com.privovel.manager.CooldownManager;
import com.privovel.manager.TridentManager;
import com.privovel.util.TridentBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Main trident listener.
 * Handles ability activation, PvP tracking, death handling, and ownership.
 */
public class TridentListener implements Listener {

    private final PrivoVelPlugin plugin;
    private final TridentManager tridentManager;
    private final CooldownManager cooldownManager;
    private final AbilityManager abilityManager;

    // PvP tracking: victim UUID -> attacker data with timestamp
    private final Map<UUID, PvPData> pvpTracker;

    // PvP window in milliseconds (60 seconds)
    private static final long PVP_WINDOW = 60000L;

    public TridentListener(PrivoVelPlugin plugin) {
        this.plugin = plugin;
        this.tridentManager = plugin.getTridentManager();
        this.cooldownManager = plugin.getCooldownManager();
        this.abilityManager = plugin.getAbilityManager();
        // Entries leave only when a kill transfers the trident. Other victims keep theirs until
        // the next PvP hit overwrites it.
        this.pvpTracker = new HashMap<>();
    }

    /**
     * Track PvP damage for Cursed Rebirth feature.
     *
     * @param event The EntityDamageByEntityEvent
     */
    @EventHandler
    public void onPvPDamage(EntityDamageByEntityEvent event) {
        // Only direct player-on-player hits are tracked, because projectile hits have the
        // projectile as damager. Hits cancelled by other plugins are still recorded, since
        // ignoreCancelled is not set.
        if (!(event.getEntity() instanceof Player victim)) {
            return;
        }

        if (!(event.getDamager() instanceof Player attacker)) {
            return;
        }

        // Don't track self-damage
        if (victim.equals(attacker)) {
            return;
        }

        // Track this PvP event
        pvpTracker.put(victim.getUniqueId(), new PvPData(attacker.getUniqueId(), System.currentTimeMillis()));
    }

    /**
     * Handle trident ability activation on right-click.
     *
     * @param event The PlayerInteractEvent
     */
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        ItemStack item = event.getItem();

        // Check if holding a trident
        if (item == null || item.getType() != Material.TRIDENT) {
            return;
        }

        // Check if it's the Legendary Trident
        if (!TridentBuilder.isLegendaryTrident(item, tridentManager.getTridentKey())) {
            return;
        }

        // Check for right-click action
        switch (event.getAction()) {
            case RIGHT_CLICK_AIR:
            case RIGHT_CLICK_BLOCK:
                // Cancelled before the ownership check, so the vanilla use is blocked for owners
                // and non-owners alike.
                event.setCancelled(true);

                // Check ownership
                if (!tridentManager.isOwner(player)) {
                    player.sendActionBar(plugin.getConfigManager().colorize(
                            plugin.getConfigManager().getPrefix() + " " +
                                    plugin.getConfigManager().getMessage("not-owner")));
                    return;
                }

                // Execute ability
                abilityManager.executeAbility(player);
                break;

            default:
                break;
        }
    }

    /**
     * Handle player death - either store or transfer trident, or trigger Cursed Rebirth.
     *
     * @param event The PlayerDeathEvent
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerDeath(PlayerDeathEvent event) {
        // HIGHEST priority lets this edit the drops after lower-priority handlers have changed
        // them.
        Player player = event.getEntity();

        // Check if player is the owner
        if (!tridentManager.isOwner(player)) {
            return;
        }

        // Find and remove trident from drops
        ItemStack trident = null;
        for (ItemStack drop : event.getDrops()) {
            if (TridentBuilder.isLegendaryTrident(drop, tridentManager.getTridentKey())) {
                trident = drop;
                break;
            }
        }

        // If the drops hold no legendary trident, for example with keepInventory or when it sits
        // in the ender chest, ownership and the stored flag stay untouched.
        if (trident == null) {
            return;
        }

        // Remove trident from drops
        event.getDrops().remove(trident);

        // Also try to remove from inventory in case it's still there
        player.getInventory().remove(trident);

        // Check PvP tracking for Cursed Rebirth
        PvPData data = pvpTracker.get(player.getUniqueId());
        long now = System.currentTimeMillis();

        // The window is inclusive. A hit at t=0 ms with death at t=60000 ms transfers, while death
        // at t=60001 ms stores instead.
        if (data != null && (now - data.timestamp) <= PVP_WINDOW) {
            // Transfer to attacker
            Player killer = Bukkit.getPlayer(data.attacker);
            // An offline attacker falls through to storing the trident for the dead owner.
            if (killer != null && killer.isOnline()) {
                tridentManager.transferOwnership(killer);
                // The give result is not checked, so ownership moves even if the killer gets no
                // item.
                tridentManager.giveToPlayerSafely(killer);

                // Clear the PvP tracking
                pvpTracker.remove(player.getUniqueId());
                return;
            }
        }

        // Store trident for owner
        tridentManager.setTridentStored(true);
    }

    /**
     * Handle player respawn - restore trident if slot is available.
     *
     * @param event The PlayerRespawnEvent
     */
    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent event) {
        Player player = event.getPlayer();

        // Check if player is the owner
        if (!tridentManager.isOwner(player)) {
            return;
        }

        // Check if trident already exists in inventory or ender chest
        if (tridentManager.containsTrident(player.getInventory()) ||
                tridentManager.containsTrident(player.getEnderChest())) {
            // Holding it in either inventory means nothing is given, which avoids a duplicate.
            return;
        }

        // Try to restore trident
        boolean success = tridentManager.giveToPlayerSafely(player);
        if (!success) {
            player.sendMessage(plugin.getConfigManager().colorize(
                    plugin.getConfigManager().getPrefix() + " " +
                            plugin.getConfigManager().getMessage("respawn-full")));
        } else {
            player.sendMessage(plugin.getConfigManager().colorize(
                    plugin.getConfigManager().getPrefix() + " " +
                            plugin.getConfigManager().getMessage("respawn-given")));
        }
    }

    /**
     * Handle item pickup - enforce ownership.
     *
     * @param event The EntityPickupItemEvent
     */
    @EventHandler
    public void onItemPickup(EntityPickupItemEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        ItemStack item = event.getItem().getItemStack();

        // Check if it's the Legendary Trident
        if (!TridentBuilder.isLegendaryTrident(item, tridentManager.getTridentKey())) {
            return;
        }

        // Ownership enforcement
        UUID itemOwner = tridentManager.getOwnerUuid();

        // If there's a different owner, transfer ownership to the picker-upper
        if (itemOwner != null && !itemOwner.equals(player.getUniqueId())) {
            // A null owner means no transfer, so picking up an unowned trident claims nothing. The
            // pickup itself is never cancelled.
            tridentManager.transferOwnership(player);
        }
    }

    /**
     * Prevent item despawn.
     *
     * @param event The ItemDespawnEvent
     */
    @EventHandler
    public void onItemDespawn(ItemDespawnEvent event) {
        ItemStack item = event.getEntity().getItemStack();

        if (TridentBuilder.isLegendaryTrident(item, tridentManager.getTridentKey())) {
            // Cancelling lets the dropped trident lie on the ground without despawning.
            event.setCancelled(true);
        }
    }

    /**
     * Prevent item drop.
     *
     * @param event The PlayerDropItemEvent
     */
    @EventHandler
    public void onItemDrop(PlayerDropItemEvent event) {
        ItemStack item = event.getItemDrop().getItemStack();

        if (TridentBuilder.isLegendaryTrident(item, tridentManager.getTridentKey())) {
            // Blocks Q-drops and dragging it out of the inventory window, since both raise this
            // event.
            event.setCancelled(true);

            event.getPlayer().sendMessage(plugin.getConfigManager().colorize(
                    plugin.getConfigManager().getPrefix() + " " +
                            plugin.getConfigManager().getMessage("cannot-drop")));
        }
    }

    /**
     * Handle void saves for the trident.
     *
     * @param event The EntityDamageEvent
     */
    @EventHandler
    public void onItemDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Item itemEntity)) {
            return;
        }

        ItemStack item = itemEntity.getItemStack();

        if (!TridentBuilder.isLegendaryTrident(item, tridentManager.getTridentKey())) {
            return;
        }

        // Check for void damage
        if (event.getCause() == EntityDamageEvent.DamageCause.VOID) {
            // Save the trident and give it back to the owner if online
            UUID owner = tridentManager.getOwnerUuid();
            if (owner != null) {
                Player ownerPlayer = Bukkit.getPlayer(owner);
                if (ownerPlayer != null && ownerPlayer.isOnline()) {
                    // The entity is removed before the give. The give's result only decides
                    // whether a message is sent.
                    itemEntity.remove();
                    boolean success = tridentManager.giveToPlayerSafely(ownerPlayer);
                    if (success) {
                        ownerPlayer.sendMessage(plugin.getConfigManager().colorize(
                                plugin.getConfigManager().getPrefix() + " " +
                                        plugin.getConfigManager().getMessage("death-saved")));
                    }
                }
            }
            // Void damage to the trident is cancelled even when the owner is offline or null, so
            // the entity is not destroyed by it.
            event.setCancelled(true);
        }
    }

    /**
     * Data class for PvP tracking.
     */
    private static class PvPData {
        /**
         * The last attacker's UUID and the hit time in epoch milliseconds.
         */
        final UUID attacker;
        final long timestamp;

        PvPData(UUID attacker, long timestamp) {
            this.attacker = attacker;
            this.timestamp = timestamp;
        }
    }
}
