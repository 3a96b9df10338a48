/*
 * Answers /spa with the VL and maximum VL of the first user whose name matches the argument,
 * ignoring case.
 */
package de.brinonia.simple.anticheat.commands;

import de.brinonia.simple.anticheat.SimpleCheat;
import de.brinonia.simple.anticheat.user.DataProvider;
import de.brinonia.simple.anticheat.utils.User;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * /spa <player>: tells the sender that player's VL out of the maximum.
 */
public class SpaCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// With no argument only the usage line is sent; returning true means Bukkit prints no
		// usage text of its own.
		if (args.length == 0) {
			sender.sendMessage(DataProvider.prefix + "Usage: /spa <player>");
			return true;
		}
		for (User u : SimpleCheat.USERS.values()) {
			if (u.getPlayer().getName().equalsIgnoreCase(args[0])) {
				sender.sendMessage(DataProvider.prefix + "Player §c" + u.getPlayer().getName() + " §7has §c" + u.getVL()
						+ "§7/§c" + u.getMaxVL() + " §7VL");
				return true;
			}
		}
		// Reached when no User in SimpleCheat.USERS has that name, since only those users are
		// searched.
		sender.sendMessage(DataProvider.prefix + "Player §c" + args[0] + " §7is not online!");
		return true;
	}
}
