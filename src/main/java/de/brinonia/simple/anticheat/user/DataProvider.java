package de.brinonia.simple.anticheat.user;

/**
 * Text that the plugin's messages share.
 */
public class DataProvider {

	public static String prefix = "§8[§cSimpleCheat§8] §7";
}
