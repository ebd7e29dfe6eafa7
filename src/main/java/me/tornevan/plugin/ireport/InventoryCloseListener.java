/*
 * Empties any plugin menu, recognised by its title prefix, as soon as a player closes it.
 */
package me.tornevan.plugin.ireport;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class InventoryCloseListener implements Listener
{
	IReport plugin = IReport.getInstance();

	@EventHandler
	public void onInventoryClose(InventoryCloseEvent e)
	{
		if (e.getInventory().getName().startsWith(plugin.prefix))
		{
			e.getInventory().clear();
		}
	}
}
