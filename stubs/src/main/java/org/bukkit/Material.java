/*
 * Stand-in for Bukkit's Material: the item types that the plug-in names, with their 1.8 ids.
 */
package org.bukkit;

public enum Material
{
	AIR(0), STAINED_GLASS_PANE(160), BOOK_AND_QUILL(386), SKULL_ITEM(397), ENCHANTED_BOOK(403);

	private final int id;

	Material(int id)
	{
		this.id = id;
	}

	public static Material getMaterial(int id)
	{
		for (Material material : values())
		{
			if (material.id == id)
			{
				return material;
			}
		}
		return null;
	}
}
