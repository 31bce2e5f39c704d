// Stand-in for the Bukkit API, which no registry serves here: a command declared in plugin.yml.
package org.bukkit.command;

public class Command {

	private final String usage;
	private CommandExecutor executor;

	public Command(String usage) {
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Runs the executor; when it returns false the sender is sent the usage, as a server does. */
	public void execute(CommandSender sender, String label, String[] args) {
		// A command with no executor throws here, whereas Bukkit falls back to the owning plug-in.
		if(!executor.onCommand(sender, this, label, args) && usage != null) {
			sender.sendMessage(usage.replace("<command>", label));
		}
	}
}
