package de.brarinia.wh.lcrafter3000.mcheads;

import de.brarinia.wh.lcrafter3000.mcheads.cmd.GiveHeadCommand;
import de.brarinia.wh.lcrafter3000.mcheads.cmd.InfoCommand;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The main class of this plugin, loading the config and registering the commands.
 */
public class MCHeads extends JavaPlugin {

    // Storage for debug information, read by InfoCommand
    public static PluginDescriptionFile pluginYML;

    @Override
    public void onEnable() {
        pluginYML = getDescription();

        // Adds the defaults from the bundled config.yml and writes the complete config to disk
        getConfig().options().copyDefaults(true);
        saveConfig();

        getCommand("head").setExecutor(new GiveHeadCommand(this));
        getCommand("mhinfo").setExecutor(new InfoCommand());
    }
}
