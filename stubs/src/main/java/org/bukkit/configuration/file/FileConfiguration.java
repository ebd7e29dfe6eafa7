/*
 * Stand-in for Bukkit's FileConfiguration: a configuration loaded from and saved to a YAML file
 * through SnakeYAML. Keys always read back as strings, as in Bukkit.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration extends ConfigurationSection
{
	protected FileConfiguration()
	{
		super(new LinkedHashMap<String, Object>());
	}

	public void setDefaults(FileConfiguration defaults)
	{
		this.defaults = defaults;
	}

	public void save(File file) throws IOException
	{
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), new Yaml(options).dump(map).getBytes(StandardCharsets.UTF_8));
	}

	public void load(File file) throws IOException
	{
		load(new FileInputStream(file));
	}

	public void load(InputStream stream) throws IOException
	{
		try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8))
		{
			Object yaml = new Yaml().load(reader);
			// A top level that is not a map gives an empty configuration here, whereas Bukkit's
			// YamlConfiguration throws InvalidConfigurationException.
			map = yaml instanceof Map ? withStringKeys((Map<?, ?>) yaml) : new LinkedHashMap<String, Object>();
		}
	}

	private static Map<String, Object> withStringKeys(Map<?, ?> yaml)
	{
		Map<String, Object> section = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> entry : yaml.entrySet())
		{
			Object value = entry.getValue();
			section.put(String.valueOf(entry.getKey()), value instanceof Map ? withStringKeys((Map<?, ?>) value) : value);
		}
		return section;
	}
}
