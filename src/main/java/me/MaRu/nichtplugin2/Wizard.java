/*
 * Wraps a Bukkit Player as a spell caster with mana, spent-mana totals, a derived level, per-spell
 * skill counts, gesture movements and a magic spirit. The constructor clamps the stored values and
 * starts a once-a-second task that refills mana and redraws a text mana bar. Spending mana through
 * spendMana raises the spent totals and recomputes the level. startLearning runs a per-tick
 * training task that lasts only while isLearning stays true and the hands hold a book and an
 * enchanted book.
 */
package me.MaRu.nichtplugin2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class Wizard extends NichtPlayer {

	/**
	 * Start values of a new player record, see PlayerData.
	 */
	public static final int startMana = 20, startout = 1, startWisdom = 1, startSpeed = 1, startSpiritPower = 1,
			startWorldKnowledge = 1;

	private final Player PLAYER;
	/**
	 * mana stays within 0..MAX_MANA and manaRegeneration within 1..100; wizardLevel is derived
	 * from manaSpent by updateLevel.
	 */
	private int mana, manaRegeneration, manaSpent, darkManaSpent, wizardLevel;
	private final int MAX_MANA = 100;
	private boolean surroundedBySpell = false, createParticle = false;
	/**
	 * Static, so every Wizard shares this one list, which getParticleLoc hands out directly.
	 */
	private static ArrayList<Location> particleLoc = new ArrayList<>();
	private ArrayList<Entity> friendlyEntitys = new ArrayList<>();
	private ArrayList<MagicMovement> lastMovements = new ArrayList<>();
	public LinkedList<Location> spelltraininglocations = new LinkedList<>();

	private MagicSpirit spirit;
	private HashMap<Spell, Integer> spellSkills = new HashMap<>();
	private boolean isLearning = false;
	private float lastPitch, lastYaw;
	/**
	 * The last spell that ran out, set by Levita Cobidodo and Engine.
	 */
	public Spell spell;

	public Wizard(Player player) {
		this(player, -1, 1, 0, 0, 0);
	}
	
	/**
	 * A negative magicSpiritId picks a random spirit; negative spent totals become 0, mana outside
	 * 0..100 becomes 0, and a regeneration rate outside 1..100 becomes 1.
	 */
	public Wizard(Player player, int magicSpiritId, int manaRegenerationPerSecond, int mana, int manaSpent, int darkManaSpent) {
		super(player);
		
		PLAYER = player;

		setLastMovementPitch(player.getLocation().getPitch());
		setLastMovementYaw(player.getLocation().getYaw());
		
		
		if (magicSpiritId >= 0) {
			spirit = MagicSpirit.getMagicSpirit(magicSpiritId);
		} else {
			Random random = new Random();
			int r = random.nextInt(MagicSpirit.BY_ID.size());
			spirit = MagicSpirit.getMagicSpirit(r);
		}
		
		// Runs with the raw manaSpent before clamping and with ignoreLevelUp set, so no title
		// plays on load; a negative value still yields level 0.
		updateLevel(manaSpent, true);
		if (manaSpent >= 0) {
			this.manaSpent = manaSpent;
		} else {
			this.manaSpent = 0;
		}
		if (darkManaSpent >= 0) {
			this.darkManaSpent = darkManaSpent;
		} else {
			this.darkManaSpent = 0;
		}
		if (mana <= MAX_MANA && mana >= 0) {
			this.mana = mana;
		} else {
			this.mana = 0;
		}
		if (manaRegenerationPerSecond >= 1 && manaRegenerationPerSecond <= 100) {
			this.manaRegeneration = manaRegenerationPerSecond;
		} else {
			this.manaRegeneration = 1;
		}

		startManaRegeneration();
		
	}
	
	/**
	 * Each level doubles the threshold from 100: level n covers 100*2^(n-1) up to just below
	 * 100*2^n, capped at 20 from 52428800. For example, 1000 spent falls in 800..1599, which is
	 * level 4.
	 */
	private void updateLevel(int spendMana, boolean ignoreLevelUp) {

		final int OLD_LEVEL = wizardLevel;

		if (spendMana < 100) {
			this.wizardLevel = 0;
		} else if (spendMana >= 100 && spendMana < 200) {
			this.wizardLevel = 1;
		} else if (spendMana >= 200 && spendMana < 400) {
			this.wizardLevel = 2;
		} else if (spendMana >= 400 && spendMana < 800) {
			this.wizardLevel = 3;
		} else if (spendMana >= 800 && spendMana < 1600) {
			this.wizardLevel = 4;
		} else if (spendMana >= 1600 && spendMana < 3200) {
			this.wizardLevel = 5;
		} else if (spendMana >= 3200 && spendMana < 6400) {
			this.wizardLevel = 6;
		} else if (spendMana >= 6400 && spendMana < 12800) {
			this.wizardLevel = 7;
		} else if (spendMana >= 12800 && spendMana < 25600) {
			this.wizardLevel = 8;
		} else if (spendMana >= 25600 && spendMana < 51200) {
			this.wizardLevel = 9;
		} else if (spendMana >= 51200 && spendMana < 102400) {
			this.wizardLevel = 10;
		} else if (spendMana >= 102400 && spendMana < 204800) {
			this.wizardLevel = 11;
		} else if (spendMana >= 204800 && spendMana < 409600) {
			this.wizardLevel = 12;
		} else if (spendMana >= 409600 && spendMana < 819200) {
			this.wizardLevel = 13;
		} else if (spendMana >= 819200 && spendMana < 1638400) {
			this.wizardLevel = 14;
		} else if (spendMana >= 1638400 && spendMana < 3276800) {
			this.wizardLevel = 15;
		} else if (spendMana >= 3276800 && spendMana < 6553600) {
			this.wizardLevel = 16;
		} else if (spendMana >= 6553600 && spendMana < 13107200) {
			this.wizardLevel = 17;
		} else if (spendMana >= 13107200 && spendMana < 26214400) {
			this.wizardLevel = 18;
		} else if (spendMana >= 26214400 && spendMana < 52428800) {
			this.wizardLevel = 19;
		} else if (spendMana >= 52428800) {
			this.wizardLevel = 20;
		}

		// Any change from the previous level, not only a rise, triggers the sound and a title with
		// one x per level.
		if (!ignoreLevelUp && this.wizardLevel != OLD_LEVEL) {
			String s = "§6§k";
			for (int i = 0; i < this.wizardLevel; i++) {
				s += "x";
			}
			this.playSound(this.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1.0f, 1.0f);
			ActionbarUtils.sendTitle(this, s, "§bNeues Level! §7(lvl " + this.wizardLevel + ")", 10, 80, 10);
		}

	}

	/**
	 * Returns the live map, so changes made by callers affect this wizard.
	 */
	public HashMap<Spell, Integer> getSkills() {
		return spellSkills;
	}

	public void setSkillMap(HashMap<Spell, Integer> skills) {
		if (skills != null) {
			spellSkills = skills;
		}
	}

	public int getSkillLevel(Spell spell) {
		if (spell != null && spellSkills.containsKey(spell)) {
			return spellSkills.get(spell);
		} else {
			return 0;
		}
	}

	public void skillSpell(Spell spell) {
		if (spell != null) {
			if (spellSkills.containsKey(spell)) {
				// Skills count up by one per call, starting from 1 for a spell not yet in the map.
				int skill = spellSkills.get(spell) + 1;
				spellSkills.put(spell, skill);
			} else {
				spellSkills.put(spell, 1);
			}
		}
	}

	public ArrayList<MagicMovement> getLastMovements() {
		return lastMovements;
	}

	public void addMovement(MagicMovement movement) {
		lastMovements.add(movement);
	}

	/**
	 * Replaces rather than empties the list, so a list obtained earlier from getLastMovements
	 * keeps its old entries.
	 */
	public void clearMovements() {
		lastMovements = new ArrayList<>();
	}

	public boolean isLearning() {
		return this.isLearning;
	}

	public void stopLearning() {
		if (!spelltraininglocations.isEmpty()) {
			spelltraininglocations = new LinkedList<>();
		}
		this.isLearning = false;
		clearMovements();
	}

	public void startLearning() {
		float rspRotation = Math.round(getActualPlayer().getLocation()
				.getYaw());
		// Shifts a negative yaw into 0..360, so -45.4 rounds to -45 and becomes 315.
		if (rspRotation < 0)
			rspRotation += 360;
		rspRotation = 90 * (rspRotation / 90);
		setLastMovementPitch(getActualPlayer().getLocation().getPitch());
		setLastMovementYaw(rspRotation);

		// When training is already running, only the stored pitch and yaw are refreshed and no
		// second task starts.
		if (!this.isLearning) {
			this.isLearning = true;
			sendMessage("§dspell training started");
			new BukkitRunnable() {

				// Ticks left before training times out: 200 ticks at one run per tick, about 10
				// seconds.
				int counter = 200;
				Particle.DustOptions dustoptions = new Particle.DustOptions(
						Color.WHITE, 0.7f);

				public void run() {

					// Once stopLearning has cleared isLearning elsewhere, the task only clears
					// movements and cancels on its next tick.
					if (isLearning) {

						// An empty hand slot cancels training; otherwise one hand must hold a book
						// and the other an enchanted book, in either arrangement, or training
						// stops.
						if ((getInventory().getItemInMainHand() == null)
								|| (getInventory().getItemInOffHand() == null)) {
							stopLearning();
							sendMessage("§dCancelled");
							cancel();
						} else if ((getInventory().getItemInMainHand().getType()
								.equals(Material.BOOK) && getInventory()
								.getItemInOffHand().getType()
								.equals(Material.ENCHANTED_BOOK))
								|| (getInventory().getItemInOffHand().getType()
										.equals(Material.BOOK) && getInventory()
										.getItemInMainHand().getType()
										.equals(Material.ENCHANTED_BOOK))) {
							if (counter <= 0) {
								stopLearning();
								sendMessage("§dCancelled");
								cancel();
							} else {
								// Each tick draws a white dust point 2 blocks along the view
								// direction and 1.5 blocks up, while the counter runs down.
								Location loc = getLocation();
								Vector dir = loc.getDirection();
								double x = dir.getX() * 2;
								double y = dir.getY() * 2 + 1.5D;
								double z = dir.getZ() * 2;
								loc.add(x, y, z);

								getWorld().spawnParticle(Particle.REDSTONE,
										loc, 0, dustoptions);
								counter--;
							}

						} else {
							stopLearning();
							sendMessage("§dCancelled");
							cancel();
						}
					} else {
						clearMovements();
						cancel();
					}

				}

			}.runTaskTimer(Main.getInstance(), 0, 1);
		}
	}

	private void addManaSpent(int mana) {
		this.manaSpent = this.manaSpent + mana;
	}

	private void addDarkManaSpent(int mana) {
		this.darkManaSpent = this.darkManaSpent + mana;
	}

	public int getManaSpent() {
		return this.manaSpent;
	}
	
	public int getDarkManaSpent() {
		return this.darkManaSpent;
	}

	public MagicSpirit getMagicSpirit() {
		return spirit;
	}

	public int getMana() {
		return this.mana;
	}

	/**
	 * newMana goes through setMana, which keeps the old value when newMana is outside 0..MAX_MANA,
	 * yet the spent totals still grow. Example: spendMana(70, 30, true) leaves mana 70, adds 30 to
	 * both spent and dark spent, then rechecks the level with a title.
	 */
	public void spendMana(int newMana, int addedSpendMana, boolean darkMagic) {
		setMana(newMana);
		addManaSpent(addedSpendMana);
		if (darkMagic) {
			addDarkManaSpent(addedSpendMana);
		}
		updateLevel(getManaSpent(), false);
	}
	
	/**
	 * Takes the added amount and the dark flag from the spell's getManaCost and isDarkMagic.
	 */
	public void spendMana(int newMana, Spell spell) {
		setMana(newMana);
		int m = spell.getManaCost();
		addManaSpent(m);
		if (spell.isDarkMagic()) {
			addDarkManaSpent(m);
		}
		updateLevel(getManaSpent(), false);
	}

	/**
	 * Out-of-range values are ignored without error, unlike the constructor, which falls back to
	 * 0.
	 */
	private void setMana(int mana) {
		if (mana <= MAX_MANA && mana >= 0) {
			this.mana = mana;
		}

	}

	public int getMaxMana() {
		return MAX_MANA;
	}

	public int getManaRegenerationPerSecond() {
		return this.manaRegeneration;
	}

	public void setManaRegenerationPerSecond(int manaRegeneration) {
		if (manaRegeneration >= 1 && manaRegeneration <= 100) {
			this.manaRegeneration = manaRegeneration;
		} else {
			this.manaRegeneration = 1;
		}

	}
	
	public int getWizardLevel() {
		return this.wizardLevel;
	}

	public float getLastMovementYaw() {
		return this.lastYaw;
	}

	public void setLastMovementYaw(float lastYaw) {
		this.lastYaw = lastYaw;
	}

	public float getLastMovementPitch() {
		return this.lastPitch;
	}

	public void setLastMovementPitch(float lastPitch) {
		this.lastPitch = lastPitch;
	}

	/**
	 * Runs every 20 ticks, about once a second, starting one tick after construction, and cancels
	 * itself once the wizard is no longer online.
	 */
	private void startManaRegeneration() {
		Wizard w = this;
		new BukkitRunnable() {
			public void run() {
				if (w.isOnline()) {
					// At full mana nothing happens, so the bar is only redrawn while refilling.
					if (w.getMana() != w.getMaxMana()) {
						// Caps the refill at MAX_MANA: with mana 95 and a rate of 10, the result
						// is 100, not 105.
						if (w.getMana() + w.getManaRegenerationPerSecond() <= w.getMaxMana()) {
							w.setMana(w.getMana()
									+ w.getManaRegenerationPerSecond());
						} else {
							w.setMana(w.getMaxMana());
						}
						// The bar always has MAX_MANA segments, mi in the mana color and mj in §7,
						// so mana 30 gives 30 and 70.
						int mi = w.getMana();
						int mj = w.getMaxMana() - w.getMana();
						String m = "§b";
						// The filled segments switch to §5 once 1600 or more dark mana has been
						// spent.
						if (w.getDarkManaSpent() >= 1600) {
							m = "§5";
						}
						String n = "Mana: ";
						for (int i = 0; i < mi; i++) {
							n += m + "|";
						}
						for (int j = 0; j < mj; j++) {
							n += "§7|";
						}

						ActionbarUtils.setActionbar(w, n);

					}
				} else {
					cancel();
				}

			}
		}.runTaskTimer(Main.getInstance(), 1, 20);

	}

	public Player getActualPlayer() {
		return this.PLAYER;
	}

	@Override
	public boolean hasPermission(String str) {
		return this.PLAYER.hasPermission(str);
	}

	@Override
	public boolean hasPermission(Permission perm) {
		return this.PLAYER.hasPermission(perm);
	}

	public boolean CreateParticle() {
		return this.createParticle;
	}

	public void setCreateParticle(boolean createParticle) {
		this.createParticle = createParticle;
	}
	
	public boolean isSurroundedBySpell() {
		return this.surroundedBySpell;
	}

	public void setSurroundedBySpell(boolean SurroundedBySpell) {
		this.surroundedBySpell = SurroundedBySpell;
	}

	public ArrayList<Entity> getFriendlyEntitys() {
		return friendlyEntitys;
	}

	/**
	 * Each added entity is removed again after 60 ticks, about 3 seconds; adding it twice keeps
	 * one copy until the second removal.
	 */
	public void addFriendlyEntitys(Entity friendlyEntity) {
		friendlyEntitys.add(friendlyEntity);
		Main.getInstance().getServer().getScheduler()
				.scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {

					@Override
					public void run() {
						friendlyEntitys.remove(friendlyEntity);

					}
				}, 60);
	}

	/**
	 * Lifts the dropped items and living entities within 5 blocks, the wizard left out, for the
	 * given ticks. Returns false when there are none.
	 */
	public boolean levitateItemsAndEntities(int ticks) {
		// The entity set is fixed here, so entities that come into range later are not lifted.
		ArrayList<Entity> lifted = new ArrayList<>();
		for (Entity e : getNearbyEntities(5, 5, 5)) {
			if (e instanceof Item || e instanceof LivingEntity) {
				lifted.add(e);
			}
		}
		if (lifted.isEmpty()) {
			return false;
		}
		new BukkitRunnable() {
			int t = ticks;

			public void run() {
				for (Entity e : lifted) {
					e.setVelocity(new Vector(0, 0.1, 0));
				}
				// Velocity is set before counting down, so ticks of 0 or less still lifts once.
				t--;
				if (t <= 0) {
					cancel();
				}
			}
		}.runTaskTimer(Main.getInstance(), 0, 1);
		return true;
	}

	public static ArrayList<Location> getParticleLoc() {
		return particleLoc;
	}
}
