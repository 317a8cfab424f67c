// Stand-in for the Paper API (see README): only the members that PrivoVel calls.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public final class Bukkit {

    static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values().stream().filter(Player::isOnline).toList();
    }

    public static Player getPlayer(UUID id) {
        return getOnlinePlayers().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    public static Player getPlayerExact(String name) {
        Player player = server.players.get(name.toLowerCase());
        return player != null && player.isOnline() ? player : null;
    }

    public static Entity getEntity(UUID id) {
        for (Entity entity : server.world.getEntitiesByClass(Entity.class)) {
            if (entity.getUniqueId().equals(id)) {
                return entity;
            }
        }
        return getPlayer(id);
    }

    public static List<World> getWorlds() {
        // This always holds just one world, whereas a real server lists every loaded world.
        return List.of(server.world);
    }

    /** Reaches the console and every online player; only plain text components are sent. */
    public static int broadcast(Component message) {
        // Any other component type throws ClassCastException here, whereas Paper broadcasts any
        // component.
        String text = ((TextComponent) message).content();
        server.print("[broadcast] " + text);
        getOnlinePlayers().forEach(p -> p.received.add(text));
        return getOnlinePlayers().size();
    }
}
