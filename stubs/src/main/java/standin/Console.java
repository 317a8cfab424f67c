// Stand-in server console (see README): starts the stand-in Paper server with a plug-in jar, then
// reads lines that run commands and act as players, doing what the game does around each event.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import com.destroystokyo.paper.event.player.PlayerArmorChangeEvent;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Drowned;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;

public class Console {

    private static final String[] ARMOR_SLOTS = {"_HELMET", "_CHESTPLATE", "_LEGGINGS", "_BOOTS"};
    /** The lines whose second word names a player who has joined. */
    private static final List<String> PLAYER_LINES = List.of("quit", "op", "wear", "fill", "use", "hit", "die", "respawn", "drop",
            "pickup", "target", "inv", "as");

    private final Server server;
    private final World world;
    private final PluginManager events;

    public Console(Server server) {
        this.server = server;
        this.world = server.world;
        this.events = server.getPluginManager();
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("Usage: java -jar stubs/target/server.jar <plug-in jar>");
            System.exit(2);
        }
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        Server server = new Server(new File("."));
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}));
        Console console = new Console(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                console.run(line);
            } catch (RuntimeException e) {
                server.print("Error: " + e);
            }
        }
        server.stop();
    }

    /** Carries out one console line; the README lists them. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        Player player = PLAYER_LINES.contains(words[0]) ? player(words[1]) : null;
        switch (words[0]) {
            case "join":
                player = server.players.computeIfAbsent(words[1].toLowerCase(), k -> new Player(words[1], world.getSpawnLocation()));
                player.online = true;
                server.print(player.getName() + " joined the game");
                events.callEvent(new PlayerJoinEvent(player));
                break;
            case "quit":
                player.online = false;
                server.print(player.getName() + " left the game");
                break;
            case "op":
                player.op = true;
                server.print(player.getName() + " is now an operator");
                break;
            case "wear":
                String material = words[2].toUpperCase();
                for (int i = 0; i < ARMOR_SLOTS.length; i++) {
                    if (material.endsWith(ARMOR_SLOTS[i])) {
                        player.getInventory().armor[i] = new ItemStack(Material.valueOf(material));
                    }
                }
                events.callEvent(new PlayerArmorChangeEvent(player));
                break;
            case "fill":
                for (Inventory inventory : List.of(player.getInventory(), player.getEnderChest())) {
                    while (inventory.firstEmpty() != -1) {
                        inventory.setItem(inventory.firstEmpty(), new ItemStack(Material.STONE));
                    }
                }
                break;
            case "use":
                events.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getInventory().getItem(0)));
                break;
            case "hit":
                events.callEvent(new EntityDamageByEntityEvent(player, player(words[2]), DamageCause.ENTITY_ATTACK));
                break;
            case "die":
                die(player);
                break;
            case "respawn":
                events.callEvent(new PlayerRespawnEvent(player));
                break;
            case "drop":
                drop(player);
                break;
            case "pickup":
                // Every item on the ground is offered to the player however far away it lies,
                // whereas the game picks up only items near the player.
                for (Item item : world.getEntitiesByClass(Item.class)) {
                    EntityPickupItemEvent event = new EntityPickupItemEvent(player, item);
                    if (player.getInventory().firstEmpty() != -1 && call(event)) {
                        player.getInventory().addItem(item.getItemStack());
                        item.remove();
                        server.print(player.getName() + " picks up " + item.getItemStack());
                    }
                }
                break;
            case "void":
            case "despawn":
                for (Item item : world.getEntitiesByClass(Item.class)) {
                    if (call(words[0].equals("void") ? new EntityDamageEvent(item, DamageCause.VOID) : new ItemDespawnEvent(item))) {
                        item.remove();
                    }
                    server.print(item.getItemStack() + (item.isValid() ? " stays on the ground" : " is gone"));
                }
                break;
            case "spawn":
                world.spawn(world.getSpawnLocation().add(3, 0, 0), EntityType.DROWNED,
                        drowned -> ((Drowned) drowned).getEquipment().setItemInMainHand(new ItemStack(Material.TRIDENT)));
                break;
            case "target":
                for (Drowned drowned : world.getEntitiesByClass(Drowned.class)) {
                    if (call(new EntityTargetLivingEntityEvent(drowned, player))) {
                        drowned.setTarget(player);
                    }
                    server.print(drowned.toString());
                }
                break;
            case "kill":
                for (Drowned drowned : world.getEntitiesByClass(Drowned.class)) {
                    kill(drowned);
                }
                break;
            case "unload":
            case "load":
                world.setLoaded(words[0].equals("load"));
                break;
            // Sleeps for the given seconds, then runs that many seconds of ticks in one batch (20
            // a second, so "wait 1.5" gives 30 ticks), whereas a running server ticks steadily the
            // whole time.
            case "wait":
                double seconds = Double.parseDouble(words[1]);
                try {
                    Thread.sleep((long) (seconds * 1000));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                server.tick(Math.round(seconds * 20));
                break;
            case "inv":
                server.print(player.getName() + ": inventory " + player.getInventory() + ", ender chest " + player.getEnderChest());
                break;
            case "entities":
                world.getEntitiesByClass(Entity.class).forEach(entity -> server.print(entity.toString()));
                break;
            case "as":
                server.dispatch(player, line.trim().split("\\s+", 3)[2]);
                break;
            case "tab":
                server.print(server.complete(server.console, line.substring(line.indexOf('/'))).toString());
                break;
            default:
                if (line.trim().startsWith("/")) {
                    server.dispatch(server.console, line.trim());
                } else if (!line.isBlank()) {
                    server.print("Unknown line: " + line);
                }
        }
    }

    private Player player(String name) {
        Player player = server.players.get(name.toLowerCase());
        if (player == null) {
            throw new IllegalArgumentException("Unknown player: " + name);
        }
        return player;
    }

    /** Raises the event and tells whether the action may go on. */
    private boolean call(Event event) {
        events.callEvent(event);
        return !event.isCancelled();
    }

    /** The inventory and armor are the drops; what the handlers leave in them lies on the ground. */
    private void die(Player player) {
        PlayerInventory inventory = player.getInventory();
        List<ItemStack> drops = new ArrayList<>();
        for (ItemStack item : inventory.getContents()) {
            if (item != null) {
                drops.add(item);
            }
        }
        for (ItemStack item : inventory.armor) {
            if (item != null) {
                drops.add(item);
            }
        }
        server.print(player.getName() + " died");
        events.callEvent(new PlayerDeathEvent(player, drops));
        inventory.clear();
        drops.forEach(item -> world.dropItem(player.getLocation(), item));
    }

    /** Throws out the item in slot 0; a cancelled drop puts it back. */
    private void drop(Player player) {
        ItemStack stack = player.getInventory().getItem(0);
        if (stack == null) {
            throw new IllegalArgumentException(player.getName() + " holds nothing");
        }
        player.getInventory().setItem(0, null);
        Item item = world.dropItem(player.getLocation(), stack);
        if (!call(new PlayerDropItemEvent(player, item))) {
            item.remove();
            player.getInventory().setItem(0, stack);
            server.print(player.getName() + " keeps " + stack);
        }
    }

    /** The held item drops unless its drop chance is 0. */
    private void kill(Drowned drowned) {
        List<ItemStack> drops = new ArrayList<>();
        ItemStack hand = drowned.getEquipment().getItemInMainHand();
        // The held item drops whenever its drop chance is above 0, whereas the game rolls against
        // that chance.
        if (hand != null && drowned.getEquipment().getItemInMainHandDropChance() > 0) {
            drops.add(hand);
        }
        EntityDeathEvent event = new EntityDeathEvent(drowned, drops, 5);
        events.callEvent(event);
        drowned.remove();
        server.print("DROWNED died, dropping " + drops + " and " + event.getDroppedExp() + " experience");
    }
}
