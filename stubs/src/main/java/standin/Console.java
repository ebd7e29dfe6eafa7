/*
 * Stand-in for the host server's console: run from a server folder with the plug-in jar as its
 * argument, it loads and enables the plug-in, then plays the lines of standard input:
 *   join NAME | op NAME | perm NAME NODE | cmd NAME /report ... | click NAME SLOT | close NAME
 * At the end of input it disables the plug-in.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Console
{
	public static void main(String[] args) throws Exception
	{
		Server server = new Server(new File("."), System.out);
		JavaPlugin plugin = JavaPlugin.load(server, new File(args[0]));
		plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;)
		{
			String[] words = line.trim().split(" ", 3);
			Player player = words.length > 1 ? server.getPlayer(words[1]) : null;
			try
			{
				if (words[0].equals("join") && words.length > 1)
				{
					server.join(words[1]);
				}
				else if (player != null && words[0].equals("op"))
				{
					player.setOp(true);
				}
				else if (player != null && words.length > 2 && words[0].equals("perm"))
				{
					player.addPermission(words[2]);
				}
				else if (player != null && words.length > 2 && words[0].equals("cmd"))
				{
					player.performCommand(words[2]);
				}
				else if (player != null && words.length > 2 && words[0].equals("click"))
				{
					player.click(Integer.parseInt(words[2]));
				}
				else if (player != null && words[0].equals("close"))
				{
					player.closeInventory();
				}
				else if (!line.trim().isEmpty())
				{
					System.out.println("Not understood (is the player online?): " + line);
				}
			}
			catch (RuntimeException e)
			{
				e.printStackTrace(System.out);
			}
		}
		plugin.onDisable();
	}
}
