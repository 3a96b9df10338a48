// Stand-in for Bukkit's static entry point: it hands on to the one running stand-in Server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}

	public static void broadcastMessage(String message) {
		for (Player p : getOnlinePlayers())
			p.sendMessage(message);
		server.sendMessage(message);
	}
}
