// Stand-in for the Paper API (see README): only the members that PrivoVel calls.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String permission);

    String getName();
}
