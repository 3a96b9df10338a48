package de.brinonia.simple.anticheat.utils;

import de.brinonia.simple.anticheat.SimpleCheat;
import de.brinonia.simple.anticheat.user.DataProvider;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * The state of every check for one online player.
 */
public class User {

	/**
	 * From this many fails in a row on, each fail of a counted check adds a VL.
	 */
	private static final int FAILS_IN_A_ROW = 3;

	private final Player player;
	private int VL;
	private long lastTimeHit;
	private long lastTimeBlockPlaced;
	private Location foodStartLocation;
	private int speedfailCount;
	private int flyFailcount;
	private int nofallfailcount;

	public int movepackets;
	public boolean lastOnGround;
	public boolean lastLastOnGround;
	public double lastDistY;
	public double lastDist;
	public long packetTimer;
	public int hitTicks;
	public int preVL;
	public int JesusFailCount;
	public int InvalidFoodEatableCount;
	/** When the current meal began; null while no meal is under way. */
	public Long foodStart;

	public User(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	public void addVL(String check) {
		VL++;
		Bukkit.broadcastMessage(DataProvider.prefix + "Player §c" + player.getName() + " §7failed §c" + check
				+ " §7(VL " + VL + ")");
	}

	public int getVL() {
		return VL;
	}

	public int getMaxVL() {
		return 10;
	}

	public long getLastTimeHit() {
		return lastTimeHit;
	}

	public void setLastTimeHit(long lastTimeHit) {
		this.lastTimeHit = lastTimeHit;
	}

	public long getLastTimeBlockPlaced() {
		return lastTimeBlockPlaced;
	}

	public void setLastTimeBlockPlaced(long lastTimeBlockPlaced) {
		this.lastTimeBlockPlaced = lastTimeBlockPlaced;
	}

	public void SetFoodStarting() {
		foodStart = System.currentTimeMillis();
	}

	public boolean isFoodStart() {
		return foodStart != null;
	}

	public long getFoodStart() {
		return foodStart;
	}

	public void setFoodStartLocation(Location foodStartLocation) {
		this.foodStartLocation = foodStartLocation;
	}

	public void addInvalidFoodEatableCount() {
		InvalidFoodEatableCount++;
	}

	public int getInvalidFoodEatableCount() {
		return InvalidFoodEatableCount;
	}

	public void addSpeedfailCount() {
		speedfailCount = fail(speedfailCount, "Speed TypeB");
	}

	public void ResetSpeedfailCount() {
		speedfailCount = 0;
	}

	public void addFlyFailcount() {
		flyFailcount = fail(flyFailcount, "Fly");
	}

	public void resetFlyFailcount() {
		flyFailcount = 0;
	}

	public void addNofallfailcount() {
		nofallfailcount = fail(nofallfailcount, "NoFall");
	}

	public void resetnofallfailcount() {
		nofallfailcount = 0;
	}

	public void addJesusFailCount() {
		JesusFailCount = fail(JesusFailCount, "Jesus");
	}

	/**
	 * Counts one more fail in a row. From FAILS_IN_A_ROW on, each fail adds a VL, and the player is
	 * kicked when the VL reaches the maximum.
	 */
	private int fail(int count, String check) {
		if (++count >= FAILS_IN_A_ROW) {
			addVL(check);
			if (getVL() >= getMaxVL())
				SimpleCheat.KickPlayer(player);
		}
		return count;
	}
}
