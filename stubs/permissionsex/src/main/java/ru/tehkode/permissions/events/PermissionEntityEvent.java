// Stand-in for PermissionsEx.
package ru.tehkode.permissions.events;

import org.bukkit.event.Event;

import ru.tehkode.permissions.PermissionEntity;

public class PermissionEntityEvent extends Event {

    private final PermissionEntity entity;
    private final Action action;

    public PermissionEntityEvent(PermissionEntity entity, Action action) {
        this.entity = entity;
        this.action = action;
    }

    public PermissionEntity getEntity() {
        return entity;
    }

    public Action getAction() {
        return action;
    }

    public enum Action {
        /**
         * PermissionsEx has more actions, such as PERMISSIONS_CHANGED.
         */
        INHERITANCE_CHANGED, REMOVED
    }
}
