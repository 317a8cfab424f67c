// Stand-in for the Paper API (see README): only the members that PrivoVel calls.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

/** A player whose UUID comes from its name, as on an offline-mode server. */
public class Player extends LivingEntity implements CommandSender {

    /** Stand-in state: whether the player is on the server, whether it is an operator, and all it was sent. */
    public boolean online;
    public boolean op;
    public final List<String> received = new ArrayList<>();

    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Inventory enderChest = new Inventory(27);

    public Player(String name, Location location) {
        super(EntityType.PLAYER, location, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public boolean isOnline() {
        return online;
    }

    /** Operators hold every permission, and no one else holds any: plugin.yml gives its permission to ops. */
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Inventory getEnderChest() {
        return enderChest;
    }

    @Override
    public void sendMessage(String message) {
        show("chat", message);
    }

    public void sendActionBar(String message) {
        show("action bar", message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        show("title", title + " / " + subtitle);
    }

    private void show(String where, String text) {
        received.add(text);
        Bukkit.getServer().print("[" + where + " to " + name + "] " + text);
    }
}
