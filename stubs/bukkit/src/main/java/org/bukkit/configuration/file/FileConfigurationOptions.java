// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

    private final FileConfiguration config;

    FileConfigurationOptions(FileConfiguration config) {
        this.config = config;
    }

    /**
     * With true, every default that the config lacks is copied into it.
     */
    public FileConfigurationOptions copyDefaults(boolean value) {
        if (value) {
            config.copyDefaults();
        }
        return this;
    }
}
