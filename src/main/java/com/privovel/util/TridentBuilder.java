package com.privovel.util;

import com.privovel.config.ConfigManager;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * Makes the Legendary Trident and recognises it by the mark in its persistent data.
 */
public final class TridentBuilder {

    private TridentBuilder() {
    }

    public static ItemStack createLegendaryTrident(NamespacedKey key, ConfigManager config) {
        ItemStack trident = new ItemStack(Material.TRIDENT);
        ItemMeta meta = trident.getItemMeta();
        meta.setDisplayName(config.getTridentName());
        meta.setLore(config.getTridentLore());
        meta.getPersistentDataContainer().set(key, PersistentDataType.BOOLEAN, true);
        trident.setItemMeta(meta);
        return trident;
    }

    /**
     * Null, any other item and a trident without the mark are not the Legendary Trident.
     */
    public static boolean isLegendaryTrident(ItemStack item, NamespacedKey key) {
        if (item == null || item.getType() != Material.TRIDENT || !item.hasItemMeta()) {
            return false;
        }
        return item.getItemMeta().getPersistentDataContainer().has(key, PersistentDataType.BOOLEAN);
    }
}
