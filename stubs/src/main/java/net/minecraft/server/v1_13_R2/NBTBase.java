// Stand-in of the Minecraft 1.13.2 server (its own classes): only what the plug-in calls.
package net.minecraft.server.v1_13_R2;

/** A value a compound can hold. */
public interface NBTBase {
}
