// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {

    private final Material type;
    private final int amount;
    private final short damage;
    private ItemMeta meta = new Meta();

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.damage = damage;
    }

    public ItemMeta getItemMeta() {
        return meta;
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta;
        return true;
    }

    public String toString() {
        return amount + " x " + type + ":" + damage + " " + meta;
    }

    /**
     * The only item material here is the skull, so every item has skull meta.
     */
    private static class Meta implements SkullMeta {

        private String displayName;
        private OfflinePlayer owner;

        public void setDisplayName(String name) {
            displayName = name;
        }

        public boolean setOwningPlayer(OfflinePlayer owner) {
            this.owner = owner;
            return true;
        }

        public String toString() {
            return "named \"" + displayName + "\" owned by " + (owner == null ? null : owner.getName());
        }
    }
}
