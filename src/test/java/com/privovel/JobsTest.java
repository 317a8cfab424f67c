/*
 * Plays whole scenarios as console lines and checks how the plug-in reacts. It covers the award on
 * a full netherite set, the summoning ability and its cooldown, the drops and targets of Drowned,
 * ownership on death, quit and rejoin, and a trident left on the ground. Each test starts a fresh
 * server through start, builds state with run and award, and then inspects the world's entities,
 * the console log and each player's received messages.
 */
package com.privovel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privovel.util.TridentBuilder;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Drowned;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/**
 * The listeners' jobs, driven by console lines as a person would type them.
 */
class JobsTest extends ServerTestBase {

    private List<Drowned> drowned() {
        return server.world.getEntitiesByClass(Drowned.class);
    }

    /**
     * Counts only marked tridents lying as item entities, unlike tridents(), which looks in
     * inventories and ender chests.
     */
    private List<Item> groundTridents() {
        return server.world.getEntitiesByClass(Item.class).stream()
                .filter(item -> TridentBuilder.isLegendaryTrident(item.getItemStack(), plugin.getTridentManager().getTridentKey()))
                .toList();
    }

    @Test
    void firstPlayerInFullNetheriteIsAwardedOnce() throws Exception {
        start();
        run("join Alex", "wear Alex NETHERITE_HELMET", "wear Alex NETHERITE_CHESTPLATE", "wear Alex NETHERITE_LEGGINGS");
        // Three of the four pieces are not enough, so nothing has been awarded yet.
        assertFalse(plugin.getTridentManager().isAwarded());

        // The fourth piece triggers the whole award: one trident, the title, the earned message,
        // the broadcast, the growl and one firework.
        run("wear Alex NETHERITE_BOOTS");
        assertEquals(1, tridents("Alex"));
        assertTrue(player("Alex").received.contains(plugin.getConfigManager().getMessage("ability-title") + " / "
                + plugin.getConfigManager().getMessage("ability-subtitle")));
        assertEquals(1, told("Alex", "ability-earned"));
        assertTrue(server.log.contains("[broadcast] " + said(plugin.getConfigManager().getMessage("awarded-broadcast", "%player%", "Alex"))));
        assertTrue(server.log.contains("sound ENTITY_ENDER_DRAGON_GROWL at (0.5, 64.0, 0.5)"));
        assertEquals(1, server.world.getEntitiesByClass(Firework.class).size());

        // A second full set after the award gives Bob nothing, and Alex stays the owner.
        award("Bob");
        assertEquals(0, tridents("Bob"));
        assertTrue(plugin.getTridentManager().isOwner(player("Alex")));

        // After a reset the next full set awards again; Bob's inventory is full, so he becomes
        // owner while the trident is stored.
        run("/trident reset", "fill Bob", "wear Bob NETHERITE_BOOTS");
        assertTrue(plugin.getTridentManager().isOwner(player("Bob")));
        assertTrue(plugin.getTridentManager().isTridentStored());
    }

    @Test
    void ownerSummonsDrownedOnceACooldown() throws Exception {
        // The edits come in pairs and shorten the despawn time and the cooldown to 1 second, so
        // the test can wait them out.
        start("despawn-time: 30", "despawn-time: 1", "cooldown: 60", "cooldown: 1");
        award("Steve");
        run("join Alex", "use Steve");
        // One use summons four Drowned, each holding a trident and carrying the ability mark, with
        // one lightning line logged per Drowned.
        assertEquals(4, drowned().size());
        for (Drowned summoned : drowned()) {
            assertEquals(Material.TRIDENT, summoned.getEquipment().getItemInMainHand().getType());
            assertTrue(plugin.getAbilityManager().isAbilityDrowned(summoned));
        }
        assertEquals(4, server.log.stream().filter(line -> line.startsWith("lightning")).count());

        // Half a second later the cooldown reply still says 1 second, and no new Drowned appear.
        run("wait 0.5", "use Steve");
        assertEquals(4, drowned().size());
        assertTrue(player("Steve").received.contains(said(plugin.getConfigManager().getMessage("cooldown", "%seconds%", "1"))));

        // Giving the trident to Alex makes Alex the owner, so Steve is now told not-owner.
        run("/trident give Alex", "use Steve");
        assertEquals(1, told("Steve", "not-owner"));

        run("wait 1");
        assertTrue(drowned().isEmpty());

        // Drowned that Alex summons are also expected to be gone after the chunk unloads, time
        // passes and it loads again.
        run("use Alex", "unload", "wait 1", "load");
        assertTrue(drowned().isEmpty());
    }

