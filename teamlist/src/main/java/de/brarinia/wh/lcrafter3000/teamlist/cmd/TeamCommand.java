package de.brarinia.wh.lcrafter3000.teamlist.cmd;

import de.brarinia.wh.lcrafter3000.teamlist.TeamList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * This class handles the command listing the (online) team members.
 *
 */
public class TeamCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Set only when a player line is sent. Group headers alone do not count, so the fallback
		// message can follow a list of empty headers.
		boolean listedElement;

		// Check if there is only the command without any subcommand
		if (args.length == 0) {
			sender.sendMessage(ChatColor.YELLOW + "Listing online team members");
			// A name counts as online only if Bukkit.getPlayerExact finds a matching player among
			// getOnlinePlayers().
			listedElement = false;
			// Iterate over all groups
			for (String group : TeamList.playerGroups.keySet()) {
				// Iterates playerGroups rather than groups, so lists created on demand for
				// unregistered groups are shown as well.
				sender.sendMessage(TeamList.groupColors.get(group) + "  -" + group + ":");
				// Iterate over all players in this group
				for (String user : TeamList.playerGroups.get(group)) {
					// If player is online
					if (Bukkit.getOnlinePlayers().contains(Bukkit.getPlayerExact(user))) {
						sender.sendMessage(TeamList.groupColors.get(group) + "      -" + user);
						listedElement = true;
					}
				}
			}
			if (!listedElement) {
				sender.sendMessage(ChatColor.YELLOW + "No team member is online");
			}
		} else if (args.length == 1 && args[0].equalsIgnoreCase("list")) {
			sender.sendMessage(ChatColor.YELLOW + "Listing team members");
			listedElement = false;
			// Iterate over all groups
			for (String group : TeamList.playerGroups.keySet()) {
				sender.sendMessage(TeamList.groupColors.get(group) + "  -" + group + ":");
				// Iterate over all players in this group
				for (String user : TeamList.playerGroups.get(group)) {
					sender.sendMessage(TeamList.groupColors.get(group) + "      -" + user);
					listedElement = true;
				}
			}
			if (!listedElement) {
				sender.sendMessage(ChatColor.YELLOW + "There are no team members");
			}
		}

		else {
			// Also reached for "list" followed by further arguments.
			sender.sendMessage(ChatColor.RED + "Too many or wrong arguments. Usage: /team [list]");
		}

		return true;
	}

}
