// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit.material;

/** The legacy view of a block. */
public class MaterialData {
}
