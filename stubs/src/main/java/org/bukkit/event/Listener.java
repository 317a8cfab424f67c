// Stand-in for the Paper API (see README): only the members that PrivoVel calls.
package org.bukkit.event;

public interface Listener {
}
