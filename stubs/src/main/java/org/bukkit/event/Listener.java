// Stand-in for Bukkit's Listener: a class whose @EventHandler methods the stand-in PluginManager calls.
package org.bukkit.event;

public interface Listener {
}
