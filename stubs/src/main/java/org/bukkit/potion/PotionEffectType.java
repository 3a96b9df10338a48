// Stand-in for Bukkit's PotionEffectType: the one effect the plug-in asks for.
package org.bukkit.potion;

public enum PotionEffectType {
	SPEED
}
