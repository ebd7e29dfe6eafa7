/*
 * Stand-in for Bukkit's JavaPlugin and its loader: loads a plug-in from its jar (or class folder)
 * by its plugin.yml, declares its commands and default permissions, and gives it a data folder
 * (plugins/<name>), its own resources and its config.yml.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.Map.Entry;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin
{
	private Server server;
	private String name;
	private URLClassLoader loader;
	private FileConfiguration config;

	/** Loads the plug-in at source as the server does at start; enabling it is left to the caller. */
	@SuppressWarnings("unchecked")
	public static JavaPlugin load(Server server, File source) throws Exception
	{
		URLClassLoader loader = new URLClassLoader(new URL[] { source.toURI().toURL() }, JavaPlugin.class.getClassLoader());
		Map<String, Object> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.server = server;
		plugin.name = (String) description.get("name");
		plugin.loader = loader;
		for (Entry<String, Map<String, Object>> command : ((Map<String, Map<String, Object>>) description.get("commands")).entrySet())
		{
			server.register(new PluginCommand(command.getKey(), (String) command.getValue().get("usage")));
		}
		for (Entry<String, Map<String, Object>> permission : ((Map<String, Map<String, Object>>) description.get("permissions")).entrySet())
		{
			if (Boolean.TRUE.equals(permission.getValue().get("default")))
			{
				server.getDefaultPermissions().add(permission.getKey());
			}
		}
		return plugin;
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	public File getDataFolder()
	{
		return new File(server.getWorldContainer(), "plugins/" + name);
	}

	/** A file of the plug-in's own jar, or null. */
	public InputStream getResource(String filename)
	{
		try
		{
			URL url = loader.findResource(filename);
			return url == null ? null : url.openStream();
		}
		catch (IOException e)
		{
			return null;
		}
	}

	public void saveResource(String resourcePath, boolean replace)
	{
		File file = new File(getDataFolder(), resourcePath);
		if (replace || !file.exists())
		{
			file.getParentFile().mkdirs();
			try (InputStream in = getResource(resourcePath))
			{
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			catch (IOException e)
			{
				throw new IllegalArgumentException("Could not save " + resourcePath, e);
			}
		}
	}

	public void saveDefaultConfig()
	{
		saveResource("config.yml", false);
	}

	/** The data folder's config.yml over the bundled one. */
	public FileConfiguration getConfig()
	{
		if (config == null)
		{
			config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
			config.setDefaults(YamlConfiguration.loadConfiguration(getResource("config.yml")));
		}
		return config;
	}

	public PluginCommand getCommand(String name)
	{
		return server.getPluginCommand(name);
	}
}
