// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.*;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server {

    Player getPlayerExact(String name);

    OfflinePlayer getOfflinePlayer(String name);

    Collection<? extends Player> getOnlinePlayers();

    Set<OfflinePlayer> getOperators();

    List<World> getWorlds();

    PluginManager getPluginManager();

    ServicesManager getServicesManager();

    ScoreboardManager getScoreboardManager();

    ConsoleCommandSender getConsoleSender();

    PluginCommand getPluginCommand(String name);
}
