// Stand-in for the Bukkit API, which no registry serves here: what a plug-in runs for its command.
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
