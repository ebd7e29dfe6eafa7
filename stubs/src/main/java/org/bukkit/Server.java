/*
 * Stand-in for the Minecraft server that hosts the plug-in (not rebuilt here): its folder, online
 * players, commands, events, inventories and log. Each message a player gets and each inventory
 * that opens is printed to the console stream.
 */
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

public class Server
{
	private final File folder;
	private final PrintStream console;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	/** The nodes that plugin.yml declares with default: true, which every player holds. */
	private final Set<String> defaultPermissions = new HashSet<String>();

	public Server(File folder, PrintStream console)
	{
		this.folder = folder;
		this.console = console;
		Bukkit.setServer(this);
	}

	public File getWorldContainer()
	{
		return folder;
	}

	public void print(String line)
	{
		console.println(line);
	}

	public Logger getLogger()
	{
		return Logger.getLogger("Minecraft");
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public Set<String> getDefaultPermissions()
	{
		return defaultPermissions;
	}

	public Inventory createInventory(Player owner, int size, String title)
	{
		return new Inventory(size, title);
	}

	public Player join(String name)
	{
		Player player = new Player(this, name);
		players.put(name, player);
		return player;
	}

	public Collection<Player> getOnlinePlayers()
	{
		return players.values();
	}

	public Player getPlayer(String name)
	{
		for (Player player : players.values())
		{
			if (player.getName().equalsIgnoreCase(name))
			{
				return player;
			}
		}
		return null;
	}

	public void register(PluginCommand command)
	{
		commands.put(command.getName(), command);
	}

	public PluginCommand getPluginCommand(String name)
	{
		return commands.get(name);
	}

	/** Runs a typed command line, with or without its slash, as the sender. */
	public boolean dispatchCommand(CommandSender sender, String commandLine)
	{
		String[] words = commandLine.replaceFirst("^/", "").split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null)
		{
			sender.sendMessage("Unknown command.");
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
