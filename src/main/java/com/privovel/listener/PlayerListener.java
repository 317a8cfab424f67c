package com.privovel.listener;

import com.destroystokyo.paper.event.player.PlayerArmorChangeEvent;
import com.privovel.PrivoVelPlugin;
import com.privovel.manager.TridentManager;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Listener for player-related events.
 * Handles full Netherite detection and trident restoration on join.
 */
public class PlayerListener implements Listener {

    private final PrivoVelPlugin plugin;
    private final TridentManager tridentManager;

    public PlayerListener(PrivoVelPlugin plugin) {
        this.plugin = plugin;
        // Cached at construction, so TridentManager must exist before this listener is built.
        this.tridentManager = plugin.getTridentManager();
    }

    /**
     * Check for full Netherite armor on join and trident loss recovery.
     *
     * @param event The PlayerJoinEvent
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerJoin(PlayerJoinEvent event) {
        // The award check runs first, so the restore check sees whatever state the award leaves.
        Player player = event.getPlayer();

        // Check for full Netherite armor
        checkFullNetherite(player);

        // Check for trident loss and restore
        restoreTridentIfNeeded(player);
    }

    /**
     * Check when player changes armor to detect full Netherite.
     *
     * @param event The PlayerArmorChangeEvent
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerArmorChange(PlayerArmorChangeEvent event) {
        Player player = event.getPlayer();
        // Fires for any single armor slot change, and the full set is checked again each time.
        checkFullNetherite(player);
    }

    /**
     * Check if player is wearing full Netherite armor.
     *
     * @param player The player to check
     */
    private void checkFullNetherite(Player player) {
        // Skip if already awarded
        if (tridentManager.isAwarded()) {
            // The award is global: once isAwarded() is true, no player's armor is checked again.
            return;
        }

        // Only item types are compared. Enchantments, durability and names do not matter.
        PlayerInventory inventory = player.getInventory();

        // Check each slot
        if (hasNetheriteHelmet(inventory) &&
                hasNetheriteChestplate(inventory) &&
                hasNetheriteLeggings(inventory) &&
                hasNetheriteBoots(inventory)) {

            // Award trident to this player
            tridentManager.awardTrident(player);
        }
    }

    private boolean hasNetheriteHelmet(PlayerInventory inventory) {
        ItemStack helmet = inventory.getHelmet();
        return helmet != null && helmet.getType() == Material.NETHERITE_HELMET;
    }

    private boolean hasNetheriteChestplate(PlayerInventory inventory) {
        ItemStack chestplate = inventory.getChestplate();
        return chestplate != null && chestplate.getType() == Material.NETHERITE_CHESTPLATE;
    }

    private boolean hasNetheriteLeggings(PlayerInventory inventory) {
        ItemStack leggings = inventory.getLeggings();
        return leggings != null && leggings.getType() == Material.NETHERITE_LEGGINGS;
    }

    private boolean hasNetheriteBoots(PlayerInventory inventory) {
        ItemStack boots = inventory.getBoots();
        return boots != null && boots.getType() == Material.NETHERITE_BOOTS;
    }

    /**
     * Check if the owner lost their trident and restore it.
     *
     * @param player The player to check
     */
    private void restoreTridentIfNeeded(Player player) {
        // Non-owners have nothing to restore.
        if (!tridentManager.isOwner(player)) {
            return;
        }

        // Check if trident still exists in inventory or ender chest
        boolean hasTrident = tridentManager.containsTrident(player.getInventory()) ||
                tridentManager.containsTrident(player.getEnderChest());

        // A trident in the ender chest counts as held, so none is given. When it is stored and
        // missing, the player is told whether the give worked.
        if (!hasTrident && tridentManager.isTridentStored()) {
            // Trident was lost somehow, restore it if slot is available
            boolean success = tridentManager.giveToPlayerSafely(player);
            if (success) {
                // Every message is the prefix, a space, then the config text, colorized as one
                // string.
                player.sendMessage(plugin.getConfigManager().colorize(
                        plugin.getConfigManager().getPrefix() + " " +
                                plugin.getConfigManager().getMessage("restore-given")));
            } else {
                player.sendMessage(plugin.getConfigManager().colorize(
                        plugin.getConfigManager().getPrefix() + " " +
                                plugin.getConfigManager().getMessage("restore-full")));
            }
        } else if (!hasTrident) {
            // Only reached when the block above did not run, so a trident given back there is not
            // given a second time.
            // Not stored either, try to give it back silently unless it succeeds
            boolean success = tridentManager.giveToPlayerSafely(player);
            if (success) {
                player.sendMessage(plugin.getConfigManager().colorize(
                        plugin.getConfigManager().getPrefix() + " " +
                                plugin.getConfigManager().getMessage("restore-given")));
            }
        }
    }
}
