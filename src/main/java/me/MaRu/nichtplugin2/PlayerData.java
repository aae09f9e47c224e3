package me.MaRu.nichtplugin2;

import java.util.HashMap;
import java.util.UUID;

/**
 * In-memory record per player UUID of mana, capped at a wizard's maximum mana.
 */
public class PlayerData {

	/**
	 * Static, so records live as long as the class, across plug-in restarts in one process.
	 */
	private final static HashMap<UUID, PlayerData> DATA = new HashMap<UUID, PlayerData>();
	private byte mana;
	/**
	 * A byte holds at most 127, so the cap of 100 fits.
	 */
	private final byte maxMana = 100;

	private PlayerData(byte mana) {
		this.mana = mana;
	}

	/**
	 * Returns null for a UUID without a record.
	 */
	public static PlayerData getPlayerData(UUID uuid) {
		return DATA.get(uuid);
	}

	/**
	 * Registers a new record; only the mana is kept.
	 */
	public static void createPlayerData(UUID uuid, String name, byte mana, byte b4, byte b5, byte b6,
			byte out, byte wisdom, byte speed, byte spiritPower, byte worldKnowledge,
			boolean flag12, int i13, Bloodline bloodline, Dialekt dialekt, boolean flag16,
			byte b17, byte b18, byte b19, byte b20, byte b21, byte b22, byte b23,
			short s24, boolean flag25, int i26, WoodType wood, WandCore core, byte b29, boolean flag30,
			String s31, byte b32, short s33, short s34) {
		// A second call for the same UUID replaces the earlier record.
		DATA.put(uuid, new PlayerData(mana));
	}

	public byte getMana() {
		return mana;
	}

	public byte getMaxMana() {
		return maxMana;
	}

	/**
	 * Stores the value as given, with no cap at maxMana.
	 */
	public void setMana(byte mana) {
		this.mana = mana;
	}
}
