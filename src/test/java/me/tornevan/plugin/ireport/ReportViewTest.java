/*
 * Checks the inventory views that /report list and its aliases open. With no name, the view is a
 * page of player heads, one per listed player; with a name, it is a page of books, one per report.
 * Paging slots turn pages, and clicking a head opens that player's books after a permission check.
 * The view must be cleared when it closes. Helpers read the open view's title and count its items
 * of one material.
 */
package me.tornevan.plugin.ireport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ReportViewTest extends ServerTest
{
	private static String title(Player player)
	{
		return player.getOpenInventory().getName();
	}

	private static int count(Player player, Material type)
	{
		int count = 0;
		for (ItemStack item : player.getOpenInventory().getContents())
		{
			// Empty slots are null and are skipped before the type is read.
			if (item != null && item.getType() == type)
			{
				count++;
			}
		}
		return count;
	}

	@Test
	void listShowsAHeadPerReportedPlayer() throws Exception
	{
		Player admin = op("Admin");
		admin.performCommand("report list");
		assertEquals(caption("no-reports"), last(admin));
		writeReports("Alex", 1);
		writeReports("Steve", 2);
		// Restarts so the list is rebuilt from the files written above; Admin joins again because
		// the new server has no players.
		enable();
		admin = op("Admin");
		admin.performCommand("report check");
		assertTrue(title(admin).endsWith("Page 1"));
		// check is expected to open the same view as list, with one head for each of the two
		// players.
		assertEquals(2, count(admin, Material.SKULL_ITEM));
		Player steve = join("Steve");
		steve.performCommand("report log");
		assertEquals(caption("no-permission"), last(steve));
	}

	@Test
	void listOfAShortNamedPlayerShowsABookPerReport()
	{
		join("Alex");
		join("Steve").performCommand("report Alex spam");
		Player admin = op("Admin");
		admin.performCommand("report Alex again");
		admin.performCommand("report solve Alex 1 warned");
		admin.performCommand("report list Alex");
		assertTrue(title(admin).contains("[§3Alex§0]"));
		// Case 0 is open and case 1 is solved. An open case is expected as a book and quill and a
		// solved one as an enchanted book, in id order.
		assertEquals(Material.BOOK_AND_QUILL, admin.getOpenInventory().getItem(0).getType());
		assertEquals(Material.ENCHANTED_BOOK, admin.getOpenInventory().getItem(1).getType());
		assertEquals(caption("check-report-player").replace("%player%", "Alex"), last(admin));
		admin.performCommand("report list Bob");
		assertEquals(caption("no-reports"), last(admin));
	}

	@Test
	void clickingAHeadShowsThatPlayersOwnReports()
	{
		Player bob = join("Bob");
		join("Alex");
		join("Steve");
		bob.performCommand("report Alex spam");
		for (int i = 0; i < 3; i++)
		{
			bob.performCommand("report Steve spam");
		}
		Player mod = join("Mod", "ireport.command.checkreport");
		mod.performCommand("report list");
		// Mod holds the checkreport node but not what opening a head needs, so the click gets a
		// chat refusal.
		mod.click(0);
		assertEquals(ireport().prefix + "No Permission!", last(mod));
		Player admin = op("Admin");
		admin.performCommand("report list");
		admin.click(0);
		assertTrue(title(admin).contains("[§3Alex§0]"));
		assertEquals(1, count(admin, Material.BOOK_AND_QUILL));
		assertEquals("§3Reporter: §fBob", admin.getOpenInventory().getItem(0).getItemMeta().getLore().get(1));
	}

	@Test
	void pagingThroughTheHeads() throws Exception
	{
		// 46 players fill the 45 head slots of page 1 and leave one for page 2; slot 52 turns
		// forward and slot 46 turns back.
		for (int i = 0; i < 46; i++)
		{
			writeReports("Player" + i, 1);
		}
		enable();
		Player admin = op("Admin");
		admin.performCommand("report list");
		// The same ItemStack object as nextpageon is expected in the slot, not a copy.
		assertSame(ireport().nextpageon, admin.getOpenInventory().getItem(52));
		admin.click(52);
		assertTrue(title(admin).endsWith("Page 2"));
		assertEquals(1, count(admin, Material.SKULL_ITEM));
		admin.click(46);
		assertTrue(title(admin).endsWith("Page 1"));
		assertEquals(45, count(admin, Material.SKULL_ITEM));
		// Player0 leaves the list and comes back at its end, so a new paging shows it on page 2.
		admin.performCommand("report delete Player0 0");
		join("Player0");
		admin.performCommand("report Player0 again");
		admin.performCommand("report list");
		admin.click(52);
		assertEquals("§3Player0", admin.getOpenInventory().getItem(0).getItemMeta().getDisplayName());
	}

	@Test
	void pagingThroughAPlayersBooksAndHome() throws Exception
	{
		// 46 reports give 45 books on page 1 and one on page 2; book pages end in Pg. where head
		// pages end in Page.
		writeReports("Alex", 46);
		enable();
		Player admin = op("Admin");
		admin.performCommand("report list Alex");
		join("Bob");
		// A report filed while Alex's books are open is expected not to disturb their paging.
		admin.performCommand("report Bob spam");
		admin.click(52);
		assertTrue(title(admin).endsWith("Pg. 2"));
		assertEquals(1, count(admin, Material.BOOK_AND_QUILL));
		admin.click(46);
		assertTrue(title(admin).endsWith("Pg. 1"));
		assertEquals(45, count(admin, Material.BOOK_AND_QUILL));
		// Report 0 is replaced by report 46, so a new paging's page 1 starts at report 1.
		admin.performCommand("report delete Alex 0");
		admin.performCommand("report Alex again");
		admin.performCommand("report list Alex");
		admin.click(52);
		admin.click(46);
		assertEquals("§3Report #§f1", admin.getOpenInventory().getItem(0).getItemMeta().getDisplayName());
		// Slot 49 leads from a player's books back to the head list, which now holds Alex and Bob.
		admin.click(49);
		assertTrue(title(admin).endsWith("Page 1"));
		assertEquals(2, count(admin, Material.SKULL_ITEM));
	}

	@Test
	void clicksAreCancelledAndAClosedViewIsCleared()
	{
		join("Alex");
		join("Steve").performCommand("report Alex spam");
		Player admin = op("Admin");
		admin.performCommand("report list");
		Inventory view = admin.getOpenInventory();
		// The click is cancelled, so the item stays in slot 45.
		admin.click(45);
		assertNotNull(view.getItem(45));
		// Closing fires the close event, after which every slot of the view is expected to be
		// empty.
		admin.closeInventory();
		for (ItemStack item : view.getContents())
		{
			assertNull(item);
		}
	}
}
