package de.brarinia.wh.lcrafter3000.teamlist.permex;

import de.brarinia.wh.lcrafter3000.teamlist.TeamList;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;

import ru.tehkode.permissions.PermissionGroup;
import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class PermxSetup {
	
	
	public static void setupPermissionsEx(final TeamList pluginMain) {
		for (PermissionGroup g : PermissionsEx.getPermissionManager().getGroupList()) {
			// The group named "default" in any case is left out, as is any group marked default in
			// any loaded world.
			boolean isNoDefault = !(g.getName().equalsIgnoreCase("default"));
			for (World w : Bukkit.getWorlds()) {
				if (g.isDefault(w.getName())) {
					isNoDefault = false;
				}
			}
			
			// Each kept group starts yellow with an empty member list.
			if (isNoDefault) {
				TeamList.groups.add(g.getName());
				TeamList.groupColors.put(g.getName(), ChatColor.YELLOW);
				TeamList.playerGroups.put(g.getName(), new ArrayList<String>());
			}
		}
		
		// Only a user's first parent group counts, and users whose first parent was left out above
		// are not listed.
		for (PermissionUser u : PermissionsEx.getPermissionManager().getUsers()) {
			if (TeamList.playerGroups.containsKey(u.getParentIdentifiers().get(0))) {
				TeamList.playerGroups.get(u.getParentIdentifiers().get(0)).add(u.getName());
			}
		}
		
		registerPEXEvents(pluginMain);
		
	}
	
	
	private static void registerPEXEvents(final TeamList pluginMain) {
	}
	
}
