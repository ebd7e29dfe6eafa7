/*
 * Tests start-up and the help text. Enabling the plug-in must write the default messages.yml and
 * config.yml into its data folder and build reportlist from the saved report files. A prefix in
 * messages.yml that is past the limit must fall back to the default with one logged warning.
 * /report help admin must be refused to a player without the help node, and a player who holds it
 * must see only the staff help.
 */
package me.tornevan.plugin.ireport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class EnableAndHelpTest extends ServerTest
{
	@Test
	void enableCopiesDefaultsAndListsOnlyPlayersWithReports() throws Exception
	{
		writeReports("Alex", 2);
		// A file with reportcount 0 must keep Steve off the list, so only Alex, with two reports,
		// is expected.
		writeReports("Steve", 0);
		enable();
		assertTrue(new File(plugin.getDataFolder(), "messages.yml").isFile());
		assertTrue(new File(plugin.getDataFolder(), "config.yml").isFile());
		assertEquals(Arrays.asList("Alex"), ireport().reportlist);
	}

	@Test
	void overLongPrefixFallsBackToTheDefaultWithAWarning() throws Exception
	{
		// Written before enable, so the plug-in reads this file rather than a copied default; the
		// prefix has 24 characters, over the 18 that the warning names.
		Files.write(new File(plugin.getDataFolder(), "messages.yml").toPath(), "prefix: '&3A much too long prefix'\n".getBytes(StandardCharsets.UTF_8));
		final List<String> warnings = new ArrayList<String>();
		// Gathers every record logged on the "Minecraft" logger, which Server.getLogger returns,
		// so the warning can be compared word for word.
		Handler handler = new Handler()
		{
			@Override
			public void publish(LogRecord record)
			{
				warnings.add(record.getMessage());
			}

			@Override
			public void flush()
			{
			}

			@Override
			public void close()
			{
			}
		};
		Logger.getLogger("Minecraft").addHandler(handler);
		try
		{
			enable();
		}
		finally
		{
			Logger.getLogger("Minecraft").removeHandler(handler);
		}
		assertEquals("§3I§bReport§8»§f ", ireport().prefix);
		assertEquals(Arrays.asList("Prefix has exceeded maximum of 18 characters. Resetting prefix to default."), warnings);
	}

	@Test
	void reportShowsThePlayerHelpAndHelpAdminOnlyToStaff()
	{
		Player steve = join("Steve");
		steve.performCommand("report");
		// With no words, the handler runs the subcommand registered as "report".
		assertTrue(last(steve).contains(ireport().getCaption("report-help-report")));
		steve.performCommand("report help admin");
		assertEquals(caption("no-permission"), last(steve));

		Player admin = join("Admin", "ireport.admin.command.help");
		admin.performCommand("report help admin");
		assertTrue(last(admin).contains(ireport().getCaption("report-help-solve")));
		assertFalse(last(admin).contains(ireport().getCaption("report-help-report")));
	}
}
