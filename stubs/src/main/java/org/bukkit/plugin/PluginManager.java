// Stand-in for the Bukkit API, which no registry serves here: hands each event to the listeners'
// @EventHandler methods that take it.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for(Method method : listener.getClass().getMethods()) {
			if(method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(Map.entry(listener, method));
			}
		}
	}

	/** Calls the handlers in the order they were registered; one that throws is reported. */
	public void callEvent(Object event) {
		// Handlers run in registration order, and no EventPriority is read, unlike Bukkit.
		for(Map.Entry<Listener, Method> handler : handlers) {
			if(handler.getValue().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.getValue().invoke(handler.getKey(), event);
				}catch(IllegalAccessException | InvocationTargetException e) {
					System.out.println("Could not pass " + event.getClass().getSimpleName() + ": "
							+ (e.getCause() == null ? e : e.getCause()));
				}
			}
		}
	}
}
