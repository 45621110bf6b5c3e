/*
 * Builds a sidebar scoreboard that shows, for each listed group, how many of its members are
 * online, and gives a freshly built board to each player who joins. It reads the shared TeamList
 * groups, groupColors and playerGroups structures, so these must be filled before any join event
 * fires.
 */
package de.brarinia.wh.lcrafter3000.teamlist.scoreboard;

import de.brarinia.wh.lcrafter3000.teamlist.TeamList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class SidebarWriter implements Listener {
	
	public static void setup(final TeamList plugin) {
		Bukkit.getPluginManager().registerEvents(new SidebarWriter(), plugin);
	}
	
	public static Scoreboard updateSidebar() {
			
		Bukkit.getConsoleSender().sendMessage("Updating Sidebar");
		
		// Each call makes a new scoreboard, so the "team" objective is never found and the null
		// check always registers it.
		Scoreboard scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
		Objective team = scoreboard.getObjective("team");
		if (team == null) {
			team = scoreboard.registerNewObjective("team", "dummy");
		}
		team.setDisplaySlot(DisplaySlot.SIDEBAR);
		team.setDisplayName("Online Team:");
	
		//Zeilen schreiben
		for (String group : TeamList.groups) {
			// The entry text is the group's color, then its name, then a colon, so the group
			// "admin" shows as a yellow "admin:" line.
			Score score = team.getScore(TeamList.groupColors.get(group) + group + ":");
			int onlinecount = 0;
			// Every listed group needs a playerGroups entry, because a missing one would throw
			// here.
			for (String player : TeamList.playerGroups.get(group)) {
				// getPlayerExact returns null for players who are not online
				Player onlinePlayer = Bukkit.getPlayerExact(player);
				if (onlinePlayer != null && onlinePlayer.isOnline()) {
					onlinecount++;
				}
			}
			score.setScore(onlinecount);
		}
		
		return scoreboard;
	}
	
	
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent evt) {
		// Only the joining player gets the rebuilt board; other players keep their older board
		// until they rejoin.
		evt.getPlayer().setScoreboard(updateSidebar());
	}
	
	
}
