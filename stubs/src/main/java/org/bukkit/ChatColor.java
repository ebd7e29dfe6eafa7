/*
 * Stand-in for Bukkit's ChatColor: the § colour and format codes that the plug-in names.
 */
package org.bukkit;

public enum ChatColor
{
	BLACK('0'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GRAY('7'), WHITE('f'), BOLD('l'), STRIKETHROUGH('m'), ITALIC('o');

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	@Override
	public String toString()
	{
		return "§" + code;
	}

	public static String stripColor(String text)
	{
		return text == null ? null : text.replaceAll("(?i)§[0-9a-fk-or]", "");
	}

	public static String translateAlternateColorCodes(char altColorChar, String text)
	{
		return text.replaceAll("(?i)\\Q" + altColorChar + "\\E(?=[0-9a-fk-or])", "§");
	}
}
