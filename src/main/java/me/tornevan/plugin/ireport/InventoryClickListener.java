/*
 * Reacts to clicks in the plugin's menus. Bukkit calls every handler on each click, and each
 * handler picks its own case from the inventory title and the clicked item. Overview titles read
 * prefix plus "Page N"; player titles read prefix plus "[name] Pg. N". The oldnames and oldnumbers
 * lists are fields of this one listener, shared by all viewers, and hold entries already shown on
 * earlier pages. The next-page handlers add the current page's entries and leave them out of the
 * new page; the previous-page handlers rebuild from the whole list. Both lists reset only when
 * paging starts from page 1.
 */
package me.tornevan.plugin.ireport;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickListener implements Listener
{
	private IReport plugin = IReport.getInstance();

	/**
	 * Colour-stripped display names of heads shown on earlier overview pages.
	 */
	ArrayList<String> oldnames = new ArrayList<String>();
	HashMap<UUID, Inventory> back = new HashMap<UUID, Inventory>();
	/**
	 * Report ids shown on earlier pages of a player menu.
	 */
	ArrayList<String> oldnumbers = new ArrayList<String>();

	@EventHandler
	public void onReportInventoryClick(InventoryClickEvent e)
	{
		if (e.getInventory().getName().startsWith(plugin.prefix))
		{
			// Blocks taking or placing items in any plugin menu. The handlers below still run,
			// since they do not check for cancellation.
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onSkullClick(final InventoryClickEvent e)
	{
		if (e.getInventory().getName().startsWith(plugin.prefix))
		{
			ItemStack item = e.getCurrentItem();
			if (item == null)
			{
				return;
			}
			else if ((item.getType() == Material.SKULL_ITEM) && (item.getItemMeta().hasDisplayName()))
			{
				Player p = (Player) e.getWhoClicked();
				// Opening one player's reports from a head needs this separate, advanced
				// permission.
				if (p.hasPermission("ireport.command.checkreport.advanced"))
				{
					String name = ChatColor.stripColor(item.getItemMeta().getDisplayName());
					plugin.reportYml = new File(plugin.getDataFolder() + "/PlayerReports/" + name + ".yml");
					plugin.reportConfig = YamlConfiguration.loadConfiguration(plugin.reportYml);
					// Same title layout as in CheckReport, which the player-page handlers slice
					// apart.
					Inventory inv = plugin.createInventory(p, plugin.prefix + ChatColor.BLACK + "[" + ChatColor.DARK_AQUA + name.substring(0, Math.min(8, name.length())) + ChatColor.BLACK + "]" + ChatColor.DARK_AQUA + " Pg. 1");
					Set<String> numberlist = plugin.reportConfig.getConfigurationSection("reports").getKeys(false);
					numberlist.remove("reportcount");
					for (String number : numberlist)
					{
						inv.addItem(plugin.getReportBook(name, number));
					}
					if (numberlist.size() > 44)
					{
						inv.setItem(52, plugin.nextpageon);
					}
					// The key is the title form (at most 8 characters); the player-page handlers
					// look up the full name with it.
					plugin.fullNames.put(name.substring(0, Math.min(8, name.length())), name);
					p.openInventory(inv);
				} else
				{
					p.sendMessage(plugin.prefix + "No Permission!");
				}
			}
		}
	}

	@EventHandler
	public void onNextPageMain(InventoryClickEvent e)
	{
		// Only overview titles match here; player titles have "[" after the colour code.
		if (e.getInventory().getName().startsWith(plugin.prefix + ChatColor.BLACK + "Page"))
		{
			ItemStack item = e.getCurrentItem();
			Player p = (Player) e.getWhoClicked();
			Inventory old = e.getInventory();
			if (item == null)
			{
				return;
			}
			else if ((item.getType().equals(Material.STAINED_GLASS_PANE)) && (item.getItemMeta().hasDisplayName()) && (ChatColor.stripColor(item.getItemMeta().getDisplayName()).startsWith("Next Page")))
			{
				// Paging starts again from page 1, so the names of earlier pagings are dropped.
				if (old.getName().equals(plugin.prefix + ChatColor.BLACK + "Page 1"))
				{
					oldnames.clear();
				}
				// The bar panes are skipped by type, so only head names are collected.
				for (ItemStack itemStack:old.getContents())
				{
					if ((itemStack != null) && (itemStack.getType() != Material.STAINED_GLASS_PANE) && (!oldnames.contains(ChatColor.stripColor(itemStack.getItemMeta().getDisplayName()))))
					{
						oldnames.add(ChatColor.stripColor(itemStack.getItemMeta().getDisplayName()));
					}
				}
				// Reads the number after "Page ", so "Page 2" gives 2 and the new title is "Page
				// 3".
				Integer page = Integer.parseInt(e.getInventory().getName().replace(plugin.prefix + ChatColor.BLACK + "Page ", ""));
				Inventory inv = plugin.createInventory(p, plugin.prefix + ChatColor.BLACK + "Page " + (page + 1));
				// Lists every reported name not yet seen, in reportlist order; addItem shows no
				// more than 45.
				for (String plyr : plugin.reportlist)
				{
					if (!oldnames.contains(plyr))
					{
						inv.addItem(plugin.getReportHead(plyr));
					}
				}
				// Slot 52 keeps the disabled pane set by createInventory.
				inv.setItem(46, plugin.prevpageon);
				p.openInventory(inv);
			}
		}
	}

	@EventHandler
	public void onPreviousPageMain(InventoryClickEvent e)
	{
		if (e.getInventory().getName().startsWith(plugin.prefix + ChatColor.BLACK + "Page"))
		{
			ItemStack item = e.getCurrentItem();
			Player p = (Player) e.getWhoClicked();
			if (item == null)
			{
				return;
			}
			else if ((item.getType().equals(Material.STAINED_GLASS_PANE)) && (item.getItemMeta().hasDisplayName()) && (ChatColor.stripColor(item.getItemMeta().getDisplayName()).endsWith("Previous Page")))
			{
				Integer page = Integer.parseInt(e.getInventory().getName().replace(plugin.prefix + ChatColor.BLACK + "Page ", ""));
				Inventory inv = plugin.createInventory(p, plugin.prefix + ChatColor.BLACK + "Page " + (page - 1));
				// Adds every name in oldnames, which covers all earlier pages, not only the page
				// before.
				for (String plyr : oldnames)
				{
					inv.addItem(plugin.getReportHead(plyr));
				}
				inv.setItem(52, plugin.nextpageon);
				p.openInventory(inv);
			}
		}
	}

	@EventHandler
	public void onNextPagePlayer(InventoryClickEvent e)
	{
		if (e.getInventory().getName().startsWith(plugin.prefix + ChatColor.BLACK + "["))
		{
			ItemStack item = e.getCurrentItem();
			Player p = (Player) e.getWhoClicked();
			Inventory old = e.getInventory();
			if (item == null)
			{
				return;
			}
			else if ((item.getType().equals(Material.STAINED_GLASS_PANE)) && (item.getItemMeta().hasDisplayName()) && (ChatColor.stripColor(item.getItemMeta().getDisplayName()).startsWith("Next Page")))
			{
				// Paging starts again from page 1, so the numbers of earlier pagings are dropped.
				if (old.getName().endsWith(" Pg. 1"))
				{
					oldnumbers.clear();
				}
				for (ItemStack itemStack:old.getContents())
				{
					// Strips "Report #" from the book name, so "Report #3" becomes "3", which
					// matches the key in the file.
					if ((itemStack != null) && (itemStack.getType() != Material.STAINED_GLASS_PANE) && (!oldnumbers.contains(ChatColor.stripColor(itemStack.getItemMeta().getDisplayName()).substring(8))))
					{
						oldnumbers.add(ChatColor.stripColor(itemStack.getItemMeta().getDisplayName()).substring(8));
					}
				}
				// Only the final character of the title is read as the page number.
				Integer page = Integer.parseInt(old.getName().substring(old.getName().length() - 1));
				Inventory inv = plugin.createInventory(p, old.getName().substring(0, old.getName().length() - 1) + (page + 1));
				// title is prefix, colour code and "[", then colour code, up to 8 name chars and the page suffix
				String titleRest = old.getName().substring(plugin.prefix.length() + 3);
				// Drops the 2-character colour code before the name and the 11 trailing characters
				// (colour, "]", colour, " Pg. 1"), leaving the name characters.
				String shortName = titleRest.substring(2, titleRest.length() - 11);
				// Entry written by CheckReport or onSkullClick when page 1 of this player was
				// opened.
				String name = plugin.fullNames.get(shortName);
				// Another player's file may have been read since page 1 opened, so this one's is read.
				plugin.reportYml = new File(plugin.getDataFolder() + "/PlayerReports/" + name + ".yml");
				plugin.reportConfig = YamlConfiguration.loadConfiguration(plugin.reportYml);
				Set<String> numberlist = plugin.reportConfig.getConfigurationSection("reports").getKeys(false);
				numberlist.remove("reportcount");
				for (String number : numberlist)
				{
					// Shows only ids that no earlier page has shown.
					if (!oldnumbers.contains(number))
					{
						inv.addItem(plugin.getReportBook(name, number));
					}
				}
				inv.setItem(46, plugin.prevpageon);
				p.openInventory(inv);
			}
		}
	}

	@EventHandler
	public void onPreviousPagePlayer(InventoryClickEvent e)
	{
		if (e.getInventory().getName().startsWith(plugin.prefix + ChatColor.BLACK + "["))
		{
			ItemStack item = e.getCurrentItem();
			Player p = (Player) e.getWhoClicked();
			Inventory old = e.getInventory();
			if (item == null)
			{
				return;
			}
			else if ((item.getType().equals(Material.STAINED_GLASS_PANE)) && (item.getItemMeta().hasDisplayName()) && (ChatColor.stripColor(item.getItemMeta().getDisplayName()).endsWith("Previous Page")))
			{
				Integer page = Integer.parseInt(old.getName().substring(old.getName().length() - 1));
				Inventory inv = plugin.createInventory(p, old.getName().substring(0, old.getName().length() - 1) + (page - 1));
				String titleRest = old.getName().substring(plugin.prefix.length() + 3);
				String shortName = titleRest.substring(2, titleRest.length() - 11);
				String name = plugin.fullNames.get(shortName);
				// Adds a book for every id collected from the earlier pages.
				for (String number : oldnumbers)
				{
					inv.addItem(plugin.getReportBook(name, number));
				}
				inv.setItem(52, plugin.nextpageon);
				p.openInventory(inv);
			}
		}
	}

	@EventHandler
	public void onHomeButton(InventoryClickEvent e)
	{
		if (e.getInventory().getName().startsWith(plugin.prefix))
		{
			ItemStack item = e.getCurrentItem();
			Player p = (Player) e.getWhoClicked();
			if (item == null)
			{
				return;
			}
			else if ((item.getType().equals(Material.STAINED_GLASS_PANE)) && (item.getItemMeta().hasDisplayName()) && (ChatColor.stripColor(item.getItemMeta().getDisplayName()).equalsIgnoreCase("Home")))
			{
				// Closes the menu, then runs the list command as the clicking player, which opens
				// a fresh "Page 1" overview.
				p.closeInventory();
				p.performCommand("report list");
			}
		}
	}

	@EventHandler
	public void onAirClick(InventoryClickEvent e)
	{
		if (e.getInventory().getName().startsWith(plugin.prefix))
		{
			if (e.getCurrentItem() == null)
			{
				return;
			}
			else if (e.getCurrentItem().getType() == Material.AIR)
			{
				return;
			}
		}
	}
}
