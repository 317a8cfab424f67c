package com.privovel.config;

import com.privovel.PrivoVelPlugin;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Reads config.yml. Every text it returns already has its '&' colour codes translated.
 */
public class ConfigManager {

    private final PrivoVelPlugin plugin;

    public ConfigManager(PrivoVelPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Reads config.yml again from the data folder.
     */
    public void reload() {
        plugin.reloadConfig();
    }

    public String getPrefix() {
        return colorize(plugin.getConfig().getString("prefix", ""));
    }

    /**
     * A key missing from the messages section gives the key itself.
     */
    public String getMessage(String key) {
        return colorize(plugin.getConfig().getString("messages." + key, key));
    }

    public String getMessage(String key, String placeholder, String value) {
        return getMessage(key).replace(placeholder, value);
    }

    public String colorize(String text) {
        return text.replaceAll("&([0-9a-fk-orA-FK-OR])", "\u00a7$1");
    }

    public String getTridentName() {
        return colorize(plugin.getConfig().getString("trident.name", "Legendary Trident"));
    }

    public List<String> getTridentLore() {
        return plugin.getConfig().getStringList("trident.lore").stream().map(this::colorize).collect(Collectors.toList());
    }

    public int getDrownedCount() {
        return plugin.getConfig().getInt("ability.drowned-count", 4);
    }

    /**
     * Seconds that summoned Drowned stay before they are removed.
     */
    public int getDespawnTime() {
        return plugin.getConfig().getInt("ability.despawn-time", 30);
    }

    /**
     * Seconds between two uses of the ability.
     */
    public int getCooldown() {
        return plugin.getConfig().getInt("ability.cooldown", 60);
    }

    public boolean isBroadcastEnabled() {
        return plugin.getConfig().getBoolean("effects.broadcast", true);
    }

    public boolean isSoundsEnabled() {
        return plugin.getConfig().getBoolean("effects.sounds", true);
    }

    public boolean isFireworkEnabled() {
        return plugin.getConfig().getBoolean("effects.firework", true);
    }
}
