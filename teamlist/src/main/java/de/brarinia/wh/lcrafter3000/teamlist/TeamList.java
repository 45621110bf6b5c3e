package de.brarinia.wh.lcrafter3000.teamlist;

import de.brarinia.wh.lcrafter3000.teamlist.cmd.InfoCommand;
import de.brarinia.wh.lcrafter3000.teamlist.cmd.ListGroupsCommand;
import de.brarinia.wh.lcrafter3000.teamlist.cmd.TeamCommand;
import de.brarinia.wh.lcrafter3000.teamlist.luckperms.LuckpermsSetup;
import de.brarinia.wh.lcrafter3000.teamlist.opmode.OPModeSetup;
import de.brarinia.wh.lcrafter3000.teamlist.permex.PermxSetup;
import de.brarinia.wh.lcrafter3000.teamlist.scoreboard.SidebarWriter;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The main class of this plugin, managing the setup.
 */
public class TeamList extends JavaPlugin {

	// Storage for debug information
	public static PluginDescriptionFile pluginYML;

	// Maps containing all stored values about players, placed here for easy access
	public static HashMap<String, ArrayList<String>> playerGroups = new HashMap<String, ArrayList<String>>();
	/**
	 * groups keeps registration order for /listgroups. playerGroups can hold more keys than
	 * groups, because user primary groups get a list even if they were never registered.
	 */
	public static ArrayList<String> groups = new ArrayList<String>();
	public static HashMap<String, ChatColor> groupColors = new HashMap<String, ChatColor>();

	public void onEnable() {
		// InfoCommand reads this static field, so it is set before any command executor is
		// registered.
		pluginYML = getDescription();

		// Load the config and set up the group data
		loadConfig();
		// Runs after loadConfig() because the setups read minimummode, opgroupname and
		// opgroupcolor, which must already exist in the config.
		prepare();

		// Register the info, team and list command
		getCommand("tlinfo").setExecutor(new InfoCommand());
		getCommand("team").setExecutor(new TeamCommand());
		getCommand("listgroups").setExecutor(new ListGroupsCommand());

		SidebarWriter.setup(this);

	}

	public void onDisable() {
	}

	/**
	 * Prepare the loading of the group list, checking thus, which of the supported
	 * permissions plugins are available. If none is available, TeamList decides by
	 * the OP status of a player, if he should be displayed in the list.
	 */
	private void prepare() {
		// Check if we have a supported permissions plugin
		if (getConfig().getInt("minimummode") == 2) {
			// Case: Luckperms found
			if (getServer().getPluginManager().getPlugin("LuckPerms") != null) {
				// Inform server admin about prepared integrations
				Bukkit.getConsoleSender().sendMessage("Preparing TeamList with LuckPerms");
				// LuckPerms is checked before PermissionsEx, so when both are installed only
				// LuckPerms is used.
				LuckpermsSetup.setupLuckPerms(this);
			}
			// Case: PermissionsEx found
			else if (getServer().getPluginManager().getPlugin("PermissionsEx") != null) {
				// Inform server admin about prepared integrations
				Bukkit.getConsoleSender().sendMessage("Preparing TeamList with PermissionsEx");
				PermxSetup.setupPermissionsEx(this);
			}
			// Case: No permissions plugin found
			else {
				// Inform server admin about further actions
				Bukkit.getConsoleSender().sendMessage("No supported permissions plugin found, deciding now on operator state");
				OPModeSetup.setupOPMode(this);
			}
		}
		// Config mode: no integrations with third party plugins
		else if (getConfig().getInt("minimummode") == 1) {
			Bukkit.getConsoleSender().sendMessage("Starting in ConfigMode");
			// Mode 1 uses the same operator-based setup as the default mode.
			OPModeSetup.setupOPMode(this);
		}
		// Default: decide by operator state only
		else {
			// Any minimummode other than 1 or 2 ends up here.
			Bukkit.getConsoleSender().sendMessage("Starting in OPMode");
			OPModeSetup.setupOPMode(this);
		}
	}

	private void loadConfig() {
		// Adds defaults from the bundled config.yml for missing keys. Saving then writes the
		// complete set of keys to disk.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}

}
