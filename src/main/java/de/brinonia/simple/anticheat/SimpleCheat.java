/*
 * Keeps one User per online player in a shared static map and wires the plugin up on enable. The
 * listeners read that map on every event. KickPlayer is the common sanction the checks call once a
 * player's count reaches its limit.
 */
package de.brinonia.simple.anticheat;

import de.brinonia.simple.anticheat.commands.SpaCommand;
import de.brinonia.simple.anticheat.move.JoinLeaveListeners;
import de.brinonia.simple.anticheat.move.Listeners;
import de.brinonia.simple.anticheat.user.DataProvider;
import de.brinonia.simple.anticheat.utils.User;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SimpleCheat extends JavaPlugin {

	public static HashMap<UUID, User> USERS = new HashMap<>();

	@Override
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(new Listeners(), this);
		Bukkit.getPluginManager().registerEvents(new JoinLeaveListeners(), this);
		getCommand("spa").setExecutor(new SpaCommand());

		// Players already online, as after a reload, never fire a join event, so they are added
		// here.
		for (Player p : Bukkit.getOnlinePlayers()) {
			USERS.put(p.getUniqueId(), new User(p));
		}
	}

	/**
	 * Kicks the player after telling every online player why.
	 */
	public static void KickPlayer(Player p) {
		// The reason is framed by the prefix on both sides, and the broadcast goes out before the
		// kick.
		String message = DataProvider.prefix + "\n\nYou have been kicked for unfair advantage!\n\n" + DataProvider.prefix;
		Bukkit.broadcastMessage(DataProvider.prefix + "Player §c" + p.getName()
				+ " §7has been kicked for unfair advantage! §cWARNING: Cheating is not allowed on this server!");
		p.kickPlayer(message);
	}
	

}
