/*
 * Wraps a Bukkit Player in a CraftPlayer subclass built on the same server-side handle. Wrappers
 * are cached per UUID in a static map: getPlayer returns the cached wrapper or creates one, and
 * onLeave removes it. Permission checks are passed on to the wrapped Player.
 */
package me.MaRu.nichtplugin2;

import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_13_R2.CraftServer;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class NichtPlayer extends CraftPlayer{
	private final Player PLAYER;
	private final static HashMap<UUID, NichtPlayer> PLAYERS = new HashMap<UUID,NichtPlayer>();
	
	/**
	 * Registration happens in the constructor, so creating a subclass instance such as a Wizard
	 * replaces any earlier entry for that UUID.
	 */
	protected NichtPlayer(Player player) {
		super((CraftServer) org.bukkit.Bukkit.getServer(), (((CraftPlayer) player).getHandle()));	
		PLAYERS.put(player.getUniqueId(), this);
		this.PLAYER = player;
	}

	
	/**
	 * After 1 tick, this runs every 5 ticks and sets a random horizontal velocity, each component
	 * in [-0.5, 0.5). t counts down from time*4 and the task cancels at 0, so time=3 gives 13
	 * pushes over about 60 ticks.
	 */
	public void ticklecurse(int time) {
		NichtPlayer n = this;
		new BukkitRunnable() {
			int t = time*4;
			Random random = new Random();
			public void run() {
				double rx = random.nextDouble()-0.5;
				double rz = random.nextDouble()-0.5;
				n.setVelocity(new Vector(rx,0,rz));
				if(t<= 0) {
					this.cancel();
				}else {
					t--;
				}
			}
		}.runTaskTimer(Main.getInstance(), 1, 5);
	}

	@Override
	public boolean hasPermission(String name) {
		return PLAYER.hasPermission(name);
	}
	@Override
	public boolean hasPermission(Permission perm) {
		return PLAYER.hasPermission(perm);
	}

	public void onLeave() {
		if(PLAYERS.containsKey(this.getUniqueId())) {
			PLAYERS.remove(this.getUniqueId());
		}
	}

	/**
	 * Returns null when no online player has this UUID, and creates no wrapper in that case.
	 */
	public static NichtPlayer getPlayer(UUID player) {
		if(PLAYERS.containsKey(player)) 
			return PLAYERS.get(player);

		Player p = Bukkit.getPlayer(player);
		if(p==null)
			return null;
		return new NichtPlayer(p);
	}
}
