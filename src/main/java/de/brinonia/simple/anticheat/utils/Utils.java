/*
 * Keeps a fixed EnumSet of the food materials, so testing whether a Material is a food is a
 * constant-time bit check.
 */
package de.brinonia.simple.anticheat.utils;

import static org.bukkit.Material.*;

import java.util.EnumSet;
import java.util.Set;

import org.bukkit.Material;

/**
 * Only static members, so no instance is needed.
 */
public class Utils {

	/**
	 * The items that a player eats from the hand.
	 */
	public static final Set<Material> FOODS = EnumSet.of(APPLE, MUSHROOM_SOUP, BREAD, PORK, GRILLED_PORK, GOLDEN_APPLE,
			RAW_FISH, COOKED_FISH, COOKIE, MELON, RAW_BEEF, COOKED_BEEF, RAW_CHICKEN, COOKED_CHICKEN, ROTTEN_FLESH,
			SPIDER_EYE, CARROT_ITEM, POTATO_ITEM, BAKED_POTATO, POISONOUS_POTATO, GOLDEN_CARROT, PUMPKIN_PIE, RABBIT,
			COOKED_RABBIT, RABBIT_STEW, MUTTON, COOKED_MUTTON);
}
