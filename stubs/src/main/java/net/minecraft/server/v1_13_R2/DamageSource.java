// Stand-in of the Minecraft 1.13.2 server (its own classes): only what the plug-in calls.
package net.minecraft.server.v1_13_R2;

public class DamageSource {
	public static final DamageSource MAGIC = new DamageSource("magic");

	public final String translationIndex;

	public DamageSource(String name) {
		this.translationIndex = name;
	}
}
