/*
 * Single-method contract each /report subcommand implements, registered under aliases.
 */
package me.tornevan.plugin.ireport;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public interface CommandInterface
{
	boolean onCommand(CommandSender commandSender, Command cmd, String commandLabel, String[] args);
}
