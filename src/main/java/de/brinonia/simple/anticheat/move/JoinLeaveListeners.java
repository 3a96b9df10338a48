/*
 * Keeps SimpleCheat.USERS in step with who is online, creating a fresh User on join and dropping
 * it on quit.
 */
package de.brinonia.simple.anticheat.move;

import de.brinonia.simple.anticheat.SimpleCheat;
import de.brinonia.simple.anticheat.utils.User;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinLeaveListeners implements Listener{
	
	@EventHandler
	public void OnJoin(PlayerJoinEvent e) {
		// A rejoining player gets a new User, so state from an earlier session is not carried
		// over.
		SimpleCheat.USERS.put(e.getPlayer().getUniqueId(), new User(e.getPlayer()));
	}
	
	@EventHandler
	public void OnLeave(PlayerQuitEvent e) {
		SimpleCheat.USERS.remove(e.getPlayer().getUniqueId());
	}

}
