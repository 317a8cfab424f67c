/*
 * Holds one plugin-wide cooldown as an absolute end time in epoch milliseconds, where zero means
 * no cooldown and reset restores that.
 */
package com.privovel.manager;

import com.privovel.PrivoVelPlugin;
import com.privovel.config.ConfigManager;

public class CooldownManager {

    private final PrivoVelPlugin plugin;
    private long cooldownEnd;

    public CooldownManager(PrivoVelPlugin plugin) {
        this.plugin = plugin;
        this.cooldownEnd = 0;
    }

    public void startCooldown() {
        ConfigManager config = plugin.getConfigManager();
        // Config seconds times 1000L is computed as a long, so a 30-second cooldown ends at now +
        // 30000 ms. Calling again restarts it from now.
        this.cooldownEnd = System.currentTimeMillis() + (config.getCooldown() * 1000L);
    }

    public boolean isOnCooldown() {
        return System.currentTimeMillis() < cooldownEnd;
    }

    public int getRemainingSeconds() {
        if (!isOnCooldown()) {
            return 0;
        }
        // Rounded up, so 1001 ms left reports 2 and anything under 1000 ms reports 1 while the
        // cooldown is still active.
        return (int) ((cooldownEnd - System.currentTimeMillis() + 999) / 1000);
    }

    public int getCooldownDuration() {
        return plugin.getConfigManager().getCooldown();
    }

    public void reset() {
        this.cooldownEnd = 0;
    }
}
