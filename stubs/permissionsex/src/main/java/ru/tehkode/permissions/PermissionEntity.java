// Stand-in for PermissionsEx.
package ru.tehkode.permissions;

/**
 * Holds only a name, unlike PermissionsEx, whose entities also carry permissions and options.
 */
public abstract class PermissionEntity {

    private final String name;

    protected PermissionEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
