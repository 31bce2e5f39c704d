/*
 * Runs the plug-in against a console-driven server on a fresh temporary folder and compares what
 * it prints. Each test sends lines through run and matches the captured output. start swaps
 * System.out before the server exists, so even the enable message lands in the shared printed
 * buffer. restore puts the real stream back afterwards. Most tests op the player first, since
 * these permission checks pass only for ops.
 */
package fr.melritix.modifysurvival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the plug-in as the server does: loaded through plugin.yml with the shipped config.yml,
 * in a temporary folder, and given console lines.
 */
public class ModifySurvivalTest {

	/**
	 * The refusal a non-op player is expected to get, because hasPermission here answers with the
	 * op flag.
	 */
	private static final String NO_PERMISSION = "§cYou do not have the permission to do this.";
	/**
	 * Location.toString form, world x y z yaw pitch, of the tp used below: the y written as 70
	 * prints as 70.0 because it is a double.
	 */
	private static final String SPAWN = "world 10.5 70.0 -3.25 45.7 12.5";

	/**
	 * A new root folder per test, so config.yml and nickname.yml always start from the shipped
	 * defaults.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Everything printed by the server and the plug-in; run empties it before each batch of lines.
	 */
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;
	private Server server;
	private Main main;

	@Before
	public void start() throws Exception {
		// Autoflush and UTF-8 keep the § colour codes comparable byte for byte. This must come
		// before the server is built, or the enable line checked in the first test would be
		// missed.
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		server = new Server(folder.getRoot());
		// load reads plugin.yml from the test class path, registers its commands, then calls
		// onEnable.
		main = (Main) server.load(getClass().getClassLoader());
	}

	@After
	public void restore() {
		System.setOut(stdout);
	}

