/*
 * Stand-in for Bukkit's YamlConfiguration: a missing or unreadable source gives an empty
 * configuration.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class YamlConfiguration extends FileConfiguration
{
	public static YamlConfiguration loadConfiguration(File file)
	{
		YamlConfiguration config = new YamlConfiguration();
		try
		{
			if (file.exists())
			{
				config.load(file);
			}
		}
		catch (IOException e)
		{
			// Printed to standard error here; Bukkit logs a severe message instead.
			e.printStackTrace();
		}
		return config;
	}

	public static YamlConfiguration loadConfiguration(InputStream stream)
	{
		YamlConfiguration config = new YamlConfiguration();
		try
		{
			config.load(stream);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return config;
	}
}
