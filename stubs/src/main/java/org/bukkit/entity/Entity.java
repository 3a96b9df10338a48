// Stand-in for Bukkit's Entity: a named thing that stands somewhere in the stand-in server's world.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class Entity {

	private final String name;
	private final UUID uniqueId = UUID.randomUUID();
	private Location location;

	public Entity(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	public Location getLocation() {
		return location.clone();
	}

	public void teleport(Location location) {
		this.location = location.clone();
	}
}
