/*
 * Files a report against an online player, taking the first argument as the target and joining the
 * rest into the reason. The plugin then stores the report and records the target's name in its
 * shared list of reported players. It tells the reporter, tells the target if the config enables
 * that, and tells staff.
 */
package me.tornevan.plugin.ireport;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReportPlayer implements CommandInterface {
    String path;

    private IReport plugin = IReport.getInstance();

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        Player player = (Player) sender;
        if(player.hasPermission("ireport.command.report")) {
            // With no arguments nothing is sent; a single argument gets the usage line.
            if(args.length != 0) {
                if(args.length > 1) {
                    StringBuilder sb = new StringBuilder();

                    // Words after the name are joined with spaces and trimmed; for example,
                    // {"Steve","x","ray"} gives the reason "x ray".
                    for(int i = 1; i < args.length; i++)
                        sb.append(args[i]).append(" ");

                    String reason = sb.toString().trim();
                    // An offline or unknown name gets no reply at all.
                    if(Bukkit.getPlayer(args[0]) != null) {
                        Player target = Bukkit.getPlayer(args[0]);
                        // Reporting yourself gets the error caption, and no report is created.
                        if(target != player) {
                            plugin.createReport(target, player, reason);
                            // The contains check keeps each name in the list once, however many
                            // reports it gets.
                            if(!plugin.reportlist.contains(target.getName()))
                                plugin.reportlist.add(target.getName());

                            player.sendMessage(plugin.prefix + plugin.getCaption("report-player-reporter"));
                            if(plugin.getConfig().getBoolean("notifyreportedplayer"))
                                target.sendMessage(plugin.prefix + plugin.getCaption("report-player-reported"));

                            plugin.sendStaff(plugin.prefix + plugin.getCaption("report-player-staff"));
                        } else {
                            player.sendMessage(plugin.prefix + plugin.getCaption("report-error-idiot"));
                        }
                    }
                } else {
                    player.sendMessage(plugin.prefix + "Usage: /report <name> <reason>");
                }
            }
        } else {
            player.sendMessage(plugin.prefix + plugin.getCaption("no-permission"));
        }
        return false;
    }
}
