// Stand-in for Bukkit's Event: what the stand-in PluginManager hands to @EventHandler methods.
package org.bukkit.event;

public abstract class Event {

	public HandlerList getHandlers() {
		return null;
	}
}
