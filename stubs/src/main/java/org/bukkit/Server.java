// Stand-in for the Paper server (see README): loads one plug-in through its plugin.yml, delivers
// its events and commands, runs its scheduled tasks and holds the players and the world.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    public final File folder;
    public final World world = new World();
    /** Every player seen, by lower-case name, online or not. */
    public final Map<String, Player> players = new LinkedHashMap<>();
    /** Every line printed on the console. */
    public final List<String> log = new ArrayList<>();
    public final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print(message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Command> commands = new HashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private JavaPlugin plugin;
    private long currentTick;

    private record Task(long due, Runnable runnable) {
    }

    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
    }

    /** Reads plugin.yml from the loader, creates the main class and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        declared.forEach((name, entry) -> commands.put(name, new Command(name, (String) entry.get("permission"))));
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, (String) description.get("name"), loader);
        plugin.onEnable();
        return plugin;
    }

    public void stop() {
        plugin.onDisable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Command getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** Runs a command line that starts with '/'. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.substring(1).split(" ", -1);
        Command command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: /" + words[0]);
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public List<String> complete(CommandSender sender, String line) {
        String[] words = line.substring(1).split(" ", -1);
        Command command = getPluginCommand(words[0]);
        return command == null ? List.of() : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void schedule(Runnable runnable, long delay) {
        tasks.add(new Task(currentTick + delay, runnable));
    }

    /** Lets that many ticks pass, running each task when its tick comes. */
    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            for (Task task : List.copyOf(tasks)) {
                if (task.due() <= currentTick) {
                    tasks.remove(task);
                    task.runnable().run();
                }
            }
        }
    }

    /** Prints on the console, without colour codes, and keeps the line. */
    public void print(String text) {
        log.add(text);
        System.out.println(text.replaceAll("\u00a7.", ""));
    }
}
