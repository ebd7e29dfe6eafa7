/*
 * Marks one stored report as solved, with arguments naming the reported player, the report id and
 * a free-text resolution. The player's report file is loaded into the plugin's shared reportYml
 * and reportConfig fields. The entry gets the solver, date and resolution and is saved and
 * reloaded. Then the solver is told, and so are the reported player and the reporter if they are
 * online.
 */
package me.tornevan.plugin.ireport;

import java.io.File;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class SolveReport implements CommandInterface {

    private IReport plugin = IReport.getInstance();

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        Player player = (Player) sender;
        if(player.hasPermission("ireport.admin.command.solve")) {
            // Needs at least four arguments, and args[0] is not read; for example,
            // {"solve","Steve","3","used","xray"} means Steve, report 3, resolution "used xray".
            if(args.length > 3) {
                StringBuilder sb = new StringBuilder();
                for(int i = 3; i < args.length; i++){
                    sb.append(args[i]).append(" ");
                }
                String resolution = sb.toString().trim();
                // Only names already in the plugin's reported-player list are looked up, so a name
                // missing from it is answered as not existing even if its file exists.
                if(plugin.reportlist.contains(args[1])) {
                    String playerName = args[1];
                    // This overwrites the plugin-wide file and config fields, which afterwards
                    // point at this player's file.
                    plugin.reportYml = new File(plugin.getDataFolder() + "/PlayerReports/" + playerName + ".yml");
                    plugin.reportConfig = YamlConfiguration.loadConfiguration(plugin.reportYml);
                    // The solved key stands in for the report's existence; an id whose entry lacks
                    // it is treated as missing.
                    if(plugin.reportConfig.get("reports." + args[2] + ".solved") != null) {
                        // Already solved reports can only be changed by holders of the override permission
                        if(plugin.reportConfig.getBoolean("reports." + args[2] + ".solved") && !player.hasPermission("ireport.admin.command.solve.override")) {
                            player.sendMessage(plugin.prefix + plugin.getCaption("report-already-resolved"));
                        } else {
                            String path = "reports." + args[2];
                            // All four keys are set before the single save, which stores them
                            // together.
                            plugin.reportConfig.set(path + ".solved", true);
                            plugin.reportConfig.set(path + ".solver", player.getName());
                            plugin.reportConfig.set(path + ".solvedate", plugin.format.format(new Date()));
                            plugin.reportConfig.set(path + ".resolution", resolution);
                            plugin.saveYml(plugin.reportConfig, plugin.reportYml);
                            plugin.reloadYml(plugin.reportConfig, plugin.reportYml);
                            // The reporter's name is read back from the same entry, and the same
                            // five placeholders are filled in each of the three captions.
                            player.sendMessage(plugin.prefix + plugin.getCaption("report-solved-staff").replace("%player%", playerName).replace("%reporter%", plugin.reportConfig.getString(path + ".reporter")).replace("%case%", args[2]).replace("%solver%", player.getName()).replace("%resolution%", resolution));

                            if(Bukkit.getPlayer(playerName) != null)
                                Bukkit.getPlayer(playerName).sendMessage(plugin.prefix + plugin.getCaption("report-solved-reported").replace("%player%", playerName).replace("%reporter%", plugin.reportConfig.getString(path + ".reporter")).replace("%case%", args[2]).replace("%solver%", player.getName()).replace("%resolution%", resolution));

                            // The reporter is found by the stored name, so an offline reporter
                            // gets no message.
                            if(Bukkit.getPlayer(plugin.reportConfig.getString(path + ".reporter")) != null)
                                Bukkit.getPlayer(plugin.reportConfig.getString(path + ".reporter")).sendMessage(plugin.prefix + plugin.getCaption("report-solved-reporter").replace("%player%", playerName).replace("%reporter%", plugin.reportConfig.getString(path + ".reporter")).replace("%case%", args[2]).replace("%solver%", player.getName()).replace("%resolution%", resolution));

                        }
                    } else {
                        player.sendMessage(plugin.prefix + plugin.getCaption("report-doesnt-exist"));
                    }
                } else {
                    player.sendMessage(plugin.prefix + plugin.getCaption("report-doesnt-exist"));
                }
            } else {
                player.sendMessage(plugin.prefix + "Usage: /report solve <name> <id> <resolution>");
            }
        } else {
            player.sendMessage(plugin.prefix + plugin.getCaption("no-permission"));
        }
        return false;
    }
}
