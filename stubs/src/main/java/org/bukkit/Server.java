// Stand-in for a Bukkit server: it enables one plug-in, then runs the console lines that README.md lists.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit's Server interface, this class is itself the console sender.
 */
public class Server implements CommandSender {

	public final PrintStream out;
	public final PluginManager pluginManager = new PluginManager();
	public final Map<String, Player> players = new LinkedHashMap<>();
	public final Map<String, Entity> mobs = new HashMap<>();
	public final Map<String, Command> commands = new HashMap<>();
	public final Map<List<Integer>, Material> blocks = new HashMap<>();

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.server = this;
	}

	/** Loads the plug-in (a jar or classes folder) from its plugin.yml, with its commands, and enables it. */
	@SuppressWarnings("unchecked")
	public void enable(File plugin) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { plugin.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
		for (String name : ((Map<String, Object>) description.get("commands")).keySet())
			commands.put(name, new Command());
		out.println("Enabling " + description.get("name") + " v" + description.get("version"));
		((JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance()).onEnable();
	}

	/** Runs one console line, as README.md lists them. */
	public void run(String line) throws InterruptedException {
		String[] a = line.trim().split("\\s+");
		Player p = players.get(a.length > 1 ? a[1] : "");
		switch (a[0]) {
		case "join":
			players.put(a[1], p = new Player(a[1], new Location(0, 64, 0, 0, 0)));
			pluginManager.callEvent(new PlayerJoinEvent(p));
			break;
		case "quit":
			// The player is gone from players before PlayerQuitEvent fires, whereas in Bukkit the
			// quitting player is still online during that event.
			players.remove(a[1]);
			pluginManager.callEvent(new PlayerQuitEvent(p));
			break;
		case "block":
			location(Arrays.copyOf(a, 4), 1).getBlock().setType(Material.valueOf(a[4]));
			break;
		case "move":
			PlayerMoveEvent move = new PlayerMoveEvent(p, p.getLocation(), location(a, 2));
			pluginManager.callEvent(move);
			// This stub's move events cannot be cancelled: the player always goes to getTo(),
			// which a handler can change with setTo.
			p.teleport(move.getTo());
			out.println(a[1] + " is at " + move.getTo().getX() + " " + move.getTo().getY() + " " + move.getTo().getZ());
			break;
		case "set":
			if (a[2].equals("item"))
				p.setItemInHand(new ItemStack(Material.valueOf(a[3])));
			else if (Boolean.parseBoolean(a[3]))
				p.flags.add(a[2]);
			else
				p.flags.remove(a[2]);
			break;
		case "spawn":
			mobs.put(a[1], new Entity(a[1], location(a, 2)));
			break;
		case "hit":
			pluginManager.callEvent(new EntityDamageByEntityEvent(p != null ? p : mobs.get(a[1]),
					players.containsKey(a[2]) ? players.get(a[2]) : mobs.get(a[2])));
			break;
		case "place":
			pluginManager.callEvent(new BlockPlaceEvent(p));
			break;
		case "click":
			pluginManager.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR));
			break;
		case "eat":
			pluginManager.callEvent(new FoodLevelChangeEvent(p));
			break;
		case "cmd":
			// The executor's return value is dropped and no permission is tested, so false prints
			// no usage as Bukkit's PluginCommand would.
			commands.get(a[2]).execute(a[1].equals("console") ? this : p, a[2], Arrays.copyOfRange(a, 3, a.length));
			break;
		case "sleep":
			Thread.sleep(Long.parseLong(a[1]));
			break;
		default:
			out.println("Unknown line: " + line);
		}
	}

	/** X Y Z from index i on, then an optional pitch and yaw. */
	private static Location location(String[] a, int i) {
		return new Location(Double.parseDouble(a[i]), Double.parseDouble(a[i + 1]), Double.parseDouble(a[i + 2]),
				a.length > i + 4 ? Float.parseFloat(a[i + 4]) : 0, a.length > i + 3 ? Float.parseFloat(a[i + 3]) : 0);
	}

	@Override
	public void sendMessage(String message) {
		out.println("[console] " + message);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out);
		server.enable(new File(args[0]));
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			try {
				server.run(in.nextLine());
			} catch (RuntimeException e) {
				System.out.println("Bad line: " + e);
			}
		}
	}
}
