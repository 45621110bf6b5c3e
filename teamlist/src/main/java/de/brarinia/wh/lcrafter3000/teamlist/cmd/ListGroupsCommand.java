package de.brarinia.wh.lcrafter3000.teamlist.cmd;

import de.brarinia.wh.lcrafter3000.teamlist.TeamList;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * This class handles the command listing all registered groups.
 *
 */
public class ListGroupsCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Check for there is only the base command without subcommand
		if (args.length == 0) {
			sender.sendMessage(ChatColor.YELLOW + "Listing all registered groups:");
			// Iterate over all groups
			for (String groupname : TeamList.groups) {
				// Groups with no entry in playerGroups show 0 players. Keys that exist only in
				// playerGroups are not listed here.
				sender.sendMessage(ChatColor.YELLOW + "-'" + groupname + "': "
						+ (TeamList.playerGroups.containsKey(groupname) ? TeamList.playerGroups.get(groupname).size() : 0)
						+ " Players in group");
			}
			sender.sendMessage(ChatColor.YELLOW + "End of List");
		} else {
			sender.sendMessage(ChatColor.RED + "Too many arguments. Usage: /listgroups");
		}

		// Returns true on bad input too, so only the custom usage line is shown.
		return true;
	}

}
