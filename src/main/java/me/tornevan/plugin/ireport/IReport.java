/*
 * Main plugin class and shared state for the commands and menu listeners. On enable it loads the
 * captions, builds the chat and title prefix, and prepares the panes for the menu bar. It
 * registers the subcommands and listeners, then fills reportlist with every player whose report
 * file has a nonzero counter. Each player file holds reports.reportcount plus reports.<id>
 * sections with date, reporter, reason, solved, solver, solvedate and resolution. reportYml and
 * reportConfig always point at the file loaded last, because each helper overwrites them. Every
 * menu title starts with prefix, which is how the listeners recognise the plugin's inventories.
 */
package me.tornevan.plugin.ireport;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class IReport extends JavaPlugin
{
	/**
	 * Set in onEnable and cleared in onDisable; getInstance returns null outside that window.
	 */
	private static IReport instance;
	public String prefix;
	Date now;
	SimpleDateFormat format;
	/**
	 * Shared current file and its config, replaced by getReportHead, getReportBook, createReport
	 * and the commands on every load.
	 */
	File reportYml;
	FileConfiguration reportConfig;
	File folder;

	/**
	 * Panes for the bottom row built by createInventory; the two page panes replace the disabled
	 * panes in slots 46 and 52.
	 */
	ItemStack holder;
	ItemStack nextpageon;
	ItemStack prevpageon;
	ItemStack pageoff;
	ItemStack noreport;
	ItemStack home;

	File fileyml;
	FileConfiguration fileConfig;
	String path;
	String[] files;
	/**
	 * Player names, taken from file names without ".yml", whose reports have a nonzero counter.
	 */
	ArrayList<String> reportlist = new ArrayList<String>();
	/**
	 * Maps the up-to-8-character name shown in a player menu title to the full player name.
	 */
	HashMap<String, String> fullNames = new HashMap<String, String>();

	File messageFile;
	FileConfiguration messages;

	@Override
	public void onEnable()
	{
		// Set first, because the commands and listeners created below read getInstance in their
		// field initialisers.
		instance = this;
		messageFile = new File(this.getDataFolder(), "messages.yml");
		messages = YamlConfiguration.loadConfiguration(this.messageFile);
		// Replaces the load above with a fresh one that falls back to the bundled messages.yml for
		// any missing key.
		reloadMessages();
		// Writes the bundled file only when none exists. Because it runs after loading, the first
		// run takes its captions from the defaults.
		saveDefault();
		// The length is counted after colour codes are translated and includes the appended
		// separator; anything longer than 18 characters falls back to the fixed default.
		if((getCaption("prefix") + "§8»§f ").length() <= 18)
		{
			prefix = (getCaption("prefix") + "§8»§f ");
		}
		else
		{
			prefix = ChatColor.translateAlternateColorCodes('&', "&3I&bReport&8»&f ");
			Bukkit.getServer().getLogger().warning("Prefix has exceeded maximum of 18 characters. Resetting prefix to default.");
		}
		now = new Date();
		// Used by createReport to stamp report dates in month-day-year hour:minute form.
		format = new SimpleDateFormat("MM-dd-yyyy HH:mm");
		path = this.getDataFolder() + "/PlayerReports/";
		folder = new File(path);
		// folder.list() returns null when the folder does not exist, which the check below
		// handles.
		files = folder.list();
		saveDefaultConfig();
		registerCommands();
		registerEvents(this, new InventoryClickListener(), new InventoryCloseListener());
		holder = createLoreItem(Material.STAINED_GLASS_PANE, 1, "", 7);
		// The listeners match these panes by their colour-stripped names: next must start with
		// "Next Page", previous must end with "Previous Page", and home must equal "Home" ignoring
		// case. The captions have to keep those words.
		nextpageon = createLoreItem(Material.STAINED_GLASS_PANE, 1, getCaption("next-page"), 13, "");
		prevpageon = createLoreItem(Material.STAINED_GLASS_PANE, 1, getCaption("previous-page"), 13, "");
		home = createLoreItem(Material.STAINED_GLASS_PANE, 1, ChatColor.DARK_PURPLE + getCaption("home-page"), 10, "");
		pageoff = createLoreItem(Material.STAINED_GLASS_PANE, 1, ChatColor.DARK_RED + "✘", 14, "");
		if (files != null)
		{
			for (String filename : files)
			{
				fileyml = new File(this.getDataFolder() + "/PlayerReports/" + filename);
				fileConfig = YamlConfiguration.loadConfiguration(fileyml);
				// A missing counter reads as 0, so such a file adds no entry.
				if (fileConfig.getInt("reports.reportcount") != 0)
				{
					reportlist.add(filename.replace(".yml", ""));
				}
			}
		}
	}

	@Override
	public void onDisable()
	{
		instance = null;
	}

	public static void registerEvents(Plugin plugin, Listener... listeners)
	{
		for (Listener listener : listeners)
		{
			Bukkit.getServer().getPluginManager().registerEvents(listener, plugin);
		}
	}

	public static IReport getInstance()
	{
		return instance;
	}

	/**
	 * On failure the stack trace is printed and the caller carries on unaware.
	 */
	public void saveYml(FileConfiguration ymlConfig, File ymlFile)
	{
		try
		{
			ymlConfig.save(ymlFile);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	public void reloadYml(FileConfiguration ymlConfig, File ymlFile)
	{
		try
		{
			// load re-reads the file into the same config object that callers hold.
			ymlConfig.load(ymlFile);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Only players who are online and have the notify permission receive the message.
	 */
	public void sendStaff(String message)
	{
		for(Player staff : Bukkit.getOnlinePlayers())
		{
			if (staff.hasPermission("ireport.notify.report"))
			{
				staff.sendMessage(message);
			}
		}
	}

	public void registerCommands()
	{
		CommandHandler handler = new CommandHandler();
		// "report" is also an alias, so a subcommand word of "report" reaches the help command.
		handler.register(new ReportCommand(), "report", "help", "h");
		handler.register(new ReportPlayer(), "player", "p");
		handler.register(new CheckReport(), "list", "check", "log");
		handler.register(new SolveReport(), "solve", "resolve", "s", "close");
		handler.register(new DeleteReport(), "delete", "del", "d", "remove");
		getCommand("report").setExecutor(handler);
	}

	public String centerText(String text)
	{
		// Pads by half of the free width, with each visible character counted as 1.4. For example,
		// 20 visible characters give round((80 - 28) / 2) = 26 spaces.
		int maxWidth = 80, spaces = (int)Math.round((maxWidth - 1.4 * ChatColor.stripColor(text).length()) / 2);
		return StringUtils.repeat(" ", spaces) + text;
	}

	/**
	 * data becomes the item durability, which picks the pane variant; an empty lore list is set
	 * when no lore is given.
	 */
	public ItemStack createLoreItem(Material material, int amount, String name, int data, String... loreslist)
	{
		ItemStack item = new ItemStack(material, amount);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		ArrayList<String> lores = new ArrayList<String>();
		for (String l : loreslist)
		{
			lores.add(l);
		}
		meta.setLore(lores);
		item.setItemMeta(meta);
		item.setDurability((short) data);
		return item;
	}

	public Inventory createInventory(Player player, String name)
	{
		// 54 slots: 0 to 44 hold entries, and 45 to 53 form the fixed bar, with disabled panes at
		// 46 and 52 and home at 49.
		Inventory inv = Bukkit.getServer().createInventory(player, 54, name);
		inv.setItem(45, holder);
		inv.setItem(46, pageoff);
		inv.setItem(47, holder);
		inv.setItem(48, holder);
		inv.setItem(49, home);
		inv.setItem(50, holder);
		inv.setItem(51, holder);
		inv.setItem(52, pageoff);
		inv.setItem(53, holder);
		return inv;
	}

	@SuppressWarnings("deprecation")
	public ItemStack getReportHead(String plyr)
	{
		reportYml = new File(this.getDataFolder() + "/PlayerReports/" + plyr + ".yml");
		reportConfig = YamlConfiguration.loadConfiguration(reportYml);
		Integer count = reportConfig.getInt("reports.reportcount");
		ItemStack skull = new ItemStack(397, 1, (short) 3);
		SkullMeta meta = (SkullMeta) skull.getItemMeta();
		ArrayList<String> lore = new ArrayList<String>();
		lore.add(this.getCaption("report-count-tooltip") + count);
		lore.add(this.getCaption("click-me-tooltip"));
		meta.setLore(lore);
		// onSkullClick strips the colour from this name to find the player's file.
		meta.setDisplayName(ChatColor.DARK_AQUA + plyr);
		meta.setOwner(plyr);
		skull.setItemMeta(meta);
		return skull;
	}

	@SuppressWarnings("deprecation")
	public ItemStack getReportBook(String name, String number)
	{
		reportYml = new File(this.getDataFolder() + "/PlayerReports/" + name + ".yml");
		reportConfig = YamlConfiguration.loadConfiguration(reportYml);
		String path = "reports." + number;
		ItemStack report;
		// A missing solved flag reads as false and gives the writable book.
		if (!reportConfig.getBoolean(path + ".solved"))
		{
			report = new ItemStack(Material.BOOK_AND_QUILL);
		}
		else
		{
			report = new ItemStack(Material.ENCHANTED_BOOK);
		}
		ItemMeta meta = report.getItemMeta();
		// The listener's substring(8) strips "Report #", so a stripped "Report #3" gives the id
		// "3".
		meta.setDisplayName(ChatColor.DARK_AQUA + "Report #" + ChatColor.WHITE + number);
		ArrayList<String> lore = new ArrayList<String>();
		// A missing key is joined as the text "null".
		lore.add(this.getCaption("report-date-tooltip") + reportConfig.getString(path + ".date"));
		lore.add(this.getCaption("report-reporter-tooltip") + reportConfig.getString(path + ".reporter"));
		lore.add(this.getCaption("report-reason-tooltip") + reportConfig.getString(path + ".reason"));
		lore.add(ChatColor.WHITE + "" + ChatColor.STRIKETHROUGH + "---------------------------");
		lore.add(this.getCaption("report-solved-tooltip") + reportConfig.getString(path + ".solved"));
		lore.add(this.getCaption("report-solvedate-tooltip") + reportConfig.getString(path + ".solvedate"));
		lore.add(this.getCaption("report-solver-tooltip") + reportConfig.getString(path + ".solver"));
		lore.add(this.getCaption("report-resolution-tooltip") + reportConfig.getString(path + ".resolution"));
		meta.setLore(lore);
		report.setItemMeta(meta);
		return report;
	}

	public void createReport(Player p, Player reporter, String reason)
	{
		reportYml = new File(getDataFolder() + "/PlayerReports/" + p.getName() + ".yml");
		reportConfig = YamlConfiguration.loadConfiguration(reportYml);
		// The count is raised by one and the new report takes the first free id from the count up.
		// With reports 0 to 2 stored the next id is 3, and after report 1 is deleted it is still 3.
		Integer count = reportConfig.getInt("reports.reportcount");
		int id = count;
		while (reportConfig.get("reports." + id) != null)
		{
			id++;
		}
		String path = "reports." + id;
		reportConfig.set("reports.reportcount", count + 1);
		reportConfig.set(path + ".date", format.format(new Date()));
		reportConfig.set(path + ".reporter", reporter.getName());
		reportConfig.set(path + ".reason", reason);
		// A new report starts unsolved, with solver, solve date and resolution set to "N/A".
		reportConfig.set(path + ".solved", false);
		reportConfig.set(path + ".solver", "N/A");
		reportConfig.set(path + ".solvedate", "N/A");
		reportConfig.set(path + ".resolution", "N/A");
		this.saveYml(reportConfig, reportYml);
		this.reloadYml(reportConfig, reportYml);
	}

	public String getCaption(String name)
	{
		// getString already falls back to the bundled defaults; null here means the key is missing
		// from both.
		String caption = messages.getString(name);
		if(caption == null)
		{
			caption = "&f[Invalid string]";
		}
		caption = ChatColor.translateAlternateColorCodes('&', caption);
		return caption;
	}

	public void reloadMessages()
	{
		messages = YamlConfiguration.loadConfiguration(messageFile);
		// getResource returns null when the plugin jar has no such file, and then no defaults are
		// set.
		InputStream defaultConfigStream = this.getResource("messages.yml");
		if(defaultConfigStream != null)
		{
			@SuppressWarnings("deprecation")
			YamlConfiguration defaultConfig = YamlConfiguration.loadConfiguration(defaultConfigStream);
			messages.setDefaults(defaultConfig);
		}
	}

	public void saveDefault()
	{
		if(!this.messageFile.exists())
		{
			this.saveResource("messages.yml", false);
		}
	}
}
