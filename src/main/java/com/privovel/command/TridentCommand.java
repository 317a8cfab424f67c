/*
 * Handles the /trident command. onCommand picks info, give, reset or reload from the first
 * argument, ignoring case, and a missing or unknown argument gets the usage reply. Every reply
 * goes through send, which colours the configured prefix, a space and the message text. Tab
 * completion offers the subcommands for the first word and online player names for the second word
 * of give. Both lists are filtered by a case-insensitive prefix of the word being typed.
 */
package com.privovel.command;

import com.privovel.PrivoVelPlugin;
import com.privovel.config.ConfigManager;
import com.privovel.manager.CooldownManager;
import com.privovel.manager.TridentManager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * The /trident admin command: info, give, reset and reload.
 */
public class TridentCommand implements CommandExecutor, TabCompleter {

    /**
     * The order here is the order completions come back in, so typing "re" yields [reset, reload].
     */
    private static final List<String> SUBCOMMANDS = List.of("info", "give", "reset", "reload");

    private final PrivoVelPlugin plugin;

    public TridentCommand(PrivoVelPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        ConfigManager config = plugin.getConfigManager();
        if (args.length == 0) {
            send(sender, config.getMessage("usage"));
            // Returning true, here and at the end, keeps the server from also sending the
            // plugin.yml usage text, because this method sends its own replies.
            return true;
        }

        switch (args[0].toLowerCase()) {
            case "info":
                sendInfo(sender);
                break;
            case "give":
                give(sender, args);
                break;
            case "reset":
                plugin.getTridentManager().reset();
                send(sender, config.getMessage("reset"));
                break;
            case "reload":
                // The reload runs before the reply is fetched, so the "reloaded" text itself
                // already comes from the newly read file.
                config.reload();
                send(sender, config.getMessage("reloaded"));
                break;
            default:
                send(sender, config.getMessage("usage"));
                break;
        }
        return true;
    }

    private void sendInfo(CommandSender sender) {
        ConfigManager config = plugin.getConfigManager();
        TridentManager tridentManager = plugin.getTridentManager();
        CooldownManager cooldownManager = plugin.getCooldownManager();

        send(sender, config.getMessage("info-owner", "%player%", tridentManager.getOwnerName()));
        send(sender, config.getMessage("info-awarded", "%value%", String.valueOf(tridentManager.isAwarded())));
        send(sender, config.getMessage("info-stored", "%value%", String.valueOf(tridentManager.isTridentStored())));
        send(sender, config.getMessage("info-exists", "%value%", String.valueOf(tridentManager.tridentExists())));
        // info-cooldown has two placeholders: the three-argument getMessage fills %seconds% and
        // the chained replace fills %duration%. Just after an award this gives 0 and 60.
        send(sender, config.getMessage("info-cooldown", "%seconds%", String.valueOf(cooldownManager.getRemainingSeconds()))
                .replace("%duration%", String.valueOf(cooldownManager.getCooldownDuration())));
    }

    /**
     * The player becomes the owner only once the trident is in his inventory.
     */
    private void give(CommandSender sender, String[] args) {
        ConfigManager config = plugin.getConfigManager();
        // A bare "/trident give" has no name to look up.
        if (args.length < 2) {
            send(sender, config.getMessage("usage"));
            return;
        }

        // An offline player or an unknown name gives null, and the reply names the text exactly as
        // typed.
        Player target = Bukkit.getPlayerExact(args[1]);
        if (target == null) {
            send(sender, config.getMessage("player-not-found", "%player%", args[1]));
            return;
        }

        TridentManager tridentManager = plugin.getTridentManager();
        // On failure the give-full reply is sent and setOwner is skipped, so whoever owned the
        // trident before stays the owner.
        if (!tridentManager.giveTridentToPlayer(target)) {
            send(sender, config.getMessage("give-full", "%player%", target.getName()));
            return;
        }
        tridentManager.setOwner(target.getUniqueId());
        send(sender, config.getMessage("given", "%player%", target.getName()));
    }

    /**
     * Sent as the listeners send theirs: the prefix, a space, then the message.
     */
    private void send(CommandSender sender, String message) {
        ConfigManager config = plugin.getConfigManager();
        sender.sendMessage(config.colorize(config.getPrefix() + " " + message));
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> options = new ArrayList<>();
        if (args.length == 1) {
            options.addAll(SUBCOMMANDS);
        } else if (args.length == 2 && args[0].equalsIgnoreCase("give")) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                options.add(player.getName());
            }
        }

        // The last word is the filter. It is empty when the line ends in a space, and an empty
        // prefix keeps every option, so "give " lists all online players.
        String typed = args[args.length - 1].toLowerCase();
        options.removeIf(option -> !option.toLowerCase().startsWith(typed));
        return options;
    }
}
