// Stand-in for the Minecraft server, which is not rebuilt here: it loads the plug-in jars in
// plugins/ and takes console lines that join players, run their commands and kill mobs.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final CommandSender console = System.out::println;

	public Server(File folder) {
		this.folder = folder;
		for(String name : new String[] {"world", "world_nether", "world_the_end"}) {
			worlds.put(name, new World(name));
		}
		// Each Server made replaces the one Bukkit hands out. Bukkit's own setServer throws once a
		// server is set, so making a second Server, as the restart test does, works only here.
		Bukkit.setServer(this);
	}

	/** Loads each jar of plugins/ in the current folder, then takes console lines until stop. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for(File jar : jars == null ? new File[0] : jars) {
			server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while((line = in.readLine()) != null) {
			try {
				if(!server.run(line)) {
					return;
				}
			}catch(RuntimeException e) {
				System.out.println(e);
			}
		}
		server.run("stop");
	}

	/** Makes the plug-in named by the plugin.yml that the loader holds, and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		((Map<String, Map<String, String>>) description.getOrDefault("commands", Map.of()))
				.forEach((name, values) -> commands.put(name, new Command(values == null ? null : values.get("usage"))));
		plugin.init(this, new File(folder, "plugins/" + description.get("name")), loader);
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	/** Takes one console line; false once the server has stopped. */
	public boolean run(String line) {
		String[] words = line.trim().split("\\s+");
		Player player = words.length > 1 ? getPlayer(words[1]) : null;
		if(words[0].startsWith("/")) {
			dispatch(console, words, 0);
		}else if(words.length > 1 && words[1].startsWith("/") && getPlayer(words[0]) != null) {
			dispatch(getPlayer(words[0]), words, 1);
		}else if(words[0].equals("stop")) {
			plugins.forEach(JavaPlugin::onDisable);
			return false;
		}else if(words[0].equals("join") && words.length == 2 && player == null) {
			Player joined = new Player(words[1], new Location(worlds.get("world"), 0, 64, 0, 0, 0));
			players.put(words[1].toLowerCase(), joined);
			PlayerJoinEvent event = new PlayerJoinEvent(joined, words[1] + " joined the game");
			pluginManager.callEvent(event);
			print(event.getJoinMessage());
		}else if(words[0].equals("quit") && player != null) {
			PlayerQuitEvent event = new PlayerQuitEvent(player, player.getName() + " left the game");
			pluginManager.callEvent(event);
			players.remove(words[1].toLowerCase());
			print(event.getQuitMessage());
		}else if(words[0].equals("op") && player != null) {
			player.setOp(true);
		}else if(words[0].equals("tp") && player != null && words.length == 8) {
			player.teleport(new Location(worlds.get(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
					Double.parseDouble(words[5]), Float.parseFloat(words[6]), Float.parseFloat(words[7])));
		}else if(words[0].equals("list")) {
			for(Player online : players.values()) {
				System.out.println(online.getName() + " display " + online.getDisplayName() + " tab "
						+ online.getPlayerListName() + " at " + online.getLocation());
			}
		}else if(words[0].equals("kill") && words.length == 2) {
			LivingEntity entity = player != null ? player : new LivingEntity(EntityType.valueOf(words[1].toUpperCase()));
			List<ItemStack> drops = new ArrayList<>(List.of(new ItemStack("STICK")));
			pluginManager.callEvent(new EntityDeathEvent(entity, drops));
			System.out.println(words[1] + " died, drops: " + drops);
		}else if(!line.isBlank()) {
			System.out.println("Unknown line: " + line);
		}
		return true;
	}

	private void dispatch(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		Command command = commands.get(label.toLowerCase());
		if(command == null) {
			sender.sendMessage("Unknown command: /" + label);
		}else {
			command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
		}
	}

	private static void print(String message) {
		if(message != null) {
			System.out.println(message);
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Command getPluginCommand(String name) {
		return commands.get(name);
	}

	/** The online player of that name, whatever its case. */
	public Player getPlayer(String name) {
		// Matches the full name only, in any case. Bukkit's getPlayer(String) also accepts the
		// start of a name when there is no exact match.
		return players.get(name.toLowerCase());
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}
}
