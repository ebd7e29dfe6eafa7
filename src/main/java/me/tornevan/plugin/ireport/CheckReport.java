/*
 * Opens the report browsing menus for a player. With anything but two arguments it shows one head
 * per reported player on a "Page 1" chest. With two arguments it loads the named player's report
 * file and shows one book per report id. It also records the short title name against the full
 * name in fullNames, because the paging handlers in InventoryClickListener read the player back
 * from the menu title.
 */
package me.tornevan.plugin.ireport;

import java.io.File;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CheckReport implements CommandInterface
{
	/**
	 * Taken from the static instance when the object is built; registerCommands creates this
	 * object inside onEnable after the instance is set, so it is not null.
	 */
	private IReport plugin = IReport.getInstance();

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args)
	{
		if (commandSender instanceof Player)
		{
			Player p = (Player) commandSender;
			// Any argument count other than two opens the overview, including a bare list call;
			// with two, args[1] is the player name.
			if (args.length != 2)
			{
				if (p.hasPermission("ireport.command.checkreport"))
				{
					if (!plugin.reportlist.isEmpty())
					{
						// The exact "Page 1" title is what onNextPageMain checks to reset its name
						// list, and it parses the page number from it.
						Inventory inv = plugin.createInventory(p, plugin.prefix + ChatColor.BLACK + "Page 1");

						for (String plyr : plugin.reportlist)
						{
							inv.addItem(plugin.getReportHead(plyr));
						}
						// Slots 0 to 44 are the only free slots above the bar, so addItem shows at
						// most 45 heads. From 45 names up, the next-page pane replaces the
						// disabled pane in slot 52.
						if (plugin.reportlist.size() > 44)
						{
							inv.setItem(52, plugin.nextpageon);
						}
						p.openInventory(inv);
					} else
					{
						p.sendMessage(plugin.prefix + plugin.getCaption("no-reports"));
					}
				} else
				{
					p.sendMessage(plugin.prefix + plugin.getCaption("no-permission"));
				}
			} else if (!p.hasPermission("ireport.command.checkreport"))
			{
				p.sendMessage(plugin.prefix + plugin.getCaption("no-permission"));
			} else
			{
				// The name must match a reportlist entry exactly, case included, since reportlist
				// entries are the file names.
				if (plugin.reportlist.contains(args[1]))
				{
					String name = ChatColor.stripColor(args[1]);
					plugin.reportYml = new File(plugin.getDataFolder() + "/PlayerReports/" + name + ".yml");
					plugin.reportConfig = YamlConfiguration.loadConfiguration(plugin.reportYml);
					// The title carries at most the first 8 characters of the name; the
					// player-page handlers cut that piece back out of this layout.
					Inventory inv = plugin.createInventory(p, plugin.prefix + ChatColor.BLACK + "[" + ChatColor.DARK_AQUA + name.substring(0, Math.min(8, name.length())) + ChatColor.BLACK + "]" + ChatColor.DARK_AQUA + " Pg. 1");
					// Report ids are the keys under "reports", next to the reportcount counter;
					// removing the counter leaves only ids.
					Set<String> numberlist = plugin.reportConfig.getConfigurationSection("reports").getKeys(false);
					numberlist.remove("reportcount");
					// Maps the title form (at most 8 characters) to the full name so the paging
					// handlers can find which file to read.
					plugin.fullNames.put(name.substring(0, Math.min(8, name.length())), name);
					// Each getReportBook call loads the same file again into the shared plugin
					// fields.
					for (String number : numberlist)
					{
						inv.addItem(plugin.getReportBook(name, number));
					}
					if (numberlist.size() > 44)
					{
						inv.setItem(52, plugin.nextpageon);
					}
					p.openInventory(inv);
					p.sendMessage(plugin.prefix + plugin.getCaption("check-report-player")
							.replaceAll("%player%", args[1]));
				} else
				{
					p.sendMessage(plugin.prefix + plugin.getCaption("no-reports"));
				}
			}
		}
		// Returns false on every path; a sender that is not a player gets no reply.
		return false;
	}
}
