package de.brarinia.wh.lcrafter3000.teamlist.opmode;

import de.brarinia.wh.lcrafter3000.teamlist.TeamList;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class OPModeSetup {

	/**
	 * Read by the join listener, so it must be set before that listener is registered.
	 */
	private static String opGroupName;

	/**
	 * Setup TeamList with information from the server's operator list.
	 * 
	 * @param pluginMain an instance of the TeamList main plugin class
	 */
	public static void setupOPMode(TeamList pluginMain) {
		opGroupName = pluginMain.getConfig().getString("opgroupname");
		// Upper-casing lets the config use names like "red". A name that is not a ChatColor
		// constant makes valueOf throw IllegalArgumentException.
		ChatColor opGroupColor = ChatColor.valueOf(pluginMain.getConfig().getString("opgroupcolor").toUpperCase());

		TeamList.groups.add(opGroupName);
		TeamList.groupColors.put(opGroupName, opGroupColor);
		TeamList.playerGroups.put(opGroupName, new ArrayList<String>());

		// Iterate over all known operators
		for (OfflinePlayer op : Bukkit.getOperators()) {
			if (!TeamList.playerGroups.containsKey(opGroupName)) {
				TeamList.playerGroups.put(opGroupName, new ArrayList<String>());
			}
			TeamList.playerGroups.get(opGroupName).add(op.getName());
		}

		// Register listeners to react to ingame changes in operator status
		setupOPModeListeners(pluginMain);
	}

	private static void setupOPModeListeners(TeamList main) {
		Bukkit.getPluginManager().registerEvents(new PlayerStatusListener(), main);

	}

	/**
	 * Operator status is only rechecked on join. An op granted or revoked while the player is
	 * online shows up at their next join.
	 */
	private static final class PlayerStatusListener implements Listener {

		/**
		 * Check if the group of all operators is up to date, if a player has
		 * joined.
		 * 
		 * @param evt the event to watch out for
		 */
		@EventHandler
		public void onPlayerJoin(PlayerJoinEvent evt) {
			// Recreates the operator list if it is missing, so the get() calls below never return
			// null.
			if (!TeamList.playerGroups.containsKey(opGroupName)) {
				TeamList.playerGroups.put(opGroupName, new ArrayList<String>());
			}
			// If player was not in group beforehand
			if (evt.getPlayer().isOp() && !TeamList.playerGroups.get(opGroupName).contains(evt.getPlayer().getName())) {
				// The contains check keeps each name in the operator list at most once.
				TeamList.playerGroups.get(opGroupName).add(evt.getPlayer().getName());
			}
			// If player managed to stay in the group while not being OP anymore
			else if (!evt.getPlayer().isOp() && TeamList.playerGroups.get(opGroupName).contains(evt.getPlayer().getName())) {
				TeamList.playerGroups.get(opGroupName).remove(evt.getPlayer().getName());
			}

		}

	}

}
