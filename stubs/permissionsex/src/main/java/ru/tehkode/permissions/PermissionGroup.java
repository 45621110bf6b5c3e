// Stand-in for PermissionsEx.
package ru.tehkode.permissions;

public class PermissionGroup extends PermissionEntity {

    private final boolean isDefault;

    public PermissionGroup(String name, boolean isDefault) {
        super(name);
        this.isDefault = isDefault;
    }

    /**
     * The default group is the same in every world.
     */
    public boolean isDefault(String world) {
        return isDefault;
    }
}
