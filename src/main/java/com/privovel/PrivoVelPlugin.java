package com.privovel;

import com.privovel.command.TridentCommand;
import com.privovel.config.ConfigManager;
import com.privovel.listener.DrownedListener;
import com.privovel.listener.PlayerListener;
import com.privovel.listener.TridentListener;
import com.privovel.manager.AbilityManager;
import com.privovel.manager.CooldownManager;
import com.privovel.manager.TridentManager;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main plugin class for PrivoVel.
 * A global singleton Legendary Trident system.
 */
public final class PrivoVelPlugin extends JavaPlugin {

    private ConfigManager configManager;
    private TridentManager tridentManager;
    private CooldownManager cooldownManager;
    private AbilityManager abilityManager;

    @Override
    public void onEnable() {
        // Initialize config
        saveDefaultConfig();
        // Built after saveDefaultConfig(), so config.yml already exists on disk when this manager
        // is created.
        configManager = new ConfigManager(this);

        // Initialize managers
        tridentManager = new TridentManager(this);
        // Managers are created before any listener, because listener constructors copy these
        // references and would keep null otherwise.
        cooldownManager = new CooldownManager(this);
        abilityManager = new AbilityManager(this);

        // Register listeners
        registerListeners();

        // Register commands
        registerCommands();

        getLogger().info("PrivoVel has been enabled!");
    }

    @Override
    public void onDisable() {
        // Save trident data before shutdown
        if (tridentManager != null) {
            // Null when onEnable stopped before this manager was assigned.
            tridentManager.saveData();
        }

        getLogger().info("PrivoVel has been disabled!");
    }

    /**
     * Register all event listeners.
     */
    private void registerListeners() {
        // Must run after all managers are set, since each listener reads them once in its
        // constructor.
        getServer().getPluginManager().registerEvents(new TridentListener(this), this);
        getServer().getPluginManager().registerEvents(new DrownedListener(this), this);
        getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
    }

    /**
     * Register commands.
     */
    private void registerCommands() {
        TridentCommand commandExecutor = new TridentCommand(this);
        // getCommand returns null if "trident" is not declared in plugin.yml, which throws here
        // and stops the enable.
        getCommand("trident").setExecutor(commandExecutor);
        getCommand("trident").setTabCompleter(commandExecutor);
    }

    /**
     * Gets the ConfigManager.
     *
     * @return The ConfigManager instance
     */
    public ConfigManager getConfigManager() {
        return configManager;
    }

    /**
     * Gets the TridentManager.
     *
     * @return The TridentManager instance
     */
    public TridentManager getTridentManager() {
        return tridentManager;
    }

    /**
     * Gets the CooldownManager.
     *
     * @return The CooldownManager instance
     */
    public CooldownManager getCooldownManager() {
        return cooldownManager;
    }

    /**
     * Gets the AbilityManager.
     *
     * @return The AbilityManager instance
     */
    public AbilityManager getAbilityManager() {
        return abilityManager;
    }
}
