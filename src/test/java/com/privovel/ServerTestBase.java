package com.privovel;

import com.privovel.util.TridentBuilder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/**
 * Starts the stand-in server on a temporary folder and loads the plug-in through its plugin.yml,
 * as the start command does; the tests then type console lines.
 */
abstract class ServerTestBase {

    @TempDir
    File folder;
    Server server;
    PrivoVelPlugin plugin;
    private Console console;

    /**
     * Edits come in pairs, a text of the default config.yml and what replaces it.
     */
    void start(String... edits) throws Exception {
        if (edits.length > 0) {
            String config = new String(getClass().getResourceAsStream("/config.yml").readAllBytes(), StandardCharsets.UTF_8);
            for (int i = 0; i < edits.length; i += 2) {
                config = config.replace(edits[i], edits[i + 1]);
            }
            File file = new File(folder, "plugins/PrivoVel/config.yml");
            file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), config);
        }
        server = new Server(folder);
        plugin = (PrivoVelPlugin) server.load(getClass().getClassLoader());
        console = new Console(server);
    }

    void run(String... lines) {
        for (String line : lines) {
            console.run(line);
        }
    }

    void award(String name) {
        run("join " + name, "wear " + name + " NETHERITE_HELMET", "wear " + name + " NETHERITE_CHESTPLATE",
                "wear " + name + " NETHERITE_LEGGINGS", "wear " + name + " NETHERITE_BOOTS");
    }

    Player player(String name) {
        return server.players.get(name.toLowerCase());
    }

    /**
     * A message as the plug-in sends it: the prefix, a space, then the text.
     */
    String said(String message) {
        return plugin.getConfigManager().getPrefix() + " " + message;
    }

    long told(String name, String key) {
        String message = said(plugin.getConfigManager().getMessage(key));
        return player(name).received.stream().filter(message::equals).count();
    }

    long tridents(String name) {
        Player player = player(name);
        return Stream.concat(Arrays.stream(player.getInventory().getContents()), Arrays.stream(player.getEnderChest().getContents()))
                .filter(item -> TridentBuilder.isLegendaryTrident(item, plugin.getTridentManager().getTridentKey()))
                .count();
    }
}
