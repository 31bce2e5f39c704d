// Stand-in for the Bukkit API, which no registry serves here: the base of a plug-in, with its
// data folder and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class JavaPlugin {

	private Server server;
	private File dataFolder;
	private ClassLoader loader;
	private FileConfiguration config;

	/** Called by the server once it has made the plug-in, before onEnable. */
	public void init(Server server, File dataFolder, ClassLoader loader) {
		this.server = server;
		this.dataFolder = dataFolder;
		this.loader = loader;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Command getCommand(String name) {
		return server.getPluginCommand(name);
	}

	/** Copies the jar's config.yml into the data folder when it is not there yet. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if(file.exists()) {
			return;
		}
		dataFolder.mkdirs();
		try(InputStream in = loader.getResourceAsStream("config.yml")) {
			Files.copy(in, file.toPath());
		}catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Unlike Bukkit, no defaults come from the jar's config.yml, so a key missing from the file
	 * reads as null, false or 0.
	 */
	public FileConfiguration getConfig() {
		if(config == null) {
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		}catch(IOException e) {
			System.out.println("Could not save config.yml: " + e);
		}
	}
}
