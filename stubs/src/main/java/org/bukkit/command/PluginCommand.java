/*
 * Stand-in for Bukkit's PluginCommand: a command that plugin.yml declares, run by the executor the
 * plug-in sets. An executor that returns false gets the declared usage line sent.
 */
package org.bukkit.command;

public class PluginCommand extends Command
{
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage)
	{
		super(name);
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor)
	{
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args)
	{
		boolean success = executor.onCommand(sender, this, label, args);
		if (!success && usage != null)
		{
			sender.sendMessage(usage.replace("<command>", label));
		}
		return success;
	}
}
