// Stand-in for PermissionsEx. The plugin: groups and users from plugins/PermissionsEx/permissions.yml, changed by /pex.
package ru.tehkode.permissions.bukkit;

import java.io.*;

import org.bukkit.Bukkit;
import org.bukkit.command.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import ru.tehkode.permissions.PermissionManager;
import ru.tehkode.permissions.events.PermissionEntityEvent;
import ru.tehkode.permissions.events.PermissionEntityEvent.Action;

public class PermissionsEx extends JavaPlugin implements CommandExecutor {

    private static PermissionManager manager;

    public static PermissionManager getPermissionManager() {
        return manager;
    }

    public void onEnable() {
        try (InputStream in = new FileInputStream(new File(getDataFolder(), "permissions.yml"))) {
            manager = new PermissionManager(new Yaml().load(in));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        getCommand("pex").setExecutor(this);
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        String command = String.join(" ", args);
        // Only these two /pex forms are handled; PermissionsEx itself has many more subcommands.
        if (command.matches("user \\S+ group set \\S+")) {
            Bukkit.getPluginManager().callEvent(new PermissionEntityEvent(manager.setGroup(args[1], args[4]), Action.INHERITANCE_CHANGED));
        } else if (command.matches("group \\S+ delete")) {
            Bukkit.getPluginManager().callEvent(new PermissionEntityEvent(manager.removeGroup(args[1]), Action.REMOVED));
        } else {
            sender.sendMessage("Usage: /pex user NAME group set GROUP, /pex group NAME delete");
        }
        return true;
    }
}
