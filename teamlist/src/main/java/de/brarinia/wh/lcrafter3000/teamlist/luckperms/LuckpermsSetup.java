package de.brarinia.wh.lcrafter3000.teamlist.luckperms;

import de.brarinia.wh.lcrafter3000.teamlist.TeamList;

import java.util.ArrayList;

import me.lucko.luckperms.api.Group;
import me.lucko.luckperms.api.LuckPermsApi;
import me.lucko.luckperms.api.User;
import me.lucko.luckperms.api.event.EventBus;
import me.lucko.luckperms.api.event.group.GroupCreateEvent;
import me.lucko.luckperms.api.event.group.GroupDeleteEvent;
import me.lucko.luckperms.api.event.user.track.UserTrackEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Fills TeamList's shared maps from the LuckPerms API and keeps them current through its event
 * bus. Every group gets the color yellow.
 */
public class LuckpermsSetup {

    /**
     * Charge this class with retrieving stored (and displayed) information from Luckperm's API for all
     * registered groups and users.
     * 
     * @param pluginMain an instance of the TeamList main plugin class
     */
    public static void setupLuckPerms(TeamList pluginMain) {
        // Setup the LuckPerms API
        RegisteredServiceProvider<LuckPermsApi> provider = Bukkit.getServicesManager().getRegistration(LuckPermsApi.class);

        // Should not happen, because this is only called if LuckPerms is
        // present.
        if (provider == null) {
            // The plugin was found by name, but no API service is registered, so setup stops with
            // an exception instead of running with no data.
            throw new IllegalStateException(
                    "LuckPerms is not installed, but was detected in the plugins folder. This is an error!");
        }

        LuckPermsApi luckPerms = provider.getProvider();

        // Initialize all known groups and users
        for (Group g : luckPerms.getGroups()) {
            // Only groups returned by getGroups() get a color and a /listgroups entry.
            TeamList.groups.add(g.getName());
            TeamList.groupColors.put(g.getName(), ChatColor.YELLOW);
            TeamList.playerGroups.put(g.getName(), new ArrayList<String>());
            Bukkit.getConsoleSender().sendMessage("[DEBUG]: Registering LuckPerms Group " + g.getName());
        }
        for (User u : luckPerms.getUsers()) {
            if (!TeamList.playerGroups.containsKey(u.getPrimaryGroup())) {
                TeamList.playerGroups.put(u.getPrimaryGroup(), new ArrayList<String>());
            }
            // Each user is listed only under their primary group, not under other groups they
            // belong to.
            TeamList.playerGroups.get(u.getPrimaryGroup()).add(u.getName());
            Bukkit.getConsoleSender().sendMessage("[DEBUG]: Adding player " + u.getName() + " to group " + u.getPrimaryGroup());
        }

        // Register the events to react to ingame changes
        registerLPEvents(pluginMain, luckPerms);
    }

    /**
     * Register all events to keep the infos up to date with those stored and managed by Luckperm's API.
     * 
     * @param plugin an instance of the TeamList main plugin class
     * @param api    the instance of the LuckPerms API
     */
    private static void registerLPEvents(TeamList plugin, LuckPermsApi api) {

        // Register all the EventListener to the LuckPerms API
        EventBus eventBus = api.getEventBus();

        // Changes on a per group level, such as creating or deleting groups
        eventBus.subscribe(GroupCreateEvent.class, e -> {
            // Created groups are always yellow. The opgroupcolor setting is used only in OP mode.
            TeamList.groups.add(e.getGroup().getName());
            TeamList.groupColors.put(e.getGroup().getName(), ChatColor.YELLOW);
            // put replaces any existing list under this name, dropping players already tracked
            // there.
            TeamList.playerGroups.put(e.getGroup().getName(), new ArrayList<String>());
        });
        eventBus.subscribe(GroupDeleteEvent.class, e -> {
            // Removed from all three structures. Members of the deleted group are not moved to
            // another group.
            TeamList.groups.remove(e.getGroupName());
            TeamList.groupColors.remove(e.getGroupName());
            TeamList.playerGroups.remove(e.getGroupName());
        });

        // Changes on a per user level, such as promoting/demoting an user to another
        // group
        eventBus.subscribe(UserTrackEvent.class, e -> {
            // Only track promotions and demotions are mirrored. Other changes to a user's groups
            // are not reflected here.
            User user = e.getUser();
            // Move the user from the old group to the new one, if there are any
            if (e.getGroupTo().isPresent()) {
                // A list is created on demand for the target group. That key gets no color and no
                // entry in groups.
                if (!TeamList.playerGroups.containsKey(e.getGroupTo().get())) {
                    TeamList.playerGroups.put(e.getGroupTo().get(), new ArrayList<String>());
                }
                TeamList.playerGroups.get(e.getGroupTo().get()).add(user.getName());
            }
            if (e.getGroupFrom().isPresent() && TeamList.playerGroups.containsKey(e.getGroupFrom().get())) {
                // remove() on a name that is not in the list leaves it unchanged.
                TeamList.playerGroups.get(e.getGroupFrom().get()).remove(user.getName());
            }

        });

    }
}
