// Stand-in for Bukkit's PluginManager: it calls each registered @EventHandler method whose parameter fits the event.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final Map<Method, Listener> handlers = new LinkedHashMap<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			// A second listener of the same class replaces the first; Bukkit keeps both.
			if (m.isAnnotationPresent(EventHandler.class))
				handlers.put(m, listener);
		}
	}

	public void callEvent(Event event) {
		handlers.forEach((m, listener) -> {
			if (m.getParameterTypes()[0].isInstance(event)) {
				try {
					m.invoke(listener, event);
				} catch (Exception e) {
					Bukkit.getServer().out.println("Could not pass " + event.getClass().getSimpleName() + " to "
							+ m.getName() + ": " + (e.getCause() != null ? e.getCause() : e));
				}
			}
		});
	}
}
