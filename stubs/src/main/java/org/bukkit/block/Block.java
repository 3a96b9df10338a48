// Stand-in for Bukkit's Block: one place in the stand-in server's world, AIR until a type is set there.
package org.bukkit.block;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;

public class Block {

	private final List<Integer> position;

	public Block(int x, int y, int z) {
		position = Arrays.asList(x, y, z);
	}

	public Material getType() {
		return Bukkit.getServer().blocks.getOrDefault(position, Material.AIR);
	}

	public void setType(Material type) {
		Bukkit.getServer().blocks.put(position, type);
	}

	public Location getLocation() {
		return new Location(position.get(0), position.get(1), position.get(2), 0, 0);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Block && ((Block) o).position.equals(position);
	}

	@Override
	public int hashCode() {
		return position.hashCode();
	}
}
