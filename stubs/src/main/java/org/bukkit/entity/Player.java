// Stand-in for Bukkit's Player: the flags hold what the client reports (set from the stand-in server's console).
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;

public class Player extends Entity implements CommandSender {

	public final Set<String> flags = new HashSet<>();
	private ItemStack itemInHand;

	public Player(String name, Location location) {
		super(name, location);
	}

	/** As Bukkit answers for a permission that no plugin declares: true for an op only. */
	public boolean hasPermission(String permission) {
		return flags.contains("op");
	}

	public boolean isFlying() {
		return flags.contains("flying");
	}

	public boolean getAllowFlight() {
		return flags.contains("allowflight");
	}

	public boolean isSneaking() {
		return flags.contains("sneaking");
	}

	public boolean isSprinting() {
		return flags.contains("sprinting");
	}

	public boolean isBlocking() {
		return flags.contains("blocking");
	}

	public boolean isOnGround() {
		return flags.contains("onground");
	}

	public boolean isInsideVehicle() {
		return flags.contains("vehicle");
	}

	public boolean hasPotionEffect(PotionEffectType type) {
		return flags.contains(type.name().toLowerCase());
	}

	public Location getEyeLocation() {
		// Always 1.62 up, even while sneaking, where Bukkit's eye sits lower.
		return getLocation().add(0, 1.62, 0);
	}

	/**
	 * Null until set, where Bukkit gives an AIR stack for an empty hand.
	 */
	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().out.println("[" + getName() + "] " + message);
	}

	public void kickPlayer(String message) {
		// No PlayerKickEvent fires first, as it does in Bukkit.
		if (Bukkit.getServer().players.remove(getName(), this)) {
			Bukkit.getServer().out.println(getName() + " was kicked: " + message);
			Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(this));
		}
	}
}
