// Stand-in of the Minecraft 1.13.2 server (Bukkit API): only what the plug-in calls.
package org.bukkit;

/** What a tag can hold. */
public interface Keyed {
}
