package de.brarinia.wh.lcrafter3000.teamlist.permex;

import de.brarinia.wh.lcrafter3000.teamlist.TeamList;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import ru.tehkode.permissions.PermissionGroup;
import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;
import ru.tehkode.permissions.events.PermissionEntityEvent;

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
		
		// Only a user's first parent group counts, and users with no parent group or whose first
		// parent was left out above are not listed.
		for (PermissionUser u : PermissionsEx.getPermissionManager().getUsers()) {
			if (!u.getParentIdentifiers().isEmpty() && TeamList.playerGroups.containsKey(u.getParentIdentifiers().get(0))) {
				TeamList.playerGroups.get(u.getParentIdentifiers().get(0)).add(u.getName());
			}
		}
		
		registerPEXEvents(pluginMain);
		
	}
	
	
	private static void registerPEXEvents(final TeamList pluginMain) {
		// Keep the infos up to date with the changes made in PermissionsEx
		Bukkit.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void onEntityChange(PermissionEntityEvent e) {
				String name = e.getEntity().getName();
				// A deleted group is removed from all three structures
				if (e.getEntity() instanceof PermissionGroup && e.getAction() == PermissionEntityEvent.Action.REMOVED) {
					TeamList.groups.remove(name);
					TeamList.groupColors.remove(name);
					TeamList.playerGroups.remove(name);
				}
				// A user whose groups changed moves to the list of their new first parent group,
				// if they have one and that group is listed
				else if (e.getEntity() instanceof PermissionUser && e.getAction() == PermissionEntityEvent.Action.INHERITANCE_CHANGED) {
					for (ArrayList<String> members : TeamList.playerGroups.values()) {
						members.remove(name);
					}
					List<String> parents = ((PermissionUser) e.getEntity()).getParentIdentifiers();
					if (!parents.isEmpty() && TeamList.playerGroups.containsKey(parents.get(0))) {
						TeamList.playerGroups.get(parents.get(0)).add(name);
					}
				}
			}
		}, pluginMain);
	}
	
}
