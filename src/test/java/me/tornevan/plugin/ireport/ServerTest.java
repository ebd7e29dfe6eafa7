/*
 * Before each test, builds a new Server over the JUnit temporary folder, then loads and enables
 * the plug-in from target/classes. A test that calls enable again restarts the plug-in over the
 * same folder, so files written earlier are read back. The helpers act through that server:
 * players join with granted nodes or as op, and per-player report files are written and loaded.
 */
package me.tornevan.plugin.ireport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server in a fresh folder and loads the built plug-in by its plugin.yml, as
 * the console does.
 */
abstract class ServerTest
{
	@TempDir
	File folder;
	Server server;
	JavaPlugin plugin;

	@BeforeEach
	void enable() throws Exception
	{
		if (plugin != null)
		{
			plugin.onDisable();
		}
		// Console lines go to a discarded stream; tests read each player's recorded messages
		// instead.
		server = new Server(folder, new PrintStream(new ByteArrayOutputStream()));
		plugin = JavaPlugin.load(server, new File("target/classes"));
		plugin.onEnable();
	}

	IReport ireport()
	{
		return IReport.getInstance();
	}

	Player join(String name, String... permissions)
	{
		Player player = server.join(name);
		for (String permission : permissions)
		{
			player.addPermission(permission);
		}
		return player;
	}

	Player op(String name)
	{
		Player player = join(name);
		player.setOp(true);
		return player;
	}

	String caption(String key)
	{
		return ireport().prefix + ireport().getCaption(key);
	}

	static String last(Player player)
	{
		List<String> messages = player.getMessages();
		// Null when the player has got nothing, so an assertEquals against a caption fails instead
		// of throwing.
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	File reportFile(String name)
	{
		return new File(folder, "plugins/IReport/PlayerReports/" + name + ".yml");
	}

	YamlConfiguration reports(String name)
	{
		return YamlConfiguration.loadConfiguration(reportFile(name));
	}

	/** Writes a report file with count open reports by Steve, as createReport would. */
	void writeReports(String name, int count) throws Exception
	{
		YamlConfiguration config = new YamlConfiguration();
		// For example, writeReports("Alex", 2) writes reportcount 2 and cases 0 and 1, each by
		// Steve and unsolved, with no date or reason.
		config.set("reports.reportcount", count);
		for (int i = 0; i < count; i++)
		{
			config.set("reports." + i + ".reporter", "Steve");
			config.set("reports." + i + ".solved", false);
		}
		config.save(reportFile(name));
	}
}
