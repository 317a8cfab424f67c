/*
 * Tracks the single legendary trident: its owner, whether it has been awarded, and whether it is
 * held back because the owner had no free slot. These three values live in data.yml, are read once
 * at construction and are written back by saveData after every change. awardTrident records the
 * owner, hands the item out through giveToPlayerSafely and triggers the ability manager's award
 * effects. removeTrident and tridentExists find the item by its key in the online owner's
 * inventory and Ender Chest and among dropped items in every loaded world.
 */
package com.privovel.manager;

import com.privovel.PrivoVelPlugin;
import com.privovel.util.TridentBuilder;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class TridentManager {

    private final PrivoVelPlugin plugin;
    private final NamespacedKey tridentKey;
    private final File dataFile;
    private final YamlConfiguration data;

    private UUID ownerUuid;
    private boolean awarded;
    private boolean tridentStored; // Trident kept because inventory and Ender Chest were full

    public TridentManager(PrivoVelPlugin plugin) {
        this.plugin = plugin;
        this.tridentKey = new NamespacedKey(plugin, "legendary_trident");
        this.dataFile = new File(plugin.getDataFolder(), "data.yml");
        this.data = new YamlConfiguration();

        loadData();
    }

    /**
     * A missing file leaves the configuration empty, so the defaults apply: no owner, not awarded,
     * not stored. A load failure is only logged. A non-empty owner string that is not a valid UUID
     * makes UUID.fromString throw and so fails the constructor.
     */
    private void loadData() {
        if (dataFile.exists()) {
            try {
                data.load(dataFile);
            } catch (Exception e) {
                plugin.getLogger().warning(plugin.getConfigManager().getMessage("data-load-error") + e.getMessage());
            }
        }

        String ownerString = data.getString("owner", "");
        this.ownerUuid = ownerString.isEmpty() ? null : UUID.fromString(ownerString);
        this.awarded = data.getBoolean("awarded", false);
        this.tridentStored = data.getBoolean("trident-stored", false);
    }

    public void saveData() {
        // No owner is written as an empty string, which loadData maps back to null.
        data.set("owner", ownerUuid != null ? ownerUuid.toString() : "");
        data.set("awarded", awarded);
        data.set("trident-stored", tridentStored);

        // A failed write is only logged, so the values in memory can be ahead of the file.
        try {
            data.save(dataFile);
        } catch (IOException e) {
            plugin.getLogger().warning(plugin.getConfigManager().getMessage("data-save-error") + e.getMessage());
        }
    }

    public boolean isTridentStored() {
        return tridentStored;
    }

    public void setTridentStored(boolean stored) {
        this.tridentStored = stored;
        saveData();
    }

    public NamespacedKey getTridentKey() {
        return tridentKey;
    }

    /**
     * Returns false when there is no owner, since equals(null) is false.
     */
    public boolean isOwner(Player player) {
        return player.getUniqueId().equals(ownerUuid);
    }

    /**
     * The uuid must not be null because it is the receiver of equals.
     */
    public boolean isOwner(UUID uuid) {
        return uuid.equals(ownerUuid);
    }

    public Player getOwnerPlayer() {
        if (ownerUuid == null)
            return null;
        return Bukkit.getPlayer(ownerUuid);
    }

    public UUID getOwnerUuid() {
        return ownerUuid;
    }

    public void setOwner(UUID uuid) {
        this.ownerUuid = uuid;
        saveData();
    }

    public boolean isAwarded() {
        return awarded;
    }

    public void awardTrident(Player player) {
        if (awarded)
            return;

        // awarded is set and saved before the item is handed out, so any later call returns at
        // once. A trident that finds no free slot is kept as stored.
        awarded = true;
        ownerUuid = player.getUniqueId();
        saveData();

        // Give trident to player
        giveToPlayerSafely(player);

        // Play effects
        plugin.getAbilityManager().playAwardEffects(player);
    }

    /**
     * Puts a new trident in the main inventory only. With no empty slot it returns false, and
     * unlike giveToPlayerSafely it neither tries the Ender Chest nor changes the stored flag.
     */
    public boolean giveTridentToPlayer(Player player) {
        ItemStack trident = TridentBuilder.createLegendaryTrident(tridentKey, plugin.getConfigManager());
        PlayerInventory inventory = player.getInventory();

        // Try to add to inventory
        if (inventory.firstEmpty() == -1) {
            // Inventory is full - return false to indicate failure
            return false;
        }

        inventory.addItem(trident);
        return true;
    }

    /**
     * Gives the trident to the owner player, attempting inventory then Ender Chest,
     * and marks it as stored if both fail.
     * 
     * @param player The owner player
     * @return true if the trident was given, false if it remains marked as stored
     */
    public boolean giveToPlayerSafely(Player player) {
        ItemStack trident = TridentBuilder.createLegendaryTrident(tridentKey, plugin.getConfigManager());
        PlayerInventory inventory = player.getInventory();

        // Try main inventory first
        if (inventory.firstEmpty() != -1) {
            // A successful placement clears the stored flag and saves, so a later retry after
            // space is freed ends the stored state.
            inventory.setItem(inventory.firstEmpty(), trident);
            tridentStored = false;
            saveData();
            return true;
        }

        // Try Ender Chest as backup
        Inventory enderChest = player.getEnderChest();
        if (enderChest.firstEmpty() != -1) {
            enderChest.setItem(enderChest.firstEmpty(), trident);
            tridentStored = false;
            saveData();
            return true;
        }

        // Both full - keep stored
        this.tridentStored = true;
        saveData();
        return false;
    }

    /**
     * Owner copies are removed only while the owner is online, and dropped trident entities are
     * removed in all loaded worlds regardless. It then clears owner and awarded so the trident can
     * be awarded again, and always returns true.
     */
    public boolean removeTrident() {
        // Search owner's inventory
        Player owner = getOwnerPlayer();
        if (owner != null) {
            removeFromInventory(owner.getInventory());
            removeFromInventory(owner.getEnderChest());
        }

        // Search for dropped items in all worlds
        for (World world : Bukkit.getWorlds()) {
            for (Item item : world.getEntitiesByClass(Item.class)) {
                if (TridentBuilder.isLegendaryTrident(item.getItemStack(), tridentKey)) {
                    item.remove();
                }
            }
        }

        ownerUuid = null;
        awarded = false;
        saveData();
        return true;
    }

    private void removeFromInventory(Inventory inventory) {
        for (ItemStack item : inventory.getContents()) {
            if (TridentBuilder.isLegendaryTrident(item, tridentKey)) {
                // Inventory.remove(ItemStack) removes every stack equal to this one, not only the
                // slot being visited.
                inventory.remove(item);
            }
        }
    }

    /**
     * With no owner this reports false at once, even if a dropped trident exists. For an offline
     * owner only dropped items are checked.
     */
    public boolean tridentExists() {
        if (ownerUuid == null)
            return false;

        Player owner = getOwnerPlayer();
        if (owner != null) {
            if (containsTrident(owner.getInventory()) || containsTrident(owner.getEnderChest())) {
                return true;
            }
        }

        // Check dropped items
        for (World world : Bukkit.getWorlds()) {
            for (Item item : world.getEntitiesByClass(Item.class)) {
                if (TridentBuilder.isLegendaryTrident(item.getItemStack(), tridentKey)) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean containsTrident(Inventory inventory) {
        for (ItemStack item : inventory.getContents()) {
            if (TridentBuilder.isLegendaryTrident(item, tridentKey)) {
                return true;
            }
        }
        return false;
    }

    public String getOwnerName() {
        // With no owner the configured no-owner message is returned in place of a name.
        if (ownerUuid == null)
            return plugin.getConfigManager().getMessage("no-owner");

        Player player = Bukkit.getPlayer(ownerUuid);
        if (player != null)
            return player.getName();

        // Owner offline: fall back to the UUID
        return ownerUuid.toString();
    }

    /**
     * Only the recorded owner changes and is announced; no item moves between players.
     */
    public void transferOwnership(Player newOwner) {
        ownerUuid = newOwner.getUniqueId();
        saveData();

        String msg = plugin.getConfigManager().getMessage("ownership-transfer", "%player%", newOwner.getName());
        Bukkit.broadcast(
                Component.text(plugin.getConfigManager().getPrefix() + " " + msg));
    }

    /**
     * removeTrident already clears owner and awarded and saves. reset also clears the plugin-wide
     * ability cooldown, then saves again.
     */
    public void reset() {
        removeTrident();
        ownerUuid = null;
        awarded = false;
        plugin.getCooldownManager().reset();
        saveData();
    }
}
