/*
 * Drives reports through typed /report commands and checks both the per-player YAML file and the
 * chat each party gets. Filing is covered in its player, p and bare-name forms, with refusals for
 * self, offline and short input, and with the notifyreportedplayer switch. Solving is covered with
 * and without the override node, and deleting down to an empty list that must survive a restart.
 * Expected chat is built from the live captions.
 */
package me.tornevan.plugin.ireport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class ReportLifecycleTest extends ServerTest
{
	@Test
	void fileAReport()
	{
		Player steve = join("Steve");
		Player alex = join("Alex");
		Player staff = join("Mod", "ireport.notify.report");
		// Alex names no subcommand, so the handler sends every word to "player": args are Alex, x,
		// ray, and the stored reason is "x ray".
		steve.performCommand("report Alex x ray");
		YamlConfiguration file = reports("Alex");
		assertEquals(1, file.getInt("reports.reportcount"));
		assertNotNull(file.getString("reports.0.date"));
		assertEquals("Steve", file.getString("reports.0.reporter"));
		assertEquals("x ray", file.getString("reports.0.reason"));
		assertFalse(file.getBoolean("reports.0.solved"));
		// A new report is expected to hold the text N/A in each of the three solve fields.
		assertEquals("N/A N/A N/A", file.getString("reports.0.solver") + " " + file.getString("reports.0.solvedate") + " " + file.getString("reports.0.resolution"));
		assertEquals(caption("report-player-reporter"), last(steve));
		assertEquals(caption("report-player-reported"), last(alex));
		assertEquals(caption("report-player-staff"), last(staff));
	}

	@Test
	void playerAliasLoneNameSelfAndOfflineTargets()
	{
		Player steve = join("Steve");
		join("Alex");
		// With the word "player", the handler drops that word, so the target is args[0], as in the
		// bare form.
		steve.performCommand("report player Alex spam");
		steve.performCommand("report Alex again");
		assertEquals("spam", reports("Alex").getString("reports.0.reason"));
		assertEquals(2, reports("Alex").getInt("reports.reportcount"));
		assertEquals(Arrays.asList("Alex"), ireport().reportlist);
		steve.performCommand("report p Alex");
		// The test expects p to reach the player subcommand, where a name with no reason gets the
		// usage line.
		assertEquals(ireport().prefix + "Usage: /report <name> <reason>", last(steve));
		steve.performCommand("report Steve spam");
		assertEquals(caption("report-error-idiot"), last(steve));
		// Herobrine never joined and gets no message, so the message count is compared instead of
		// the last line, and no file may be made.
		int before = steve.getMessages().size();
		steve.performCommand("report Herobrine spam");
		assertEquals(before, steve.getMessages().size());
		assertFalse(reportFile("Herobrine").exists());
	}

	@Test
	void notifyReportedPlayerFalseLeavesTheTargetUntold() throws Exception
	{
		Files.write(new File(plugin.getDataFolder(), "config.yml").toPath(), "notifyreportedplayer: false\n".getBytes(StandardCharsets.UTF_8));
		enable();
		Player steve = join("Steve");
		Player alex = join("Alex");
		steve.performCommand("report Alex spam");
		assertEquals(caption("report-player-reporter"), last(steve));
		assertTrue(alex.getMessages().isEmpty());
	}

	/**
	 * Fills each placeholder as expected for case 0 of Alex, reported by Steve and solved by
	 * Admin, with the given resolution.
	 */
	private String solved(String key, String resolution)
	{
		return caption(key).replace("%player%", "Alex").replace("%reporter%", "Steve").replace("%case%", "0").replace("%solver%", "Admin").replace("%resolution%", resolution);
	}

	@Test
	void solveAReport()
	{
		Player steve = join("Steve");
		Player alex = join("Alex");
		Player admin = op("Admin");
		steve.performCommand("report Alex spam");
		// The stored solve date is then expected to differ from this epoch's formatted text, so
		// solving must not take its date from this field.
		ireport().now = new Date(0);
		// Only the player subcommand loses its word, so solve gets solve, Alex, 0, warned, twice,
		// and the resolution is stored as "warned twice".
		admin.performCommand("report solve Alex 0 warned twice");
		YamlConfiguration file = reports("Alex");
		assertTrue(file.getBoolean("reports.0.solved"));
		assertEquals("Admin", file.getString("reports.0.solver"));
		assertEquals("warned twice", file.getString("reports.0.resolution"));
		assertNotEquals(ireport().format.format(new Date(0)), file.getString("reports.0.solvedate"));
		assertEquals(solved("report-solved-staff", "warned twice"), last(admin));
		assertEquals(solved("report-solved-reported", "warned twice"), last(alex));
		assertEquals(solved("report-solved-reporter", "warned twice"), last(steve));
	}

	@Test
	void solveRefusals()
	{
		Player steve = join("Steve");
		join("Alex");
		Player mod = join("Mod", "ireport.admin.command.solve");
		steve.performCommand("report Alex spam");
		mod.performCommand("report solve Alex 0 warned");
		// Solving a case that is already solved is refused until the override node is granted;
		// after that, the short form s overwrites the resolution.
		mod.performCommand("report solve Alex 0 banned");
		assertEquals(caption("report-already-resolved"), last(mod));
		mod.addPermission("ireport.admin.command.solve.override");
		mod.performCommand("report s Alex 0 banned");
		assertEquals("banned", reports("Alex").getString("reports.0.resolution"));
		// Case 7 does not exist in a one-report file, and Herobrine has no file; both give the
		// same message.
		mod.performCommand("report solve Alex 7 banned");
		assertEquals(caption("report-doesnt-exist"), last(mod));
		mod.performCommand("report solve Herobrine 0 banned");
		assertEquals(caption("report-doesnt-exist"), last(mod));
		mod.performCommand("report solve Alex 0");
		assertEquals(ireport().prefix + "Usage: /report solve <name> <id> <resolution>", last(mod));
		steve.performCommand("report solve Alex 0 banned");
		assertEquals(caption("no-permission"), last(steve));
	}

	@Test
	void deleteAReport()
	{
		Player steve = join("Steve");
		join("Alex");
		Player admin = op("Admin");
		steve.performCommand("report Alex spam");
		steve.performCommand("report Alex again");
		// Deleting case 0 removes its section, keeps reports.1 in place and lowers reportcount to
		// 1. The next report then lands at 2, not at the freed 0 nor at the count.
		admin.performCommand("report delete Alex 0");
		assertEquals(caption("report-deleted").replace("%player%", "Alex").replace("%case%", "0"), last(admin));
		YamlConfiguration file = reports("Alex");
		assertEquals(1, file.getInt("reports.reportcount"));
		assertNull(file.get("reports.0"));
		assertEquals("again", file.getString("reports.1.reason"));
		steve.performCommand("report Alex third");
		file = reports("Alex");
		assertEquals("again", file.getString("reports.1.reason"));
		assertEquals("third", file.getString("reports.2.reason"));
		assertEquals(2, file.getInt("reports.reportcount"));
	}

	@Test
	void deletingTheLastReportUnlistsThePlayerAlsoAfterARestart() throws Exception
	{
		Player steve = join("Steve");
		join("Alex");
		Player admin = op("Admin");
		steve.performCommand("report Alex spam");
		admin.performCommand("report del Herobrine 0");
		assertEquals(caption("report-doesnt-exist"), last(admin));
		admin.performCommand("report del Alex");
		assertEquals(ireport().prefix + "Usage: /report delete <name> <id>", last(admin));
		steve.performCommand("report del Alex 0");
		assertEquals(caption("no-permission"), last(steve));
		admin.performCommand("report del Alex 5");
		assertEquals(caption("report-doesnt-exist"), last(admin));
		// A refused or out-of-range delete leaves Alex listed; only removing his last report
		// empties the list.
		assertEquals(Arrays.asList("Alex"), ireport().reportlist);
		admin.performCommand("report del Alex 0");
		assertTrue(ireport().reportlist.isEmpty());
		// The restart rebuilds the list from the files, so Alex's file with no cases left must not
		// count as reported.
		enable();
		assertTrue(ireport().reportlist.isEmpty());
	}
}
