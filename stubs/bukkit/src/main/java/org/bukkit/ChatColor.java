// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
    BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY,
    DARK_GRAY, BLUE, GREEN, AQUA, RED, LIGHT_PURPLE, YELLOW, WHITE;

    /**
     * The section sign and the colour code, 0 to f in the order above.
     */
    public String toString() {
        return "\u00a7" + Integer.toHexString(ordinal());
    }
}
