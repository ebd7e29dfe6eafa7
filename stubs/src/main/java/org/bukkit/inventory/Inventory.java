/*
 * Stand-in for Bukkit's Inventory: a titled row of slots, as a chest view shows it.
 */
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

public class Inventory
{
	private final ItemStack[] items;
	private final String title;

	public Inventory(int size, String title)
	{
		this.items = new ItemStack[size];
		this.title = title;
	}

	public String getName()
	{
		return title;
	}

	public ItemStack getItem(int slot)
	{
		return items[slot];
	}

	public void setItem(int slot, ItemStack item)
	{
		items[slot] = item;
	}

	/** Puts each item into the first empty slot and returns, by argument index, those that found none. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... add)
	{
		HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < add.length; i++)
		{
			int slot = Arrays.asList(items).indexOf(null);
			if (slot < 0)
			{
				leftover.put(i, add[i]);
			}
			else
			{
				items[slot] = add[i];
			}
		}
		return leftover;
	}

	public ItemStack[] getContents()
	{
		return items.clone();
	}

	public void clear()
	{
		Arrays.fill(items, null);
	}
}
