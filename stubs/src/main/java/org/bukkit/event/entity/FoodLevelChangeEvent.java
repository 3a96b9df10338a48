// Stand-in for Bukkit's FoodLevelChangeEvent: a player's food level changed, as when they ate.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class FoodLevelChangeEvent extends Event {

	private final Player entity;

	public FoodLevelChangeEvent(Player entity) {
		this.entity = entity;
	}

	public Player getEntity() {
		return entity;
	}
}
