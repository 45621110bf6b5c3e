/*
 * Sends a fixed block of debug lines with the plugin version and a status that always reads
 * active.
 */
package de.brarinia.wh.lcrafter3000.mcheads.cmd;

import de.brarinia.wh.lcrafter3000.mcheads.MCHeads;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class InfoCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        sender.sendMessage(ChatColor.YELLOW + "Printing debug information:");
        // The version is read from the static pluginYML on MCHeads, so that field has to be set
        // before this command runs.
        sender.sendMessage(ChatColor.YELLOW + "MCHeads version: " + MCHeads.pluginYML.getVersion());
        sender.sendMessage(ChatColor.YELLOW + "MCHeads status: " + ChatColor.GREEN + "active");

        sender.sendMessage(ChatColor.YELLOW + "End of debug infos");
        return true;
    }
}
