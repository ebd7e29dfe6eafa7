/*
 * Stand-in for Bukkit's ItemStack: a type, an amount, a data value and its meta. A skull's meta is
 * a SkullMeta.
 */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack
{
	private final Material type;
	private final int amount;
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type)
	{
		this(type, 1);
	}

	public ItemStack(Material type, int amount)
	{
		this.type = type;
		this.amount = amount;
	}

	public ItemStack(int type, int amount, short damage)
	{
		this(Material.getMaterial(type), amount);
		this.durability = damage;
	}

	public Material getType()
	{
		return type;
	}

	public void setDurability(short durability)
	{
		this.durability = durability;
	}

	/**
	 * Bukkit's getItemMeta returns a copy, so edits need setItemMeta; this stub returns its one
	 * live meta, so edits take effect at once.
	 */
	public ItemMeta getItemMeta()
	{
		if (meta == null)
		{
			meta = type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
		}
		return meta;
	}

	public boolean setItemMeta(ItemMeta meta)
	{
		this.meta = meta;
		return true;
	}

	@Override
	public String toString()
	{
		ItemMeta meta = getItemMeta();
		return amount + "x " + type + ":" + durability + " " + meta.getDisplayName() + " " + meta.getLore();
	}
}
