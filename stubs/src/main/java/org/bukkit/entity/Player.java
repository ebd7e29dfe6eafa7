/*
 * Stand-in for a player on the server: a name, an op flag and granted permissions, the messages it
 * gets, the commands it types and the inventory it has open, where it clicks slots.
 */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender
{
	private final Server server;
	private final String name;
	private final Set<String> permissions = new HashSet<String>();
	private final List<String> messages = new ArrayList<String>();
	private boolean op;
	private Inventory openInventory;

	public Player(Server server, String name)
	{
		this.server = server;
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setOp(boolean op)
	{
		this.op = op;
	}

	/** Grants a node, as a permission attachment would. */
	public void addPermission(String name)
	{
		permissions.add(name);
	}

	@Override
	public boolean hasPermission(String name)
	{
		return op || permissions.contains(name) || server.getDefaultPermissions().contains(name);
	}

	@Override
	public void sendMessage(String message)
	{
		messages.add(message);
		server.print(name + ": " + message);
	}

	/** Every message this player has got, oldest first. */
	public List<String> getMessages()
	{
		return messages;
	}

	public boolean performCommand(String command)
	{
		return server.dispatchCommand(this, command);
	}

	public Inventory getOpenInventory()
	{
		return openInventory;
	}

	public void openInventory(Inventory inventory)
	{
		closeInventory();
		openInventory = inventory;
		server.print(name + " opens " + inventory.getName());
		ItemStack[] contents = inventory.getContents();
		for (int slot = 0; slot < contents.length; slot++)
		{
			if (contents[slot] != null)
			{
				server.print("  " + slot + " " + contents[slot]);
			}
		}
	}

	public void closeInventory()
	{
		if (openInventory != null)
		{
			server.getPluginManager().callEvent(new InventoryCloseEvent(openInventory));
			openInventory = null;
		}
	}

	/** Clicks a slot of the open inventory: unless a handler cancels the click, the item is picked up. */
	public void click(int slot)
	{
		Inventory inventory = openInventory;
		if (inventory != null)
		{
			InventoryClickEvent event = new InventoryClickEvent(inventory, inventory.getItem(slot), this);
			server.getPluginManager().callEvent(event);
			if (!event.isCancelled())
			{
				inventory.setItem(slot, null);
			}
		}
	}
}
