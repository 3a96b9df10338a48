/*
 * Declares a bare custom Bukkit event subclass that carries no data.
 */
package de.brinonia.simple.anticheat.move;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class FlyingEvent extends Event{

	@Override
	public HandlerList getHandlers() {
		return null;
	}

}
