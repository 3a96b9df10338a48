// Stand-in for Bukkit's JavaPlugin: the main class that the stand-in server creates from plugin.yml.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;

public abstract class JavaPlugin {

	public void onEnable() {
	}

	/** The command that plugin.yml declares under this name, else null. */
	public Command getCommand(String name) {
		return Bukkit.getServer().commands.get(name);
	}
}
