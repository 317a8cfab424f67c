/*
 * Checks the plug-in from outside. It covers the default config.yml written on first enable, an
 * owner kept across a restart through data.yml, the test for the trident mark, and the replies,
 * permissions and completions of each /trident subcommand. Expected replies are built with said
 * from the loaded config, so they follow whatever texts config.yml holds.
 */
package com.privovel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privovel.config.ConfigManager;
import com.privovel.util.TridentBuilder;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

/**
 * Enabling, the trident's mark, and each /trident subcommand.
 */
class PluginTest extends ServerTestBase {

    @Test
    void enableWritesDefaultConfigAndOwnerSurvivesRestart() throws Exception {
        start();
        File config = new File(folder, "plugins/PrivoVel/config.yml");
        // The written file must match the bundled resource exactly.
        assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes()), Files.readString(config.toPath()));

        award("Steve");
        // stop runs onDisable, which is expected to write data.yml; the second start on the same
        // folder must read the owner back.
        server.stop();
        assertTrue(new File(folder, "plugins/PrivoVel/data.yml").exists());

        start();
        run("join Steve");
        assertTrue(plugin.getTridentManager().isOwner(player("Steve")));
        assertTrue(plugin.getTridentManager().isAwarded());
    }

    @Test
    void onlyATridentWithTheMarkIsLegendary() throws Exception {
        start();
        NamespacedKey key = plugin.getTridentManager().getTridentKey();
        ItemStack legendary = TridentBuilder.createLegendaryTrident(key, plugin.getConfigManager());
        assertTrue(TridentBuilder.isLegendaryTrident(legendary, key));
        assertEquals(plugin.getConfigManager().getTridentName(), legendary.getItemMeta().getDisplayName());

        ItemStack markedStone = new ItemStack(Material.STONE);
        markedStone.getItemMeta().getPersistentDataContainer().set(key, PersistentDataType.BOOLEAN, true);
        // Even when marked, stone fails because only TRIDENT material passes the first check.
        assertFalse(TridentBuilder.isLegendaryTrident(markedStone, key));
        // A plain trident has no mark, so it is not legendary.
        assertFalse(TridentBuilder.isLegendaryTrident(new ItemStack(Material.TRIDENT), key));
        assertFalse(TridentBuilder.isLegendaryTrident(null, key));
    }

    @Test
    void infoTellsOwnerAwardStorageExistenceAndCooldown() throws Exception {
        start();
        award("Steve");
        run("/trident info");
        ConfigManager config = plugin.getConfigManager();
        // Right after an award, before any use: not stored, existing, and 0 of 60 seconds of
        // cooldown.
        assertTrue(server.log.containsAll(List.of(
                said(config.getMessage("info-owner", "%player%", "Steve")),
                said(config.getMessage("info-awarded", "%value%", "true")),
                said(config.getMessage("info-stored", "%value%", "false")),
                said(config.getMessage("info-exists", "%value%", "true")),
                said(config.getMessage("info-cooldown", "%seconds%", "0").replace("%duration%", "60")))));
    }

    @Test
    void giveMakesAnOnlinePlayerOwnerAndReportsFailures() throws Exception {
        start();
        ConfigManager config = plugin.getConfigManager();
        // "alex" in lower case still finds Alex, Bob has quit and so is not found, and a bare give
        // gets the usage reply.
        run("join Alex", "join Bob", "fill Bob", "quit Bob", "/trident give alex", "/trident give Bob", "/trident give");
        assertTrue(plugin.getTridentManager().isOwner(player("Alex")));
        assertEquals(1, tridents("Alex"));
        assertTrue(server.log.contains(said(config.getMessage("given", "%player%", "Alex"))));
        assertTrue(server.log.contains(said(config.getMessage("player-not-found", "%player%", "Bob"))));
        assertTrue(server.log.contains(said(config.getMessage("usage"))));

        // Once Bob is back with a full inventory, give fails and Alex keeps ownership.
        run("join Bob", "/trident give Bob");
        assertTrue(server.log.contains(said(config.getMessage("give-full", "%player%", "Bob"))));
        assertTrue(plugin.getTridentManager().isOwner(player("Alex")));
    }

    @Test
    void resetTakesTheTridentAndAwardsAgain() throws Exception {
        start();
        award("Steve");
        // A reset after a use clears the owner and the cooldown and takes the trident out of
        // Steve's inventory.
        run("use Steve", "/trident reset");
        assertEquals(0, tridents("Steve"));
        assertNull(plugin.getTridentManager().getOwnerUuid());
        assertFalse(plugin.getCooldownManager().isOnCooldown());
        assertTrue(server.log.contains(said(plugin.getConfigManager().getMessage("reset"))));

        // Steve still wears the full set, so on rejoining he is awarded again and gets one
        // trident.
        run("quit Steve", "join Steve");
        assertTrue(plugin.getTridentManager().isOwner(player("Steve")));
        assertEquals(1, tridents("Steve"));
    }

    @Test
    void reloadReadsConfigAgain() throws Exception {
        start();
        File config = new File(folder, "plugins/PrivoVel/config.yml");
        // The file changes on disk, but only /trident reload makes the 5-second cooldown take
        // effect.
        Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("cooldown: 60", "cooldown: 5"));
        run("/trident reload");
        assertEquals(5, plugin.getCooldownManager().getCooldownDuration());
        assertTrue(server.log.contains(said(plugin.getConfigManager().getMessage("reloaded"))));
    }

    @Test
    void usageAndPermission() throws Exception {
        start();
        String usage = said(plugin.getConfigManager().getMessage("usage"));
        run("/trident", "/trident nothing", "join Steve", "as Steve /trident reset");
        // The console gets two usage replies, for the bare command and for the unknown subcommand;
        // Steve, who is not an op, gets only the permission text.
        assertEquals(2, server.log.stream().filter(usage::equals).count());
        assertEquals(List.of("You do not have permission to use /trident."), player("Steve").received);

        run("op Steve", "as Steve /trident");
        // Once Steve is an op, his second message is the usage reply.
        assertEquals(usage, player("Steve").received.get(1));
    }

    @Test
    void tabCompletesSubcommandsThenOnlinePlayers() throws Exception {
        start();
        // "re" keeps reset and reload in list order, and "give " lists only online players, so
        // Bob, who quit, is left out.
        run("join Alex", "join Bob", "quit Bob", "tab /trident re", "tab /trident give ");
        assertEquals(List.of("[reset, reload]", "[Alex]"), server.log.subList(server.log.size() - 2, server.log.size()));
    }
}
