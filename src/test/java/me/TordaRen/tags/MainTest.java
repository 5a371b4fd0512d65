package me.TordaRen.tags;

import static org.junit.Assert.*;

import java.nio.file.*;

import org.bukkit.Server;
import org.junit.*;

public class MainTest {

	Path config = Path.of("plugins/Tags/config.yml");
	Server server;

	@Before
	public void start() throws Exception {
		Files.deleteIfExists(config);
		server = new Server();
	}

	@Test
	public void startSavesDefaultConfig() {
		assertTrue(Files.exists(config));
		// With no permission provider registered, joins must still not throw.
		server = new Server(null);
		server.join("ann", "Default");
		server.join("bob", "Default");
	}

	@Test
	public void joinPutsPrefix() {
		server.join("ann", "Default");
		// Shows the 16-character cap: list name and tag keep '§7' plus 14 letters, while the
		// display name keeps all 15.
		assertEquals("Fifteen_letters | §7Fifteen_letter | §7Fifteen_letters§r | §7Fifteen_letter | null", server.join("Fifteen_letters", "Default").toString());
		assertEquals("cy | cy | cy | cy | null", server.join("cy", "Guest").toString());
	}

	@Test
	public void reloadCommand() throws Exception {
		String[] said = new String[1];
		server.command(message -> said[0] = message, "rt");
		assertEquals("This command is for players only", said[0]);
		var cy = server.join("cy", "Default", false, "displaytags.reload");
		var bob = server.join("bob", "Default");
		// Written after both joins, so bob's '§9' display name can only come from cy's reload.
		Files.writeString(config, "chat-names: true\ngroups:\n  Default: '&9'\n");
		server.command(bob, "rt");
		server.command(cy, "rt");
		assertEquals("bob | §7bob | §9bob§r | bob | §cYou do not have permission.", bob.toString());
		assertEquals("§aRefreshed the tags!", cy.getMessage());
	}

	@Test
	public void timerRefreshesEveryone() {
		var ann = server.join("ann", "Default");
		server.join("bob", "Default");
		server.tick(1);
		assertEquals("ann | §7ann | §7ann§r | §7ann | null", ann.toString());
		server = new Server();
		ann = server.join("ann", "Default");
		server.tick(1);
		server.join("bob", "Default");
		// Until the tick that runs at count 6000, no further refresh reaches ann.
		server.tick(5999);
		assertEquals("ann", ann.getPlayerListName());
		server.tick(1);
		assertEquals("§7ann", ann.getPlayerListName());
	}
}
