// Stand-in for PermissionsEx.
package ru.tehkode.permissions;

import java.util.*;
import java.util.stream.Collectors;

/**
 * The groups, the default group and each user's groups, as read from permissions.yml.
 */
public class PermissionManager {

    private final List<String> groups;
    private final String defaultGroup;
    private final Map<String, List<String>> users;

    @SuppressWarnings("unchecked")
    public PermissionManager(Map<String, Object> data) {
        groups = (List<String>) data.get("groups");
        defaultGroup = (String) data.get("default");
        users = (Map<String, List<String>>) data.get("users");
    }

    public List<PermissionGroup> getGroupList() {
        return groups.stream().map(name -> new PermissionGroup(name, name.equals(defaultGroup))).collect(Collectors.toList());
    }

    public Set<PermissionUser> getUsers() {
        return users.keySet().stream().map(this::getUser).collect(Collectors.toSet());
    }

    /**
     * A user with no group of their own is in the default group, if there is one.
     */
    public PermissionUser getUser(String name) {
        List<String> parents = users.get(name);
        return new PermissionUser(name, parents.isEmpty() && defaultGroup != null ? Collections.singletonList(defaultGroup) : parents);
    }

    public PermissionUser setGroup(String user, String group) {
        users.put(user, new ArrayList<>(Collections.singletonList(group)));
        return getUser(user);
    }

    /**
     * Deletes the group, and takes it from every user.
     */
    public PermissionGroup removeGroup(String group) {
        groups.remove(group);
        for (List<String> parents : users.values()) {
            parents.remove(group);
        }
        return new PermissionGroup(group, false);
    }
}
