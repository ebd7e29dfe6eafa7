/*
 * Removes one report by id from a player's report file and lowers the stored counter by one. When
 * that counter reaches zero, it drops the player from the in-memory reportlist. The file is saved
 * and reloaded afterwards.
 */
package me.tornevan.plugin.ireport;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class DeleteReport implements CommandInterface
{
	private IReport plugin = IReport.getInstance();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		Player p = (Player)sender;
		if (p.hasPermission("ireport.admin.command.delete"))
		{
			// args[1] is the player name and args[2] is the report id, as in the usage text.
			if (args.length == 3)
			{
				if (plugin.reportlist.contains(args[1]))
				{
					String playerName = args[1];
					plugin.reportYml = new File(plugin.getDataFolder() + "/PlayerReports/" + playerName + ".yml");
					plugin.reportConfig = YamlConfiguration.loadConfiguration(plugin.reportYml);
					String path = "reports." + args[2];
					// A report is known by its solved flag, as in SolveReport; an unknown id changes
					// nothing.
					if (plugin.reportConfig.get(path + ".solved") == null)
					{
						p.sendMessage(plugin.prefix + plugin.getCaption("report-doesnt-exist"));
						return false;
					}
					plugin.reportConfig.set(path, null);
					// This is the stored counter, not a count of keys. For example, with a count
					// of 3, deleting any id writes 2, and the player leaves reportlist only once a
					// deletion writes 0.
					Integer count = plugin.reportConfig.getInt("reports.reportcount");
					plugin.reportConfig.set("reports.reportcount", count - 1);
					// no reports left after this deletion
					if (count - 1 == 0)
					{
						plugin.reportlist.remove(playerName);
					}
					// Saving and then reloading keeps the shared reportConfig matching the file on
					// disk.
					plugin.saveYml(plugin.reportConfig, plugin.reportYml);
					plugin.reloadYml(plugin.reportConfig, plugin.reportYml);
					p.sendMessage(plugin.prefix + plugin.getCaption("report-deleted")
							.replaceAll("%player%", playerName).replaceAll("%case%", args[2]));
				} else
				{
					p.sendMessage(plugin.prefix + plugin.getCaption("report-doesnt-exist"));
				}
			} else
			{
				p.sendMessage(plugin.prefix + "Usage: /report delete <name> <id>");
			}
		} else
		{
			p.sendMessage(plugin.prefix + plugin.getCaption("no-permission"));
		}
		return false;
	}
}
