/*
 * Shows the admin help screen for the report admin command. After a permission check, it builds
 * one chat message from chained, styled segments and sends it to the sender. Clicking either
 * subcommand entry prefills the player's chat input with that command.
 */
package me.tornevan.plugin.ireport;

import mkremins.fanciful.FancyMessage;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReportAdminCommand implements CommandInterface  {
	/**
	 * Shared plugin instance, used here for centerText and for the chat prefix.
	 */
	IReport plugin = IReport.getInstance();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// The sender is handled as a Player, and the finished message is sent to it at the end.
		Player p = (Player)sender;
		// Only this help permission node gates the screen; senders without it get a single
		// prefixed denial line instead.
		if(p.hasPermission("ireport.admin.command.help")){
			//Tip Layout	
			new FancyMessage("--------------------------------------------\n")
				.color(ChatColor.WHITE)
				.style(ChatColor.BOLD)
				.style(ChatColor.STRIKETHROUGH)
				.then(" \n")
				.then(plugin.centerText(ChatColor.translateAlternateColorCodes('&', "&3I&bReport")) + "\n")
				.then(plugin.centerText("Reporting made easy!\n"))
				.color(ChatColor.GRAY)
				.style(ChatColor.ITALIC)
				.then(plugin.centerText("Author: Sample Developer (Click for Info)\n"))
				.link("https://www.author.example/")
				.tooltip(ChatColor.DARK_AQUA + "URL: " + ChatColor.WHITE + "https://www.author.example/")
				.color(ChatColor.GRAY)
				.style(ChatColor.ITALIC)
				.then("\n-")
					.color(ChatColor.WHITE)
				.then(" reportadmin solve <name> <id> <resolution> ")
					.suggest("/reportadmin solve ")
					.color(ChatColor.DARK_AQUA)
				.then("Solves a player report.")
					.color(ChatColor.GRAY)
					.style(ChatColor.ITALIC)
				.then("\n-")	
					.color(ChatColor.WHITE)
				.then(" reportadmin delete <name> <id> ")
					.suggest("/reportadmin delete ")
					.color(ChatColor.DARK_AQUA)
				.then("Permanently delete report from the database.\n")
					.color(ChatColor.GRAY)
					.style(ChatColor.ITALIC)
				.then(plugin.centerText("[] - Optional <> - Required\n"))
					.color(ChatColor.GRAY)
				.then(" \n")
				.then("--------------------------------------------")
					.color(ChatColor.WHITE)
					.style(ChatColor.BOLD)					
					.style(ChatColor.STRIKETHROUGH)
				.send(p);			
		} else {
			p.sendMessage(plugin.prefix + "No permission.");
		}
			
		// False is returned whether or not the help screen was shown.
		return false;
	}

}
