// Stand-in for the Bukkit API, which no registry serves here: a class with event methods.
package org.bukkit.event;

public interface Listener {
}