    @Test
    void drownedLoseTridentsAndAbilityDrownedObeyTheOwner() throws Exception {
        start();
        run("spawn drowned");
        Drowned natural = drowned().get(0);
        assertNull(natural.getEquipment().getItemInMainHand());
        // Picked up after spawning, with a sure drop.
        natural.getEquipment().setItemInMainHand(new ItemStack(Material.TRIDENT));
        natural.getEquipment().setItemInMainHandDropChance(1.0f);
        run("kill drowned");
        // Despite the sure drop chance, the expected drop list is empty, so the trident a natural
        // Drowned held is removed while its 5 experience stays.
        assertTrue(server.log.contains("DROWNED died, dropping [] and 5 experience"));

        award("Steve");
        run("join Alex", "use Steve", "target Alex");
        // Ability Drowned ignore a target on their own, but once Steve hits Alex, every one of
        // them targets Alex.
        assertTrue(drowned().stream().allMatch(summoned -> summoned.getTarget() == null));
        run("hit Steve Alex");
        assertTrue(drowned().stream().allMatch(summoned -> summoned.getTarget() == player("Alex")));
        run("kill drowned");
        // Ability Drowned are expected to drop nothing and give 0 experience.
        assertEquals(4, server.log.stream().filter("DROWNED died, dropping [] and 0 experience"::equals).count());
    }

    @Test
    void deathKeepsOrPassesOwnership() throws Exception {
        start();
        award("Steve");
        // Dying with no killer keeps Steve as owner and stores the trident instead of dropping it,
        // and respawning hands it back.
        run("die Steve");
        assertTrue(plugin.getTridentManager().isOwner(player("Steve")));
        assertTrue(plugin.getTridentManager().isTridentStored());
        assertTrue(groundTridents().isEmpty());
        run("respawn Steve");
        assertEquals(1, tridents("Steve"));
        assertEquals(1, told("Steve", "respawn-given"));

        // Being killed by Alex passes ownership and the trident to Alex and broadcasts the
        // transfer.
        run("join Alex", "hit Alex Steve", "die Steve");
        assertTrue(plugin.getTridentManager().isOwner(player("Alex")));
        assertEquals(1, tridents("Alex"));
        assertTrue(server.log.contains("[broadcast] " + said(plugin.getConfigManager().getMessage("ownership-transfer", "%player%", "Alex"))));

        // With a full inventory at respawn, Alex is told respawn-full and the trident stays
        // stored.
        run("die Alex", "fill Alex", "respawn Alex");
        assertEquals(1, told("Alex", "respawn-full"));
        assertTrue(plugin.getTridentManager().isTridentStored());
    }

    @Test
    void storedTridentReturnsOnJoin() throws Exception {
        start();
        award("Steve");
        // The inventory is filled both before the death and before the rejoin, so the restore on
        // join fails with restore-full.
        run("fill Steve", "die Steve", "fill Steve", "quit Steve", "join Steve");
        assertEquals(1, told("Steve", "restore-full"));
        assertEquals(0, tridents("Steve"));

        // Without the fill, the stored trident comes back on join.
        run("die Steve", "quit Steve", "join Steve");
        assertEquals(1, told("Steve", "restore-given"));
        assertEquals(1, tridents("Steve"));
    }

    @Test
    void tridentOnTheGroundStaysWithItsOwner() throws Exception {
        start();
        award("Steve");
        run("join Alex", "drop Steve");
        assertEquals(1, told("Steve", "cannot-drop"));
        assertEquals(1, tridents("Steve"));

        // This puts the trident on the ground directly, past the refused drop.
        ItemStack trident = player("Steve").getInventory().getItem(0);
        player("Steve").getInventory().setItem(0, null);
        server.world.dropItem(player("Steve").getLocation(), trident);
        // Despawn alone leaves the trident lying, as the next part shows, so it is the void that
        // sends it back with death-saved.
        run("despawn", "void");
        assertEquals(1, told("Steve", "death-saved"));
        assertEquals(1, tridents("Steve"));
        assertTrue(groundTridents().isEmpty());

        player("Steve").getInventory().setItem(0, null);
        server.world.dropItem(player("Steve").getLocation(), trident);
        run("despawn");
        assertEquals(1, groundTridents().size());
        // Picking up the lying trident makes Alex the owner.
        run("pickup Alex");
        assertTrue(plugin.getTridentManager().isOwner(player("Alex")));
        assertEquals(1, tridents("Alex"));
    }
}