	private String run(String... lines) {
		// Without the reset, each result would also hold the startup output and that of earlier
		// calls.
		printed.reset();
		for(String line : lines) {
			// The false that stop returns is ignored, so later lines are still handled by the same
			// server.
			server.run(line);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}

	private String file(String name) throws IOException {
		// The data folder is plugins/ plus the name given in plugin.yml; reading throws if the
		// plug-in never wrote the file.
		return Files.readString(folder.getRoot().toPath().resolve("plugins/ModifySurvival/" + name));
	}

	private String uuid(String name) {
		// Only works for a player who is online. The id is derived from the name, so it is the
		// same after a restart.
		return server.getPlayer(name).getUniqueId().toString();
	}

	@Test
	public void startCreatesTheDataFolderWithConfigAndNicknames() throws IOException {
		// Read straight from the buffer, since no run has reset it yet.
		assertTrue(printed.toString(StandardCharsets.UTF_8).contains("[ModifySurvival] is now enabled !"));
		assertTrue(file("config.yml").contains("CustomMessages:"));
		assertTrue(file("nickname.yml").contains("ExamplePlayer: ExamplePlayer"));
		assertEquals("[ModifySurvival] is now disabled !\n", run("stop"));
	}

	@Test
	public void joinAndQuitMessagesAreCustomUnlessSwitchedOff() {
		assertEquals("§eAlice §ajoined the server\n§eAlice §cleft the server\n", run("join Alice", "quit Alice"));
		// Changed in memory only, without saving; the next join and quit are expected to follow
		// it.
		main.getConfig().set("CustomMessages.enabled", false);
		assertEquals("Alice joined the game\nAlice left the game\n", run("join Alice", "quit Alice"));
	}

	@Test
	public void nickSetsThenResetsTheNickname() throws IOException {
		run("join Alice", "op Alice");
		// list prints each online player's display name, tab name and location; a player who just
		// joined stands at world 0 64 0.
		assertEquals("[Alice] §aYour nickname is now §eAli\nAlice display Ali tab Ali at world 0.0 64.0 0.0 0.0 0.0\n",
				run("Alice /nick Ali", "list"));
		// The nickname is stored under the player's id, not the name.
		assertTrue(file("nickname.yml").contains(uuid("Alice") + ": Ali"));
		assertEquals("[Alice] §aYour nickname is back to §eAlice\nAlice display Alice tab Alice at world 0.0 64.0 0.0 0.0 0.0\n",
				run("Alice /nick off", "list"));
		assertFalse(file("nickname.yml").contains(uuid("Alice")));
	}

	@Test
	public void storedNicknameIsAppliedOnJoinAfterARestart() throws Exception {
		// stop calls onDisable, so anything the plug-in keeps only in memory must be written out
		// by then.
		run("join Alice", "op Alice", "Alice /nick Ali", "quit Alice", "stop");
		server = new Server(folder.getRoot());
		// The new plug-in is not assigned to main, which still refers to the first instance; this
		// test no longer uses it.
		server.load(getClass().getClassLoader());
		assertEquals("§eAli §ajoined the server\nAlice display Ali tab Ali at world 0.0 64.0 0.0 0.0 0.0\n",
				run("join Alice", "list"));
	}

	@Test
	public void pmEchoesToTheSenderAndOffersTheReceiverAReply() {
		run("join Alice", "join Bob", "op Alice");
		// The receiver's line comes from a chat component: its legacy text, then its hover text
		// and click action as printed by Player.Spigot.
		assertEquals("[Alice] §7To Bob: §fhello there\n[Bob] §f§7From Alice: §fhello there"
				+ " (hover: §f§eClick to answer Alice) (click: SUGGEST_COMMAND /pm Alice)\n",
				run("Alice /pm Bob hello there"));
	}

	@Test
	public void serverspawnSavesWhereThePlayerStands() {
		// Eight words: the name, a world, x y z, then yaw and pitch as floats.
		run("join Alice", "op Alice", "tp Alice world 10.5 70 -3.25 45.7 12.5");
		assertEquals("[Alice] §aThe server spawn is set where you stand.\n", run("Alice /serverspawn"));
		// Reloaded from disk to prove the spawn was saved, not only set in memory.
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(
				folder.getRoot().toPath().resolve("plugins/ModifySurvival/config.yml").toFile());
		assertEquals("world", saved.getString("spawnoftheserver.location.world"));
		assertEquals(10.5, saved.getDouble("spawnoftheserver.location.x"), 0);
		assertEquals(70, saved.getDouble("spawnoftheserver.location.y"), 0);
		assertEquals(-3.25, saved.getDouble("spawnoftheserver.location.z"), 0);
		// Yaw goes through a float: 45.7f widened back is about 45.70000076, so an exact compare
		// would fail. 10.5, 70, -3.25 and 12.5 are exact in binary.
		assertEquals(45.7, saved.getDouble("spawnoftheserver.location.yaw"), 1e-6);
		assertEquals(12.5, saved.getDouble("spawnoftheserver.location.pitch"), 0);
	}

	@Test
	public void spawntpTakesThePlayerBackToTheSpawnWithItsFacing() {
		// Moved to another world first, so the return to spawn shows up in list.
		run("join Alice", "op Alice", "tp Alice world 10.5 70 -3.25 45.7 12.5", "Alice /serverspawn",
				"tp Alice world_nether 1 80 1 0 0");
		assertEquals("Alice display Alice tab Alice at " + SPAWN + "\n", run("Alice /spawntp", "list"));
	}

	@Test
	public void joiningPlayersAreTakenToTheSpawnWhenAsked() {
		// Bob joins while teleportplayeronjoin is still off and stays at the default location.
		run("join Alice", "op Alice", "tp Alice world 10.5 70 -3.25 45.7 12.5", "Alice /serverspawn", "join Bob");
		assertTrue(run("list").contains("Bob display Bob tab Bob at world 0.0 64.0"));
		main.getConfig().set("spawnoftheserver.teleportplayeronjoin", true);
		run("join Carol");
		assertTrue(run("list").contains("Carol display Carol tab Carol at " + SPAWN));
	}

	@Test
	public void lootFlagsDecideWhatDrops() {
		// Every kill offers one STICK; a false flag is expected to empty the drops, while COW has
		// no flag set and keeps it.
		main.getConfig().set("Loots.Pig", false);
		main.getConfig().set("Loots.Zombie", false);
		main.getConfig().set("Loots.Players", false);
		run("join Alice");
		// kill Alice uses the online player rather than an entity type.
		assertEquals("PIG died, drops: []\nZOMBIE died, drops: []\nAlice died, drops: []\nCOW died, drops: [STICK]\n",
				run("kill PIG", "kill ZOMBIE", "kill Alice", "kill COW"));
	}

	@Test
	public void commandsFromTheConsoleAreRefused() {
		// The console is not a player. Each refusal is followed by the usage from plugin.yml,
		// which the server sends when the command returns false.
		String refused = "Only a player can run this command.\n";
		assertEquals(refused + "/nick <nickname|off>\n" + refused + "/pm <player> <message>\n" + refused + "/serverspawn\n"
				+ refused + "/spawntp\n", run("/nick Ali", "/pm Bob hi", "/serverspawn", "/spawntp"));
	}

	@Test
	public void commandsWithoutPermissionAreRefused() {
		run("join Alice", "join Bob");
		assertEquals("[Bob] " + NO_PERMISSION + "\n[Bob] /nick <nickname|off>\n[Bob] " + NO_PERMISSION
				+ "\n[Bob] /pm <player> <message>\n[Bob] " + NO_PERMISSION + "\n[Bob] /serverspawn\n[Bob] "
				+ NO_PERMISSION + "\n[Bob] /spawntp\n", run("Bob /nick Bo", "Bob /pm Alice hi", "Bob /serverspawn", "Bob /spawntp"));
	}

	@Test
	public void wrongArgumentCountsGiveTheUsage() {
		run("join Alice", "join Bob", "op Alice");
		// Both no argument and two arguments are refused, so /nick takes exactly one.
		String nick = "[Alice] §cUsage: /nick <nickname|off>\n[Alice] /nick <nickname|off>\n";
		assertEquals(nick + nick + "[Alice] §cUsage: /pm <player> <message>\n[Alice] /pm <player> <message>\n",
				run("Alice /nick", "Alice /nick Al i", "Alice /pm Bob"));
	}

	@Test
	public void pmToAPlayerNotOnlineIsRefused() {
		// Bob has left and Carol never joined; both give the same refusal.
		run("join Alice", "join Bob", "op Alice", "quit Bob");
		String refused = "[Alice] §cThis player is not online.\n[Alice] /pm <player> <message>\n";
		assertEquals(refused + refused, run("Alice /pm Bob hi", "Alice /pm Carol hi"));
	}

	@Test
	public void switchedOffFeaturesDoNothing() {
		// The nickname is stored before the feature is switched off, so the join below shows it is
		// then ignored.
		run("join Alice", "op Alice", "Alice /nick Ali", "quit Alice");
		main.getConfig().set("Nicknames.allowed", false);
		assertEquals("§eAlice §ajoined the server\n[Alice] /nick <nickname|off>\n", run("join Alice", "Alice /nick Al"));
		main.getConfig().set("spawnoftheserver.enabled", false);
		// op again, because rejoining makes a new player that is not op.
		assertEquals("[Alice] §cThe server spawn is disabled.\n[Alice] /serverspawn\n[Alice] /spawntp\n",
				run("op Alice", "Alice /serverspawn", "Alice /spawntp"));
		// The refused /serverspawn must not have stored a location.
		assertFalse(main.getConfig().contains("spawnoftheserver.location"));
	}

	@Test
	public void spawntpBeforeAnySpawnIsSavedLeavesThePlayer() {
		// No spawn has been saved yet, so /spawntp only returns false and the player stays in the
		// nether.
		run("join Alice", "op Alice", "tp Alice world_nether 1 80 1 0 0");
		assertEquals("[Alice] /spawntp\nAlice display Alice tab Alice at world_nether 1.0 80.0 1.0 0.0 0.0\n",
				run("Alice /spawntp", "list"));
	}

	@Test
	public void lootsSwitchedOffLeavesEveryDrop() {
		// With the master switch off, the per-mob Zombie flag no longer matters.
		main.getConfig().set("Loots.enabled", false);
		main.getConfig().set("Loots.Zombie", false);
		assertEquals("COW died, drops: [STICK]\nZOMBIE died, drops: [STICK]\n", run("kill COW", "kill ZOMBIE"));
	}

	@Test
	public void withoutOnlineModeNicknamesAreKeyedByName() throws IOException {
		main.getConfig().set("Nicknames.onlinemode", false);
		run("join Alice", "op Alice", "Alice /nick Ali");
		// The leading spaces place the entry inside a section, and the key is the name rather than
		// the id.
		assertTrue(file("nickname.yml").contains("    Alice: Ali"));
		assertEquals("§eAli §cleft the server\n§eAli §ajoined the server\n", run("quit Alice", "join Alice"));
		// op again after the rejoin; after off, no entry named Alice may be left.
		run("op Alice", "Alice /nick off");
		assertFalse(file("nickname.yml").contains("Alice"));
	}

	@Test
	public void nicknameWithADollarSignIsNamedInTheMessages() {
		// A $ in the nickname must come out literally in the join and quit messages.
		run("join Alice", "op Alice", "Alice /nick $ir");
		assertEquals("§e$ir §cleft the server\n§e$ir §ajoined the server\n", run("quit Alice", "join Alice"));
	}

	@Test
	public void storedNicknameIsAppliedWithCustomMessagesOff() {
		run("join Alice", "op Alice", "Alice /nick Ali", "quit Alice");
		// The message falls back to the default with the real name, yet the stored nickname still
		// sets the display and tab names.
		main.getConfig().set("CustomMessages.enabled", false);
		assertEquals("Alice joined the game\nAlice display Ali tab Ali at world 0.0 64.0 0.0 0.0 0.0\n",
				run("join Alice", "list"));
	}
}
