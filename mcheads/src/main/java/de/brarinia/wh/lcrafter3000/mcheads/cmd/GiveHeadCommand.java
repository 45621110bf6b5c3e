/*
 * Gives player-skull items set to a named owner, chosen by argument count: no arguments gives the
 * sender their own head, one gives the named head, two adds an amount, and three sends that amount
 * to another online player. Every path builds the stack the same way, with owner and a white "'s
 * Head" display name, and parseCount checks amounts before any item is made.
 */
package de.brarinia.wh.lcrafter3000.mcheads.cmd;

import de.brarinia.wh.lcrafter3000.mcheads.MCHeads;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class GiveHeadCommand implements CommandExecutor {

    /**
     * Plugin instance, used only to read the config flag for the three-argument form.
     */
    private MCHeads main;

    public GiveHeadCommand(MCHeads mainClass) {
        this.main = mainClass;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (args.length >= 1) {
            // The console may use only the three-argument form; any other count with arguments
            // needs a player, which the casts in the one- and two-argument branches rely on.
            if (args.length != 3 && !(sender instanceof Player)) {
                sender.sendMessage(ChatColor.RED + "You can't use this command because you are no player.");
                return true;
            }
            if (args.length == 3) {
                String headOwner = args[0];
                // parseCount has already told the sender what was wrong, so a value below 1 just
                // ends the command.
                int count = parseCount(sender, args[1]);
                if (count < 1) {
                    return true;
                }
                Player reciever = Bukkit.getPlayerExact(args[2]);

                // A non-operator is refused when allowHeadOtherOnlyOP is true or missing, since
                // the default is true; this runs after the amount check, so a bad amount is
                // reported first.
                if (!sender.isOp()) {
                    if (main.getConfig().getBoolean("allowHeadOtherOnlyOP", true)) {
                        sender.sendMessage("Giving heads to other players is disabled in the config");
                        return true;
                    }
                }

                // getPlayerExact needs the exact name of an online player, so a partial or offline
                // name gives null here.
                if (reciever == null || !reciever.isOnline()) {
                    sender.sendMessage("The player with name " + args[2] + " is not online.");
                } else {
                    OfflinePlayer owner = Bukkit.getOfflinePlayer(headOwner);
                    // damage value 3 selects the player skull variant
                    ItemStack stack = new ItemStack(Material.SKULL_ITEM, count, (short) 3);
                    SkullMeta meta = (SkullMeta) stack.getItemMeta();
                    meta.setOwningPlayer(owner);
                    meta.setDisplayName(ChatColor.WHITE + owner.getName() + "'s Head");
                    stack.setItemMeta(meta);
                    reciever.getInventory().addItem(stack);
                    sender.sendMessage(ChatColor.BLUE + "Given " + owner.getName() + "'s Head to " + reciever.getDisplayName());
                    reciever.sendMessage(ChatColor.BLUE + sender.getName() + " gave you " + owner.getName() + "'s Head");
                }
                return true;
            } else if (args.length == 2) {
                Player reciever = (Player) sender;
                String headOwner = args[0];
                int count = parseCount(sender, args[1]);
                if (count < 1) {
                    return true;
                }
                OfflinePlayer owner = Bukkit.getOfflinePlayer(headOwner);
                ItemStack stack = new ItemStack(Material.SKULL_ITEM, count, (short) 3);
                SkullMeta meta = (SkullMeta) stack.getItemMeta();
                meta.setOwningPlayer(owner);
                meta.setDisplayName(ChatColor.WHITE + owner.getName() + "'s Head");
                stack.setItemMeta(meta);
                reciever.getInventory().addItem(stack);
                sender.sendMessage(ChatColor.BLUE + "Given " + owner.getName() + "'s Head to you");
            } else if (args.length == 1) {
                Player reciever = (Player) sender;
                String headOwner = args[0];
                OfflinePlayer owner = Bukkit.getOfflinePlayer(headOwner);
                ItemStack stack = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
                SkullMeta meta = (SkullMeta) stack.getItemMeta();
                meta.setOwningPlayer(owner);
                meta.setDisplayName(ChatColor.WHITE + owner.getName() + "'s Head");
                stack.setItemMeta(meta);
                reciever.getInventory().addItem(stack);
                sender.sendMessage(ChatColor.BLUE + "Given " + owner.getName() + "'s Head to you");
            }
        } else {
            // With no arguments the console has no own head to receive, so only players get past
            // this check.
            if (!(sender instanceof Player)) {
                sender.sendMessage(ChatColor.RED + "You can't use this command because you are no player.");
                return true;
            }
            Player reciever = (Player) sender;
            // The owner is looked up by the sender's name, so the head shows the sender's own
            // skin.
            String headOwner = reciever.getName();
            OfflinePlayer owner = Bukkit.getOfflinePlayer(headOwner);
            ItemStack stack = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
            SkullMeta meta = (SkullMeta) stack.getItemMeta();
            meta.setOwningPlayer(owner);
            meta.setDisplayName(ChatColor.WHITE + owner.getName() + "'s Head");
            stack.setItemMeta(meta);
            reciever.getInventory().addItem(stack);
            sender.sendMessage(ChatColor.BLUE + "Given your (" + reciever.getDisplayName() + ") Head to you");
        }

        return true;
    }

    /**
     * Turns an amount text into an int and sends an error for any result below 1. Text that isn't
     * a number becomes 0, so "abc" gives 0 and "-2" gives -2, and both are reported and returned.
     * The caller then stops on any value below 1.
     */
    private int parseCount(CommandSender sender, String value) {
        int count;
        try {
            count = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            count = 0;
        }
        if (count < 1) {
            sender.sendMessage(ChatColor.RED + value + " is not a valid amount.");
        }
        return count;
    }

}
