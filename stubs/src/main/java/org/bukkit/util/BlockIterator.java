// Stand-in for Bukkit's BlockIterator: the blocks along a location's view, out to maxDistance.
package org.bukkit.util;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.block.Block;

public class BlockIterator implements Iterator<Block> {

	private final Iterator<Block> blocks;

	public BlockIterator(Location start, double yOffset, int maxDistance) {
		double yaw = Math.toRadians(start.getYaw()), pitch = Math.toRadians(start.getPitch());
		Set<Block> path = new LinkedHashSet<>();
		// Steps 0.01 blocks at a time, so corners grazed by Bukkit's exact walk can be skipped.
		for (double d = 0; d <= maxDistance; d += 0.01) {
			path.add(start.clone().add(-Math.sin(yaw) * Math.cos(pitch) * d, yOffset - Math.sin(pitch) * d,
					Math.cos(yaw) * Math.cos(pitch) * d).getBlock());
		}
		blocks = path.iterator();
	}

	@Override
	public boolean hasNext() {
		return blocks.hasNext();
	}

	@Override
	public Block next() {
		return blocks.next();
	}
}
