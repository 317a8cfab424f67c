// Stand-in for the Paper API (see README): only the members that PrivoVel calls.
package org.bukkit.event;

/** Every stand-in event can be cancelled; the server undoes the action of a cancelled one. */
public abstract class Event {

    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
