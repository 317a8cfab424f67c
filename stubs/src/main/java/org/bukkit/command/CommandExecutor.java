// Stand-in for the Paper API (see README): only the members that PrivoVel calls.
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
