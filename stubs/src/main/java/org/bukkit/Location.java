// Stand-in for Bukkit's Location: a point in the stand-in server's one world, with the view's yaw and pitch.
package org.bukkit;

import org.bukkit.block.Block;

/**
 * Holds no World, unlike Bukkit's Location, so distance here never throws for points in different
 * worlds.
 */
public class Location {

	private double x, y, z;
	private final float yaw, pitch;

	public Location(double x, double y, double z, float yaw, float pitch) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public float getYaw() {
		return yaw;
	}

	public float getPitch() {
		return pitch;
	}

	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	@Override
	public Location clone() {
		return new Location(x, y, z, yaw, pitch);
	}

	public double distance(Location o) {
		return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));
	}

	public Block getBlock() {
		return new Block((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}
}
