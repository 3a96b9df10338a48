// Stand-in for Bukkit's Action: the clicks of a PlayerInteractEvent that the plug-in asks for.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
