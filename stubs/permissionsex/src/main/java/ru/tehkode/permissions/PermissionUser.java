// Stand-in for PermissionsEx.
package ru.tehkode.permissions;

import java.util.List;

/**
 * Holds only a name and parent group list, unlike PermissionsEx users, which also carry
 * permissions and options.
 */
public class PermissionUser extends PermissionEntity {

    private final List<String> parents;

    public PermissionUser(String name, List<String> parents) {
        super(name);
        this.parents = parents;
    }

    public List<String> getParentIdentifiers() {
        return parents;
    }
}
