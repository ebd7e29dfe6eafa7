package me.tornevan.plugin.ireport;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Executor of /report that hands each call to the subcommand registered under its first word.
 * No words go to "report"; a first word that names no subcommand is a player name and goes to
 * "player". The player subcommand reads the target at args[0], so its own word is taken off.
 */
public class CommandHandler implements CommandExecutor
{
	private HashMap<String, CommandInterface> commands = new HashMap<String, CommandInterface>();

	public void register(CommandInterface command, String... names)
	{
		for (String name : names)
		{
			commands.put(name.toLowerCase(), command);
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		CommandInterface command = commands.get(args.length == 0 ? "report" : args[0].toLowerCase());
		if (command == null)
		{
			command = commands.get("player");
		}
		else if (command == commands.get("player"))
		{
			args = Arrays.copyOfRange(args, 1, args.length);
		}
		command.onCommand(sender, cmd, commandLabel, args);
		return true;
	}
}
