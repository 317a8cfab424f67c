// Stand-in for the Paper API (see README): only the members that PrivoVel calls.
package org.bukkit.command;

import java.util.List;

/** A command that plugin.yml declares, with its permission; it stands in for PluginCommand too. */
public class Command {

    private final String name;
    private final String permission;
    private CommandExecutor executor;
    private TabCompleter completer;

    public Command(String name, String permission) {
        this.name = name;
        this.permission = permission;
    }

    public String getName() {
        return name;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    /** Refuses a sender without the permission; otherwise hands the command to its executor. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (permission != null && !sender.hasPermission(permission)) {
            sender.sendMessage("You do not have permission to use /" + label + ".");
            return false;
        }
        return executor != null && executor.onCommand(sender, this, label, args);
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return completer == null ? List.of() : completer.onTabComplete(sender, this, alias, args);
    }
}
