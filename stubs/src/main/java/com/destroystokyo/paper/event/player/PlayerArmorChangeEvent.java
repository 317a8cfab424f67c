// Stand-in for the Paper API (see README): only the members that PrivoVel calls.
package com.destroystokyo.paper.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class PlayerArmorChangeEvent extends PlayerEvent {

    public PlayerArmorChangeEvent(Player player) {
        super(player);
    }
}
