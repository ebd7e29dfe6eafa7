/*
 * Shows the in-game help for the report commands as clickable FancyMessage chat. With any argument
 * count other than two it sends the general help. With exactly two arguments whose second is
 * "admin", it sends the staff help, but only to holders of the admin help permission. Each entry
 * suggests its command into the chat box when clicked and shows its aliases on hover.
 */
package me.tornevan.plugin.ireport;

import mkremins.fanciful.FancyMessage;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReportCommand implements CommandInterface {
    /**
     * Captions, centered text and the chat prefix are all read through this shared plugin
     * instance.
     */
    private IReport plugin = IReport.getInstance();

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        Player player = (Player) sender;
        // Any count but two, including zero, falls to the general help; for example, args {"list"}
        // and {"a","b","c"} both show it.
        if(args.length != 2) {
            // Each then() starts a new segment, and the color, style, link, suggest and tooltip
            // calls after it apply to that segment. The bold struck-through dashes draw a top and
            // bottom rule.
            new FancyMessage("--------------------------------------------\n").color(ChatColor.WHITE).style(ChatColor.BOLD).style(ChatColor.STRIKETHROUGH).
                    then(plugin.centerText(plugin.getCaption("prefix")) + "\n").link("https://author.example/members/plugin-author/").tooltip(ChatColor.DARK_AQUA + "URL: " + ChatColor.WHITE + "https://author.example/members/plugin-author/")
                    .then(plugin.centerText("Reporting made easy!\n")).color(ChatColor.GRAY).style(ChatColor.ITALIC).link("https://author.example/members/plugin-author/").tooltip(ChatColor.DARK_AQUA + "URL: " + ChatColor.WHITE + "https://author.example/members/plugin-author/")
                    .then("\n-").color(ChatColor.WHITE).then(" report <name> <reason> ").suggest("/report player ").color(ChatColor.DARK_AQUA).then(plugin.getCaption("report-help-report"))
                    .tooltip("§3Aliases:§f /report p , /report player , /report").color(ChatColor.GRAY).style(ChatColor.ITALIC).then(" \n").
                    then("\n-").color(ChatColor.WHITE).then(" report list [player] ").suggest("/report list ").tooltip("§3Aliases:§f /report log , /report check , /report list").color(ChatColor.DARK_AQUA).then(plugin.getCaption("report-help-list") + "\n").color(ChatColor.GRAY).style(ChatColor.ITALIC).then(" \n")
                    .then(plugin.centerText("[] - Optional <> - Required\n")).color(ChatColor.GRAY).then("--------------------------------------------").color(ChatColor.WHITE).style(ChatColor.BOLD).style(ChatColor.STRIKETHROUGH).send(player);
        }else{
            // With two arguments, only a second argument of "admin" (in any case) is handled; any
            // other pair sends nothing.
            if(args[1].equalsIgnoreCase("admin")) {
                // Staff help has its own permission node; players without it get the no-permission
                // caption instead.
                if(player.hasPermission("ireport.admin.command.help")) {
                    new FancyMessage("--------------------------------------------\n").color(ChatColor.WHITE).style(ChatColor.BOLD).style(ChatColor.STRIKETHROUGH).
                            then(" \n").then(plugin.centerText(plugin.getCaption("prefix")) + "\n").then(plugin.centerText("Reporting made easy!\n")).color(ChatColor.GRAY).style(ChatColor.ITALIC).link("https://author.example/members/plugin-author/")
                            .tooltip(ChatColor.DARK_AQUA + "URL: " + ChatColor.WHITE + "https://author.example/members/plugin-author/").color(ChatColor.GRAY).style(ChatColor.ITALIC)
                            .then("\n-").color(ChatColor.WHITE).then(" report solve <name> <id> <resolution> ").tooltip("§3Aliases:§f /report solve , /report resolve , /report s , /report close").suggest("/report solve ").color(ChatColor.DARK_AQUA)
                            .then(plugin.getCaption("report-help-solve")).color(ChatColor.GRAY).style(ChatColor.ITALIC)
                            .then("\n-").color(ChatColor.WHITE).then(" report delete <name> <id> ").suggest("/report delete ").tooltip("§3Aliases:§f /report del , /report delete , /report d, /report remove")
                            .color(ChatColor.DARK_AQUA).then(plugin.getCaption("report-help-delete") + "\n").color(ChatColor.GRAY).style(ChatColor.ITALIC)
                            .then(plugin.centerText("[] - Optional <> - Required\n")).color(ChatColor.GRAY).then(" \n").then("--------------------------------------------").color(ChatColor.WHITE).style(ChatColor.BOLD).style(ChatColor.STRIKETHROUGH).send(player);
                }else{
                    player.sendMessage(plugin.prefix + plugin.getCaption("no-permission"));
                }
            }
        }
        // Every path returns false, whichever help was or was not sent.
        return false;
    }
}
