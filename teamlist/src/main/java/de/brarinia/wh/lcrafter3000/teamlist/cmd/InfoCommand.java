/*
 * Answers the debug info command by sending the sender a yellow header, the plugin version from
 * TeamList.pluginYML, a green "active" status and a footer.
 */
package de.brarinia.wh.lcrafter3000.teamlist.cmd;

import de.brarinia.wh.lcrafter3000.teamlist.TeamList;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * This class handles the command printing debug information about the plugin.
 *
 */
public class InfoCommand implements CommandExecutor {

	public InfoCommand() {

	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		sender.sendMessage(ChatColor.YELLOW + "Printing debug information:");
		// pluginYML is set in TeamList.onEnable before this executor is registered.
		sender.sendMessage(ChatColor.YELLOW + "TeamList version: " + TeamList.pluginYML.getVersion());
		sender.sendMessage(ChatColor.YELLOW + "TeamList status: " + ChatColor.GREEN + "active");
		sender.sendMessage(ChatColor.YELLOW + "End of debug infos");

		// Any arguments are ignored, and returning true stops Bukkit from printing the usage text.
		return true;
	}

}
