// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit.inventory;

/** What a player has open; the plug-in only receives it. */
public abstract class InventoryView {
}
