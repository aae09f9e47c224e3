/*
 * Static spell effects for a Bukkit 1.13 wizard plugin. The spell entry points take the casting
 * Wizard and, for most spells, its WandCore. Most casts follow the same path. They compute the
 * mana left after the core's cost and require it to be non-negative. They require the wizard level
 * to reach the spell's minimum. Then they spend the mana and schedule a per-tick BukkitRunnable
 * that moves a point one block along the caster's look direction and acts on the first non-air
 * block or nearby entity it meets. The helpers heal, healzombie, zombificate and hexenzauber first
 * play a 16-tick double helix around their target. State shared across calls is
 * Main.spellProteced, which protectionspell fills and underProtection reads; the caster's
 * surrounded-by-spell flag, shared by the shield, the underwater bubble and the particle trail;
 * and the static gblocks, anzC and anzS that getNearbyBlocks and portkeycheck fill for
 * portkeyspell.
 */
package me.MaRu.nichtplugin2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Random;

import net.minecraft.server.v1_13_R2.DamageSource;
import net.minecraft.server.v1_13_R2.NBTTagCompound;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.Tag;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftItemStack;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Llama;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Parrot;
import org.bukkit.entity.Phantom;
import org.bukkit.entity.Pig;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.entity.Rabbit;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Villager;
import org.bukkit.entity.Witch;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.ZombieHorse;
import org.bukkit.entity.ZombieVillager;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Holds only static state and static methods. Every scheduled task is registered with the plugin
 * instance from Main, so all spell ticks run on the server's main thread one after another.
 */
public class Spells {
	
	/**
	 * Counter behind portkey IDs. portkeyspell raises it just before tagging a new item, so the
	 * first key made after this class loads carries ID 1. It lives only in this static field.
	 */
	static int portKey = 0;
	
	/**
	 * Serves as both the radius of the particle ring that protectionspell draws and the box
	 * half-extent that underProtection checks around each shielded player. Changing it changes
	 * both at once.
	 */
	public static double protectionRadius = 1.5;
	
	/**
	 * Stone brick count from the last getNearbyBlocks scan. portkeycheck zeroes it before scanning
	 * and needs at least 160.
	 */
	private static int anzS;
	/**
	 * Chiseled stone brick count from the same scan. portkeycheck zeroes it, then subtracts the
	 * four pillar tops before requiring at least 4 more.
	 */
	private static int anzC;
	/**
	 * Chiseled pillar tops of portkey shrines. portkeycheck appends the four it confirms, and
	 * portkeyspell appends them again while rebuilding the shrine. Its 80-tick task turns every
	 * listed block into an ender chest and then empties the list. Because the list is static,
	 * shrines built within the same 80 ticks share it.
	 */
	static ArrayList<Block> gblocks = new ArrayList<Block>();
	public static ArrayList<Block> uBlock = new ArrayList<Block>();
	public static ArrayList<Entity> uEntity = new ArrayList<Entity>();
	
	/**
	 * Air and cave air both count as open space for bolts, trails and portkeys.
	 */
	static boolean isAir(Material type) {
		return type.equals(Material.AIR) || type.equals(Material.CAVE_AIR);
	}
	
	/**
	 * Fire bolt. Its cost comes from Spell.FIRE through the wand core, and it needs that spell's
	 * minimum wizard level. Both checks come before any sound or task, so a refused cast spends
	 * nothing and shows nothing.
	 */
	public static void firespell(Wizard w, WandCore core){
		// mana is what would remain after paying, not the cost itself. With 12 mana and a cost of
		// 15 it is -3 and the cast is dropped. Otherwise this remainder is what spendMana
		// receives.
		int mana = w.getMana() - core.getManaCosts(Spell.FIRE);
		if(mana >= 0 && Spell.FIRE.getMinLevel() <= w.getWizardLevel()){
			w.spendMana(mana, Spell.FIRE);
			// All 40 sounds are started in the same tick at the caster's position, so they overlap
			// rather than play one after another.
			for(int i = 0; i < 40; i++ ) {
				w.getWorld().playSound(w.getLocation(), Sound.BLOCK_FIRE_AMBIENT, 0.75f,  2f);
			}
			// Bolt task, run every tick starting with the current one (delay 0, period 1).
			new BukkitRunnable()
			{
				// dir and loc are captured once when the task is built, so turning or walking
				// afterwards does not steer the bolt. getDirection is a unit vector, so each tick
				// moves the bolt exactly one block.
				Vector dir = w.getLocation().getDirection();
				Location loc = w.getLocation();		 
				double t = 0;
				public void run()
				{
					// At tick t the bolt point is start + dir*t, raised 1.5 blocks from the feet.
					// For a caster at (0,64,0) looking due east, tick 3 is at (3,65.5,0). loc is
					// shifted there and shifted back at the end of the run, so between ticks it
					// always holds the start point.
					t++;
					double x = dir.getX() * t;
			        double y = dir.getY() * t + 1.5;
			        double z = dir.getZ() * t;
			        loc.add(x, y, z);
				        w.getWorld().spawnParticle(Particle.FLAME, loc, 0);
					// Positions 1 to 20 are tested. The 21st tick only shows the burst of 40
					// flames and ends, which gives a reach of 20 blocks.
					if(t > 20) {
						for(int i = 0; i < 40; i++ ) {
							w.getWorld().spawnParticle(Particle.FLAME, loc, 1);
						}
						cancel();
						return;
					}else {
						// Any block other than air or cave air counts as a hit, including water,
						// grass and other passable blocks.
						if(!isAir(loc.getBlock().getType())) {
							// add moves loc itself one block up, so fire goes into the block above
							// the one hit, and only if that block is air. The early return skips
							// the shift back, which no longer matters once the task is cancelled.
							Block b = loc.add(0,1,0).getBlock();
							if(isAir(b.getType())) {
								b.setType(Material.FIRE);
							}
							cancel();
							return;
						}else {
							// The 0.25 half-extents make a half-block cube around the bolt point,
							// so the bolt has to pass almost through an entity to hit it.
							Collection<Entity> entities = w.getWorld().getNearbyEntities(loc, 0.25, 0.25, 0.25);		
							if(!entities.isEmpty()) {
								LivingEntity ent = null;
								// Every match overwrites ent, so when several living entities
								// share the cube, the one iterated last is chosen. Excluding w
								// means the caster never counts as a target.
								for(Entity entity: entities) {
									if(!entity.equals(null) && entity instanceof LivingEntity && !entity.equals(w)) {
										ent = (LivingEntity) entity;
									}
								}
								if(ent != null) {
									for(int i = 0; i < 40; i++ ) {
										w.getWorld().spawnParticle(Particle.FLAME, loc, 0);
									}
									// 200 fire ticks is 10 seconds at 20 ticks per second. No
									// underProtection check is made here, so shielded players
									// still catch fire.
									ent.setFireTicks(200);
									// cancel without return means the shift back below still runs,
									// but no further ticks are scheduled.
									cancel();
								}
							}
						}
					}
					loc.subtract(x, y, z);
			    }
		     }.runTaskTimer(Main.getInstance(), 0, 1);
		}	
	}
	
	/**
	 * Book conversion spell with a flat cost of 1 mana and no wizard-level check. It turns books
	 * dropped on an enchanting table into random spell books, paid for with experience levels.
	 * spendMana gets false as its third argument, the same position where customspell passes
	 * darkMagic.
	 */
	public static void manaspell(Wizard w){
		// There is no wand core here; the price is always 1 mana.
		int mana = w.getMana() - 1;
		if(mana >= 0){
			w.spendMana(mana, 1, false);
			w.getWorld().playSound(w.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f,  1.4f);
			new BukkitRunnable()
			{
				Vector dir = w.getLocation().getDirection();
				Location loc = w.getLocation();		 
				double t = 0;
				public void run()
				{
					t++;
					double x = dir.getX() * t;
			        double y = dir.getY() * t + 1.5;
			        double z = dir.getZ() * t;
			        loc.add(x, y, z);
				        w.getWorld().spawnParticle(Particle.FIREWORKS_SPARK, loc, 0);
					// Short reach: only positions 1 to 5 are tested before the task ends.
					if(t > 5) {
						cancel();
						return;
					}else {
						if(!isAir(loc.getBlock().getType())) {
							cancel();
							return;
						}else {
							// This cube has half-extent 0.5, twice that of the attack bolts,
							// because it looks for item entities lying on a table.
							Collection<Entity> entities = w.getWorld().getNearbyEntities(loc, 0.5, 0.5, 0.5);		
							// The spell only acts while the block directly beneath the bolt point
							// is an enchanting table. Over anything else the bolt just flies on
							// until it meets a block or runs out.
							if(loc.getBlock().getRelative(0, -1, 0).getType().equals(Material.ENCHANTING_TABLE)){
								if(!entities.isEmpty()) {
									for(Entity entity: entities) {
										if(!entity.equals(null) && entity instanceof Item) {
											Item item = (Item) entity;
											ItemStack stack = item.getItemStack();
											// Each book needs 2 experience levels. The loop keeps
											// going after cancel(), so several books in the cube
											// can each be converted in the same tick. Each one
											// takes 2 levels for as long as this check still
											// passes.
											if(stack != null && stack.getType().equals(Material.BOOK)) {
												if(w.getActualPlayer().getLevel() >= 2) {
													Random random = new Random();
													// Uniform pick of an index from 0 to BY_ID.size()-1,
													// handed to Spell.getSpell to choose which book
													// drops.
													int r = random.nextInt(Spell.BY_ID.size());
													ItemStack n = Spell.getSpell(r).getBook();
													item.getWorld().playSound(loc, Sound.BLOCK_BEACON_ACTIVATE, 1f, 1f);
													Item i = item.getWorld().dropItem(loc, n);
													i.setItemStack(n);
													// The whole dropped stack is removed and only one
													// book is converted; the rest is dropped again as a
													// new item with amount-1. For example, a stack of 3
													// books yields one spell book plus a stack of 2
													// plain books.
													item.remove();
													if(stack.getAmount() > 1) {
														ItemStack nn = stack.clone();
														nn.setAmount(stack.getAmount() - 1);
														Item ni = i.getWorld().dropItem(loc, nn);
														ni.setItemStack(nn);
													}
													w.getActualPlayer().setLevel(w.getActualPlayer().getLevel() - 2);
													cancel();
											}
											}
										}
									}
								}
							}
						}
					}
					loc.subtract(x, y, z);
			    }
		     }.runTaskTimer(Main.getInstance(), 0, 1);
		}
	}
	
	/**
	 * Generic spell whose effect, colour, cost, category, minimum level and dark-magic flag all
	 * come from the caller. Sneaking applies the effect to the caster after a 16-tick helix.
	 * Otherwise a coloured bolt applies it to the living entity it meets, unless underProtection
	 * shields that entity.
	 */
	public static void customspell(Wizard w, WandCore core, Color color, PotionEffect potionEffect, int manacosts, Spellcategory category, int minLevel, boolean darkMagic){
		// Unlike the named spells, the cost is looked up from the raw amount and the category
		// rather than from a Spell constant.
		int mana = w.getMana() - core.getManaCosts(manacosts, category);
		if(mana >= 0 && minLevel <= w.getWizardLevel()){
			w.spendMana(mana, manacosts, darkMagic);
			w.getWorld().playSound(w.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f,  0.5f);
			// One DustOptions of size 2.0 in the caller's colour is built before scheduling and
			// reused on every tick of whichever task runs.
			Particle.DustOptions dustoptions = new Particle.DustOptions(color, 2.0F);
			if(w.isSneaking()) {
				new BukkitRunnable()
				{
					// Two dust points orbit the caster at radius 0.75, 180 degrees apart. Each
					// tick they turn 20 degrees and rise 0.125. By the 16th tick they have reached
					// 320 degrees and 2 blocks up, and that is when the effect is applied.
					int time = 0;
					double degree = 0D;
	                double r = 0.75D;
	                double i = 0D;
					public void run()
	                {
	                    // The location is read each tick, so the helix follows a moving caster.
	                    // Two Location objects are needed because add and subtract change them in
	                    // place.
	                    Location loc = w.getLocation();
	                    Location loc2 = w.getLocation();
	                    i = i + 0.125D;
	                    degree = degree + 20D;
	                    double radians = Math.toRadians(degree);
	                    double x = r* Math.cos(radians);
	                    double z = r * Math.sin(radians);
	                    loc.add(x, i, z);
	                    loc.getWorld().spawnParticle(Particle.REDSTONE, loc, 0, dustoptions);
	                    loc.subtract(x, i, z);
	                    double radians2 = Math.toRadians(degree + 180D);
	                    double x2 = r* Math.cos(radians2);
	                    double z2 = r * Math.sin(radians2);
	                    loc2.add(x2, i, z2);
	                    loc2.getWorld().spawnParticle(Particle.REDSTONE, loc2, 0, dustoptions);
	                    loc2.subtract(x2, i, z2);
	                    // time is tested before it is raised, so the effect lands on the 16th run
	                    // (time 15) and then the task ends.
	                    if(time >= 15) {
        					w.addPotionEffect(potionEffect);
	                    	cancel();
	                    }
	                    time++;
	                }
				}.runTaskTimer(Main.getInstance(), 0, 1);
			}else {
				new BukkitRunnable()
				{
					Vector dir = w.getLocation().getDirection();
					Location loc = w.getLocation();		 
					double t = 0;
					public void run()
					{
						t++;
						double x = dir.getX() * t;
				        double y = dir.getY() * t + 1.5;
				        double z = dir.getZ() * t;
				        loc.add(x, y, z);
				        w.getWorld().spawnParticle(Particle.REDSTONE,  loc, 0, dustoptions);
						if(t > 20) {
							cancel();
							return;
						}else {
							if(!isAir(loc.getBlock().getType())) {
								cancel();
								return;
							}else {
								Collection<Entity> entities = w.getWorld().getNearbyEntities(loc, 0.25, 0.25, 0.25);		
								if(!entities.isEmpty()) {
									LivingEntity ent = null;
									for(Entity entity: entities) {
										if(!entity.equals(null) && entity instanceof LivingEntity && !entity.equals(w)) {
											ent = (LivingEntity) entity;
										}
									}
									if(ent != null) {
										// A shielded target still stops the bolt, since cancel()
										// below runs either way, so the effect is absorbed rather
										// than passing on.
										if(!underProtection(ent)) {
											ent.addPotionEffect(potionEffect);
										}
										cancel();
									}
								}
							}
						}
						loc.subtract(x, y, z);
				    }
			     }.runTaskTimer(Main.getInstance(), 0, 1);				
			}
		}
	}
	
	/**
	 * Bolt that launches the first living non-caster entity it meets. A target shielded by
	 * underProtection is not moved but still ends the bolt.
	 */
	public static void knockbackspell(Wizard w, WandCore core){
		int mana = w.getMana() - core.getManaCosts(Spell.KNOCKBACK);
		if(mana >= 0 && Spell.KNOCKBACK.getMinLevel() <= w.getWizardLevel()){
			w.spendMana(mana, Spell.KNOCKBACK);
			w.getWorld().playSound(w.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f,  0.8f);
			new BukkitRunnable()
			{
				Vector dir = w.getLocation().getDirection();
				Location loc = w.getLocation();		 
				double t = 0;
				public void run()
				{
					t++;
					double x = dir.getX() * t;
			        double y = dir.getY() * t + 1.5;
			        double z = dir.getZ() * t;
			        loc.add(x, y, z);
			        w.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc, 0);
					if(t > 20) {
						cancel();
						return;
					}else {
						if(!isAir(loc.getBlock().getType())) {
							cancel();
							return;
						}else {
							Collection<Entity> entities = w.getWorld().getNearbyEntities(loc, 0.25, 0.25, 0.25);		
							if(!entities.isEmpty()) {
								LivingEntity ent = null;
								for(Entity entity: entities) {
									if(!entity.equals(null) && entity instanceof LivingEntity && !entity.equals(w)) {
										ent = (LivingEntity) entity;
									}
								}
								if(ent != null) {
									if(!underProtection(ent)) {
										for(int i = 0; i < 40; i++ ) {
											w.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc, 1);
										}
										// The launch vector is the look direction doubled, with 1
										// added upward. Looking level toward +x gives (2,1,0);
										// looking 45 degrees down gives about (1.41,-0.41,0). dir
										// is cloned so the bolt's own direction is not scaled.
										Vector v = dir.clone().multiply(2);
										v.setY(v.getY() + 1D);
										ent.setVelocity(v);
									}
									cancel();
								}
							}
						}
					}
					loc.subtract(x, y, z);
			    }
		     }.runTaskTimer(Main.getInstance(), 0, 1);			
		}
	}
	
	/**
	 * Bolt that only hits other players. It deals 5 magic damage to the victim and gives the
	 * caster up to 5 health back.
	 */
	public static void lifeStealspell(Wizard w, WandCore core){
		int mana = w.getMana() - core.getManaCosts(Spell.LIFESTEALING);
		if(mana >= 0 && Spell.LIFESTEALING.getMinLevel() <= w.getWizardLevel()){
			w.spendMana(mana, Spell.LIFESTEALING);
			w.getWorld().playSound(w.getLocation(), Sound.BLOCK_ENCHANTMENT_TABLE_USE, 1f,  1f);
			new BukkitRunnable()
			{
				Vector dir = w.getLocation().getDirection();
				Location loc = w.getLocation();		 
				double t = 0;
				public void run()
				{
					t++;
					double x = dir.getX() * t;
			        double y = dir.getY() * t + 1.5;
			        double z = dir.getZ() * t;
			        loc.add(x, y, z);			        
			        Particle.DustOptions options = new Particle.DustOptions(Color.fromRGB(20, 0, 10), 1);
			        w.getWorld().spawnParticle(Particle.REDSTONE, loc, 0, options);
					if(t > 20) {
						cancel();
						return;
					}else {
						if(!isAir(loc.getBlock().getType())) {
							cancel();
							return;
						}else {
							Collection<Entity> entities = w.getWorld().getNearbyEntities(loc, 0.25, 0.25, 0.25);		
							if(!entities.isEmpty()) {
								// Only Player entities qualify, so mobs in the path are ignored
								// and the bolt flies on through them.
								Player victim = null;
								for(Entity entity: entities) {
									if(!entity.equals(null) && entity instanceof Player && !entity.equals(w)) {
										victim = (Player) entity;
									}
								}
								if(victim != null) {
									if(!underProtection(victim)) {
										CraftEntity ents = ((CraftEntity)victim);
										// Damage goes through the server-side entity behind the
										// Bukkit wrapper, using the MAGIC damage source.
										ents.getHandle().damageEntity(DamageSource.MAGIC, (float) 5);
										
										// Healing is capped at the caster's maximum. At 18 of 20
										// health, 23 would pass the cap, so health is set to 20.
										// The heal happens whatever the damage call did to the
										// victim.
										double health = w.getActualPlayer().getHealth() + 5D;
										if(health <= w.getActualPlayer().getMaxHealth()) {
											w.getActualPlayer().setHealth(health);
										}else {
											w.getActualPlayer().setHealth(w.getActualPlayer().getMaxHealth());
										}
									}
									cancel();
								}
							}
						}
					}
					loc.subtract(x, y, z);
			    }
		     }.runTaskTimer(Main.getInstance(), 0, 1);			
		}
	}
	
	/**
	 * Player-only bolt that gives the victim Mining Fatigue II for 6000 ticks, which is 5 minutes
	 * at 20 ticks per second.
	 */
	public static void eldercurse(Wizard w, WandCore core){
		int mana = w.getMana() - core.getManaCosts(Spell.ELDER_CURSE);
		if(mana >= 0 && Spell.ELDER_CURSE.getMinLevel() <= w.getWizardLevel()){
			w.spendMana(mana, Spell.ELDER_CURSE);
			w.getWorld().playSound(w.getLocation(), Sound.ENTITY_EVOKER_PREPARE_SUMMON, 1f,  0.8f);
			new BukkitRunnable()
			{
				Vector dir = w.getLocation().getDirection();
				Location loc = w.getLocation();		 
				double t = 0;
				public void run()
				{
					t++;
					double x = dir.getX() * t;
			        double y = dir.getY() * t + 1.5;
			        double z = dir.getZ() * t;
			        loc.add(x, y, z);	
			        Particle.DustOptions options = new Particle.DustOptions(Color.fromRGB(20, 255, 255), 1);
			        w.getWorld().spawnParticle(Particle.REDSTONE, loc, 0, options);
					if(t > 20) {
						cancel();
						return;
					}else {
						if(!isAir(loc.getBlock().getType())) {
							cancel();
							return;
						}else {
							Collection<Entity> entities = w.getWorld().getNearbyEntities(loc, 0.25, 0.25, 0.25);		
							if(!entities.isEmpty()) {
								Player victim = null;
								for(Entity entity: entities) {
									if(!entity.equals(null) && entity instanceof Player && !entity.equals(w)) {
										victim = (Player) entity;
									}
								}
								if(victim != null) {
									if(!underProtection(victim)) {
										// Both the appearance particle and the curse sound are
										// sent to the victim's client alone, and are placed at the
										// bolt point rather than at the victim.
										victim.spawnParticle(Particle.MOB_APPEARANCE, loc, 0);
										victim.playSound(loc, Sound.ENTITY_ELDER_GUARDIAN_CURSE, 1f, 1f);
										// Amplifier 1 is effect level II. A shielded victim gets
										// nothing, but the bolt still ends.
										victim.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 6000, 1));
									}
									cancel();
								}
							}
						}
					}
					loc.subtract(x, y, z);
			    }
		     }.runTaskTimer(Main.getInstance(), 0, 1);				
		}
	}
	
	/**
	 * Bolt that deals 8 magic damage plus a shove, 3 seconds of blindness and half a second of
	 * glowing to the living non-caster entity it meets. No underProtection check is made.
	 */
	public static void cruciatus_curse(Wizard w, WandCore core){
		int mana = w.getMana() - core.getManaCosts(Spell.CRUCIATUS);
		if(mana >= 0 && Spell.CRUCIATUS.getMinLevel() <= w.getWizardLevel()){
			w.spendMana(mana, Spell.CRUCIATUS);
			w.getWorld().playSound(w.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 0.4f);	
			new BukkitRunnable()
				{
					 Vector dir = w.getLocation().getDirection();
				     Location loc = w.getLocation();
				     double t = 0.0D;
				     
				    
				     public void run()
				     {
				    	 this.t += 1.0D;
				    	 double x = this.dir.getX() * this.t;
				    	 double y = this.dir.getY() * this.t + 1.5D;
				    	 double z = this.dir.getZ() * this.t;
				    	 this.loc.add(x, y, z);			    
				    	 Particle.DustOptions dustoptions = new Particle.DustOptions(Color.fromRGB(255, 0, 0), 1.4F);
				    	 w.getWorld().spawnParticle(Particle.REDSTONE, this.loc, 0, dustoptions);
				  
				    	 if (this.t > 20.0D)
				    	 {
				    		 cancel();
				    		 return;
				    	 }
				    	 if (!isAir(this.loc.getBlock().getType()))
				    	 {
				    		 cancel();
				    		 return;
				    	 }
				    	 Collection<Entity> entities = w.getWorld().getNearbyEntities(this.loc, 0.25D, 0.25D, 0.25D);

				    	 if (!entities.isEmpty())
				    	 {
				    		 LivingEntity ent = null;
				    		 for (Entity entity : entities) {
				    			 if ((!entity.equals(null)) && ((entity instanceof LivingEntity)) && (!entity.equals(w))) {
				    				 ent = (LivingEntity)entity;
				    			 }	
				    		 }
				    		 
				    		 if (ent != null)
				    		 {
				    			CraftEntity ents = (CraftEntity)ent;
								ents.getHandle().damageEntity(DamageSource.MAGIC, (float) 8);
				    	        // The shove uses the normalized look direction times 2, so its
				    	        // strength is the same at any pitch. Unlike knockbackspell, no
				    	        // extra upward lift is added.
				    	        ent.setVelocity(this.dir.clone().normalize().multiply(2));
				    	        // Blindness lasts 60 ticks at amplifier 2 (level III). Both
				    	        // effects are built with the ambient, particle and icon flags all
				    	        // off, and the trailing false is the force flag.
				    	        ent.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 60, 2, false, false, false), false);
				    	        ent.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 10, 1, false, false, false), false);
								cancel();
				    		 }
				    	 }
				    	 this.loc.subtract(x, y, z);
				     }
				   }.runTaskTimer(Main.getInstance(), 0L, 1L);
		}
	}
	
	/**
	 * Bolt that deals 0.1 magic damage and applies Mining Fatigue at amplifier 127 for 80 ticks.
	 * The force flag is true, so it is applied over an existing effect of that type.
	 */
	public static void petrificus_totalus(Wizard w, WandCore core){
		int mana = w.getMana() - core.getManaCosts(Spell.PETRIFICUS_TOTALUS);
		if(mana >= 0 && Spell.PETRIFICUS_TOTALUS.getMinLevel() <= w.getWizardLevel()){
			w.spendMana(mana, Spell.PETRIFICUS_TOTALUS);
			w.getWorld().playSound(w.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 0.4f);	
			new BukkitRunnable() {
				 Vector dir = w.getLocation().getDirection();
			     Location loc = w.getLocation();
			     double t = 0.0D;
			     
			    
			     public void run()
			     {
			    	 this.t += 1.0D;
			    	 double x = this.dir.getX() * this.t;
			    	 double y = this.dir.getY() * this.t + 1.5D;
			    	 double z = this.dir.getZ() * this.t;
			    	 this.loc.add(x, y, z);
			    	 
			    	 Particle.DustOptions dustoptions = new Particle.DustOptions(Color.fromRGB(255, 255, 255), 1.4F);
			    	 w.getWorld().spawnParticle(Particle.REDSTONE, this.loc, 0, dustoptions);
			    	 if (this.t > 20.0D)
			    	 {
			    		 cancel();
			    		 return;
			    	 }
			    	 if (!isAir(this.loc.getBlock().getType()))
			    	 {
			    		 cancel();
			    		 return;
			    	 }
			    	 Collection<Entity> entities = w.getWorld().getNearbyEntities(this.loc, 0.25D, 0.25D, 0.25D);
			    	 if (!entities.isEmpty())
			    	 {
			    		 LivingEntity ent = null;
			    		 for (Entity entity : entities) {
			    			 if ((!entity.equals(null)) && ((entity instanceof LivingEntity)) && (!entity.equals(w))) {
			    				 ent = (LivingEntity)entity;
			    			 }
			    		 }
			    		 if (ent != null) {
			    			 	CraftEntity ents = (CraftEntity)ent;
			    			 	ents.getHandle().damageEntity(DamageSource.MAGIC, (float) 0.1);
			    	            ent.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 80, 127, false, false, false), true);
			    				cancel();
			    		 }
			    	 }
			    	 this.loc.subtract(x, y, z);
			     }
			   }.runTaskTimer(Main.getInstance(), 0L, 1L);
			
		}
	}
	/**
	 * Bolt that deals 0.1 magic damage and instant Harming at amplifier 127. A player who is hit
	 * also sees an angry-villager particle above their head, and 2 ghast tears drop at their feet.
	 */
	@SuppressWarnings("deprecation")
	public static void ringelpflanzenspell(Wizard w, WandCore core){
		int mana = w.getMana() - core.getManaCosts(Spell.RINGELPFLANZE);
		if(mana >= 0 && Spell.RINGELPFLANZE.getMinLevel() <= w.getWizardLevel()){
			w.spendMana(mana, Spell.RINGELPFLANZE);
			w.getWorld().playSound(w.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 0.4f);	
			new BukkitRunnable() {
				 Vector dir = w.getLocation().getDirection();
			     Location loc = w.getLocation();
			     double t = 0.0D;
			     
			    
			     public void run()
			     {
			    	 this.t += 1.0D;
			    	 double x = this.dir.getX() * this.t;
			    	 double y = this.dir.getY() * this.t + 1.5D;
			    	 double z = this.dir.getZ() * this.t;
			    	 this.loc.add(x, y, z);			    	
			    	 w.getWorld().spawnParticle(Particle.TOWN_AURA, this.loc, 0);
			    	 if (this.t > 20.0D)
			    	 {
			    		 cancel();
			    		 return;
			    	 }
			    	 if (!isAir(this.loc.getBlock().getType()))
			    	 {
			    		 cancel();
			    		 return;
			    	 }
			    	 Collection<Entity> entities = w.getWorld().getNearbyEntities(this.loc, 0.25D, 0.25D, 0.25D);
			    	 if (!entities.isEmpty())
			    	 {
			    		 LivingEntity ent = null;
			    		 for (Entity entity : entities) {
			    			 if ((!entity.equals(null)) && ((entity instanceof LivingEntity)) && (!entity.equals(w))) {
			    				 ent = (LivingEntity)entity;
			    			 }
			    		 }
			    		 if (ent != null) {
			    			 	CraftEntity ents = (CraftEntity)ent;
			    			 	ents.getHandle().damageEntity(DamageSource.MAGIC, (float) 0.1);
			    	           ent.addPotionEffect(new PotionEffect(PotionEffectType.HARM, 1, 127, false, false, false), true);
			    	           
			    	            if (ent instanceof Player) { 
			    	                Player p = (Player)ent;
			    	                // Player.spawnParticle shows the particle only to that player,
			    	                // 2 blocks above their feet.
			    	                p.spawnParticle(Particle.VILLAGER_ANGRY, p.getLocation().add(0, 2, 0), 0);
			    	                w.getWorld().dropItem(p.getLocation(), new ItemStack(Material.GHAST_TEAR, 2));
			    	            } 
			    				cancel();
			    		 }
			    	 }
			    	 this.loc.subtract(x, y, z);
			     }
			   }.runTaskTimer(Main.getInstance(), 0L, 1L);
			
		}
	}
	
	/**
	 * Bolt that explodes with power 3 where it stops, either at a block or at a living entity. It
	 * does not explode when it simply runs out of range.
	 */
	public static void bombardaspell(Wizard w, WandCore core){
		int mana = w.getMana() - core.getManaCosts(Spell.BOMBARDA);
		if(mana >= 0 && Spell.BOMBARDA.getMinLevel() <= w.getWizardLevel()) {
			w.spendMana(mana, Spell.BOMBARDA);
			w.getWorld().playSound(w.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 0.4f);	
			new BukkitRunnable() {
				 Vector dir = w.getLocation().getDirection();
			     Location loc = w.getLocation();
			     double t = 0.0D;
			     
			    
			     public void run()
			     {
			    	 this.t += 1.0D;
			    	 double x = this.dir.getX() * this.t;
			    	 double y = this.dir.getY() * this.t + 1.5D;
			    	 double z = this.dir.getZ() * this.t;
			    	 this.loc.add(x, y, z);			    	
			    	 w.getWorld().spawnParticle(Particle.EXPLOSION_NORMAL, this.loc, 0);
			    	 if (this.t > 20.0D)
			    	 {
			    		 cancel();
			    		 return;
			    	 }
			    	 if (!isAir(this.loc.getBlock().getType()))
			    	 {
			    		 // The two false flags turn off fire and block breaking, so the blast only
			    		 // affects entities.
			    		 w.getWorld().createExplosion(this.loc.getX(), this.loc.getY(), this.loc.getZ(), 3f, false, false);
			    		 cancel();
			    		 return;
			    	 }
			    	 Collection<Entity> entities = w.getWorld().getNearbyEntities(this.loc, 0.25D, 0.25D, 0.25D);
			    	 if (!entities.isEmpty())
			    	 {
			    		 LivingEntity ent = null;
			    		 for (Entity entity : entities) {
			    			 if ((!entity.equals(null)) && ((entity instanceof LivingEntity)) && (!entity.equals(w))) {
			    				 ent = (LivingEntity)entity;
			    			 }
			    		 }
			    		 if (ent != null) {
			    			 // The hit entity only serves as the trigger; the blast is centred on
			    			 // the bolt point.
			    			 w.getWorld().createExplosion(this.loc.getX(), this.loc.getY(), this.loc.getZ(), 3f, false, false);
			    	         cancel();
			    		 }
			    	 }
			    	 this.loc.subtract(x, y, z);
			     }
			   }.runTaskTimer(Main.getInstance(), 0L, 1L);
		}
	}
	
	/**
	 * Bolt that only reacts to phantoms. The phantom found is removed and a chicken is spawned at
	 * its position. Other entities are ignored, so the bolt passes through them.
	 */
	public static void ridicullusspell(Wizard w, WandCore core){
		int mana = w.getMana() - core.getManaCosts(Spell.RIDICULLUS);
		if(mana >= 0 && Spell.RIDICULLUS.getMinLevel() <= w.getWizardLevel()) {
			w.spendMana(mana, Spell.RIDICULLUS);
			w.getWorld().playSound(w.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 0.4f, 1f);	
			new BukkitRunnable() {
				 Vector dir = w.getLocation().getDirection();
			     Location loc = w.getLocation();	 
			     double t = 0.0D;
			     
			    
			     public void run()
			     {
			    	 this.t += 1.0D;
			    	 double x = this.dir.getX() * this.t;
			    	 double y = this.dir.getY() * this.t + 1.5D;
			    	 double z = this.dir.getZ() * this.t;
			    	 this.loc.add(x, y, z);		
			    	 Particle.DustOptions dustoptions = new Particle.DustOptions(Color.OLIVE, 1.5F);
			    	 w.getWorld().spawnParticle(Particle.REDSTONE, this.loc, 0, dustoptions);
			    	 if (this.t > 20.0D)
			    	 {
			    		 cancel();
			    		 return;
			    	 }
			    	 if (!isAir(this.loc.getBlock().getType()))
			    	 {
			    		 cancel();
			    		 return;
			    	 }
			    	 Collection<Entity> entities = w.getWorld().getNearbyEntities(this.loc, 0.25D, 0.25D, 0.25D);
			    	 if (!entities.isEmpty())
			    	 {
			    		 Phantom ph = null;
			    		 for (Entity entity : entities) {
			    			 // With several phantoms in the cube, the last one iterated is the one
			    			 // converted.
			    			 if ((!entity.equals(null)) && (entity instanceof Phantom)) {
			    				 ph = (Phantom)entity;
			    			 }
			    		 }
			    		 if (ph != null) {
			    			 ph.remove();
			    			 ph.getWorld().spawnEntity(ph.getLocation(), EntityType.CHICKEN);
			    	         cancel();
			    		 }
			    	 }
			    	 this.loc.subtract(x, y, z);
			     }
			   }.runTaskTimer(Main.getInstance(), 0L, 1L);
		}
	}
	
	/**
	 * Bolt that only reacts to Skeleton entities. The skeleton found is removed and a single bone
	 * meal drops where it stood.
	 */
	public static void osseuspulverisspell(Wizard w, WandCore core){
		int mana = w.getMana() - core.getManaCosts(Spell.OSSEUS_PULVERIS);
		if(mana >= 0 && Spell.OSSEUS_PULVERIS.getMinLevel() <= w.getWizardLevel()) {
			w.spendMana(mana, Spell.OSSEUS_PULVERIS);
			w.getWorld().playSound(w.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 0.4f, 1f);	
			new BukkitRunnable() {
				 Vector dir = w.getLocation().getDirection();
			     Location loc = w.getLocation();	 
			     double t = 0.0D;
			     
			    
			     public void run()
			     {
			    	 this.t += 1.0D;
			    	 double x = this.dir.getX() * this.t;
			    	 double y = this.dir.getY() * this.t + 1.5D;
			    	 double z = this.dir.getZ() * this.t;
			    	 this.loc.add(x, y, z);		
			    	 Particle.DustOptions dustoptions = new Particle.DustOptions(Color.GRAY, 2.0F);
			    	 w.getWorld().spawnParticle(Particle.REDSTONE, this.loc, 0, dustoptions);
			    	 if (this.t > 20.0D)
			    	 {
			    		 cancel();
			    		 return;
			    	 }
			    	 if (!isAir(this.loc.getBlock().getType()))
			    	 {
			    		 cancel();
			    		 return;
			    	 }
			    	 Collection<Entity> entities = w.getWorld().getNearbyEntities(this.loc, 0.25D, 0.25D, 0.25D);
			    	 if (!entities.isEmpty())
			    	 {
			    		 Skeleton sk = null;
			    		 for (Entity entity : entities) {
			    			 if ((!entity.equals(null)) && (entity instanceof Skeleton)) {
			    				 sk = (Skeleton)entity;
			    			 }
			    		 }
			    		 if (sk != null) {
			    			 sk.remove();
			    			 sk.getWorld().dropItem(sk.getLocation(), new ItemStack(Material.BONE_MEAL, 1));
			    	         cancel();
			    		 }
			    	 }
			    	 this.loc.subtract(x, y, z);
			     }
			   }.runTaskTimer(Main.getInstance(), 0L, 1L);
		}
	}
	
	
	/**
	 * Plain damage bolt: 5 magic damage to the living non-caster entity it meets, with no
	 * underProtection check.
	 */
	public static void damagespell(Wizard w, WandCore core){
		int mana = w.getMana() - core.getManaCosts(Spell.DAMAGE);
		if(mana >= 0 && Spell.DAMAGE.getMinLevel() <= w.getWizardLevel()){
			w.spendMana(mana, Spell.DAMAGE);
			w.getWorld().playSound(w.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f,  0.8f);
			new BukkitRunnable()
			{
				Vector dir = w.getLocation().getDirection();
				Location loc = w.getLocation();		 
				double t = 0;
				public void run()
				{
					t++;
					double x = dir.getX() * t;
			        double y = dir.getY() * t + 1.5;
			        double z = dir.getZ() * t;
			        loc.add(x, y, z);
			        w.getWorld().spawnParticle(Particle.SPELL_WITCH, loc, 0);
					if(t > 20) {
						cancel();
						return;
					}else {
						if(!isAir(loc.getBlock().getType())) {
							cancel();
							return;
						}else {
							Collection<Entity> entities = w.getWorld().getNearbyEntities(loc, 0.25, 0.25, 0.25);		
							if(!entities.isEmpty()) {
								LivingEntity ent = null;
								for(Entity entity: entities) {
									if(!entity.equals(null) && entity instanceof LivingEntity && !entity.equals(w)) {
										ent = (LivingEntity) entity;
									}
								}
								if(ent != null) {
									CraftEntity ents = (CraftEntity)ent;
									// The damage goes straight through the server-side entity with
									// the MAGIC source, the same way as the other damage bolts
									// here.
									ents.getHandle().damageEntity(DamageSource.MAGIC, (float) 5);
									cancel();
								}
							}
						}
						
					}
					loc.subtract(x, y, z);
			    }
		     }.runTaskTimer(Main.getInstance(), 0, 1);						
		}

	}
	
	/**
	 * Same bolt as damagespell, with yellow dust and 6 magic damage.
	 */
	public static void dispendiumspell(Wizard w, WandCore core){
		int mana = w.getMana() - core.getManaCosts(Spell.DISPENDIUM);
		if(mana >= 0 && Spell.DISPENDIUM.getMinLevel() <= w.getWizardLevel()){
			w.spendMana(mana, Spell.DISPENDIUM);
			w.getWorld().playSound(w.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f,  0.5f);
			Particle.DustOptions dustoptions = new Particle.DustOptions(Color.fromRGB(255, 255, 25), 1.4F);
			new BukkitRunnable()
			{
				Vector dir = w.getLocation().getDirection();
				Location loc = w.getLocation();		 
				double t = 0;
				public void run()
				{
					t++;
					double x = dir.getX() * t;
			        double y = dir.getY() * t + 1.5;
			        double z = dir.getZ() * t;
			        loc.add(x, y, z);			        
			        w.getWorld().spawnParticle(Particle.REDSTONE, loc, 0, dustoptions);
					if(t > 20) {
						cancel();
						return;
					}else {
						if(!isAir(loc.getBlock().getType())) {
							cancel();
							return;
						}else {
							Collection<Entity> entities = w.getWorld().getNearbyEntities(loc, 0.25, 0.25, 0.25);		
							if(!entities.isEmpty()) {
								LivingEntity ent = null;
								for(Entity entity: entities) {
									if(!entity.equals(null) && entity instanceof LivingEntity && !entity.equals(w)) {
										ent = (LivingEntity) entity;
									}
								}
								if(ent != null) {
									CraftEntity ents = (CraftEntity)ent;
									ents.getHandle().damageEntity(DamageSource.MAGIC, (float) 6);
									cancel();
								}
							}
						}
						
					}
					loc.subtract(x, y, z);
			    }
		     }.runTaskTimer(Main.getInstance(), 0, 1);						
		}

	}
	
	/**
	 * Same bolt again, with magenta dust and 8 magic damage.
	 */
	public static void impetusspell(Wizard w, WandCore core){
		int mana = w.getMana() - core.getManaCosts(Spell.IMPETUS);
		if(mana >= 0 && Spell.IMPETUS.getMinLevel() <= w.getWizardLevel()){
			w.spendMana(mana, Spell.IMPETUS);
			w.getWorld().playSound(w.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f,  0.5f);
			Particle.DustOptions dustoptions = new Particle.DustOptions(Color.fromRGB(255, 25, 255), 1.7F);
			new BukkitRunnable()
			{
				Vector dir = w.getLocation().getDirection();
				Location loc = w.getLocation();		 
				double t = 0;
				public void run()
				{
					t++;
					double x = dir.getX() * t;
			        double y = dir.getY() * t + 1.5;
			        double z = dir.getZ() * t;
			        loc.add(x, y, z);			        
			        w.getWorld().spawnParticle(Particle.REDSTONE, loc, 0, dustoptions);
					if(t > 20) {
						cancel();
						return;
					}else {
						if(!isAir(loc.getBlock().getType())) {
							cancel();
							return;
						}else {
							Collection<Entity> entities = w.getWorld().getNearbyEntities(loc, 0.25, 0.25, 0.25);		
							if(!entities.isEmpty()) {
								LivingEntity ent = null;
								for(Entity entity: entities) {
									if(!entity.equals(null) && entity instanceof LivingEntity && !entity.equals(w)) {
										ent = (LivingEntity) entity;
									}
								}
								if(ent != null) {
									CraftEntity ents = (CraftEntity)ent;
									ents.getHandle().damageEntity(DamageSource.MAGIC, (float) 8);
									cancel();
								}
							}
						}
						
					}
					loc.subtract(x, y, z);
			    }
		     }.runTaskTimer(Main.getInstance(), 0, 1);						
		}

	}
	
	/**
	 * Same hit as cruciatus_curse (8 damage, shove, blindness, glowing). It differs only in the
	 * Spell constant that sets its cost and level, and in the pitch of its sound.
	 */
	public static void stuporspell(Wizard w, WandCore core){
		int mana = w.getMana() - core.getManaCosts(Spell.STUPOR);
		if(mana >= 0 && Spell.STUPOR.getMinLevel() <= w.getWizardLevel()){
			w.spendMana(mana, Spell.STUPOR);
			w.getWorld().playSound(w.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f,  0.8f);
			Particle.DustOptions dustoptions = new Particle.DustOptions(Color.fromRGB(255, 0, 0), 1.4F);
			new BukkitRunnable()
			{
				Vector dir = w.getLocation().getDirection();
				Location loc = w.getLocation();		 
				double t = 0;
				public void run()
				{
					t++;
					double x = dir.getX() * t;
			        double y = dir.getY() * t + 1.5;
			        double z = dir.getZ() * t;
			        loc.add(x, y, z);			        
			        w.getWorld().spawnParticle(Particle.REDSTONE, loc, 0, dustoptions);
					if(t > 20) {
						cancel();
						return;
					}else {
						if(!isAir(loc.getBlock().getType())) {
							cancel();
							return;
						}else {
							Collection<Entity> entities = w.getWorld().getNearbyEntities(loc, 0.25, 0.25, 0.25);		
							if(!entities.isEmpty()) {
								LivingEntity ent = null;
								for(Entity entity: entities) {
									if(!entity.equals(null) && entity instanceof LivingEntity && !entity.equals(w)) {
										ent = (LivingEntity) entity;
									}
								}
								if(ent != null) {
									CraftEntity ents = (CraftEntity)ent;
									ents.getHandle().damageEntity(DamageSource.MAGIC, (float) 8);
									ent.setVelocity(dir.clone().normalize().multiply(2));
									ent.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 60, 2, false, false, false), false);
									ent.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 10, 1, false, false, false), false);
									cancel();
								}
							}
						}
						
					}
					loc.subtract(x, y, z);
			    }
		     }.runTaskTimer(Main.getInstance(), 0, 1);						
		}

	}
	
	/**
	 * Player-only bolt. The victim takes 10 magic damage and then gains 10 mana, capped at their
	 * maximum, in their PlayerData.
	 */
	public static void soulreapingspell(Wizard w, WandCore core){
		int mana = w.getMana() - core.getManaCosts(Spell.SOULREAPING);
		if(mana >= 0 && Spell.SOULREAPING.getMinLevel() <= w.getWizardLevel()){
			w.spendMana(mana, Spell.SOULREAPING);
			w.getWorld().playSound(w.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f,  0.8f);
			Particle.DustOptions dustoptions = new Particle.DustOptions(Color.fromRGB(10, 0, 20), 1.4F);
			new BukkitRunnable()
			{
				Vector dir = w.getLocation().getDirection();
				Location loc = w.getLocation();		 
				double t = 0;
				public void run()
				{
					t++;
					double x = dir.getX() * t;
			        double y = dir.getY() * t + 1.5;
			        double z = dir.getZ() * t;
			        loc.add(x, y, z);			        
			        w.getWorld().spawnParticle(Particle.REDSTONE, loc, 0, dustoptions);
					if(t > 20) {
						cancel();
						return;
					}else {
						if(!isAir(loc.getBlock().getType())) {
							cancel();
							return;
						}else {
							Collection<Entity> entities = w.getWorld().getNearbyEntities(loc, 0.25, 0.25, 0.25);		
							if(!entities.isEmpty()) {
								Player victim = null;
								for(Entity entity: entities) {
									if(!entity.equals(null) && entity instanceof Player && !entity.equals(w)) {
										victim = (Player) entity;
									}
								}
								if(victim != null) {
									if(!underProtection(victim)) {
										CraftEntity ents = ((CraftEntity)victim);
										 ents.getHandle().damageEntity(DamageSource.MAGIC, (float) 10);
										// PlayerData is looked up by UUID. When none exists, a
										// record is created from start values and read back before
										// the mana is added.
										PlayerData pd = PlayerData.getPlayerData(victim.getUniqueId());
										if(pd != null) {
											// Cap check with a maximum of 100: mana up to 90 gains
											// 10, so 90 becomes 100. At 95 the test fails and mana
											// is set straight to the maximum. Results are cast to
											// byte.
											if(pd.getMana() <= pd.getMaxMana() - 10) {
												pd.setMana((byte) (pd.getMana() + 10));
											}else {
												pd.setMana(pd.getMaxMana());
											}
										}else {
											// Default record built from Wizard's start constants
											// and fixed values. The argument order has to match
											// createPlayerData's parameter list position by
											// position.
											PlayerData.createPlayerData(victim.getUniqueId(), null, (byte) Wizard.startMana, (byte) Wizard.startMana, (byte) 0, (byte) 0, 
													(byte) Wizard.startout, (byte) Wizard.startWisdom, (byte) Wizard.startSpeed, (byte) Wizard.startSpiritPower, (byte) Wizard.startWorldKnowledge, 
													false, 0, Bloodline.NORMAL, Dialekt.VORZEIT, false, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,  
													(short) 10, false, 0, WoodType.BIRCH, WandCore.PHOENIX_FEATHER, (byte) 0, true, "128", (byte) 0, (short) 0, (short) 0);
											pd = PlayerData.getPlayerData(victim.getUniqueId());
											// This path has no cap check: the fresh record starts
											// at Wizard.startMana and 10 is added to it directly.
											pd.setMana((byte) (pd.getMana() + 10));
										}
									}
									cancel();
								}
							}
						}
						
					}
					loc.subtract(x, y, z);
			    }
		     }.runTaskTimer(Main.getInstance(), 0, 1);						
		}
	}
	
	/**
	 * Shield that lasts while the caster keeps sneaking. It adds the caster to Main.spellProteced,
	 * which underProtection reads, and draws a ring every 4 ticks. Mana is spent before the
	 * surrounded check, so casting while the flag is already set still costs mana and starts
	 * nothing.
	 */
	public static void protectionspell(Wizard w, WandCore core){
		int mana = w.getMana() - core.getManaCosts(Spell.PROTECTION);
		if(mana >= 0 && Spell.PROTECTION.getMinLevel() <= w.getWizardLevel()){
			w.spendMana(mana, Spell.PROTECTION);
			// isSurroundedBySpell is the same flag the underwater bubble and the particle trail
			// use. The shield and the bubble refuse to start while it is set, and the trail's cast
			// clears it instead of starting.
			if(!w.isSurroundedBySpell()) {
				w.setSurroundedBySpell(true);
				Main.spellProteced.add(w);
				new BukkitRunnable() {
					// There are at most 41 runs, 4 ticks apart (time 0 to 40), so the shield lasts
					// at most 160 ticks, or 8 seconds.
					int maxTime = 40;
					int time	= 0;
					@Override
					public void run() {
						Location loc = w.getLocation();
						// 36 points, one every 10 degrees, placed protectionRadius from the caster
						// and half a block up. The location is re-read each run, so the ring
						// follows the caster.
						for(int degree = 0; degree < 360; degree+=10) {
							double radians = Math.toRadians(degree);
						    double x = protectionRadius* Math.cos(radians);
						    double z = protectionRadius* Math.sin(radians);
						    loc.add(x, 0.5, z);
						    loc.getWorld().spawnParticle(Particle.SPELL_WITCH, loc, 0);
						    loc.subtract(x, 0.5, z);
						}
						if(time >= maxTime) {
							Main.spellProteced.remove(w);
							w.setSurroundedBySpell(false);
						    cancel();
						}else {
							// Releasing sneak ends the shield on the next 4-tick run. Both exits
							// remove the list entry and clear the flag together, so the two stay
							// in step.
							if(!w.isSneaking()) {
								Main.spellProteced.remove(w);
								w.setSurroundedBySpell(false);
							    cancel();
							}
						}
						time++; 
					}
				}.runTaskTimer(Main.getInstance(), 0,4);
			}
		}
	}
	
	/**
	 * Decides whether a spell may affect e. A player is protected only if it is itself in
	 * Main.spellProteced. Any other entity is protected if it lies inside the protectionRadius box
	 * around any shielded player. Players standing next to a shielded player are therefore not
	 * covered.
	 */
	public static boolean underProtection(Entity e) {	
		if(!Main.spellProteced.isEmpty()) {
			for(Player protus: Main.spellProteced) {		
				if(e instanceof Player) {
					Player p = (Player) e;
					if(p.equals(protus)) {
						return true;
					}
				}else {
					// getNearbyEntities takes half-extents, so with a radius of 1.5 the box is 3
					// blocks wide and centred on the shielded player.
					if(protus.getNearbyEntities(protectionRadius, protectionRadius, protectionRadius).contains(e)) {
						return true;
					}
				}
			}
		}else {		
			return false;
		}
		return false;
	}
	
	/**
	 * Bolt that heals the target by 10 through the heal animation, while the caster pays 5 health
	 * at once.
	 */
	public static void lifedonatingspell(Wizard w, WandCore core){
		int mana = w.getMana() - core.getManaCosts(Spell.LIFEDONATING);
		if(mana >= 0 && Spell.LIFEDONATING.getMinLevel() <= w.getWizardLevel()){
			w.spendMana(mana, Spell.LIFEDONATING);
			new BukkitRunnable()
			{
				Vector dir = w.getLocation().getDirection();
				Location loc = w.getLocation();		 
				double t = 0;
				public void run()
				{
					t++;
					double x = dir.getX() * t;
			        double y = dir.getY() * t + 1.5;
			        double z = dir.getZ() * t;
			        loc.add(x, y, z);			        
			        w.getWorld().spawnParticle(Particle.VILLAGER_HAPPY, loc, 0);
					if(t > 20) {
						cancel();
						return;
					}else {
						if(!isAir(loc.getBlock().getType())) {
							cancel();
							return;
						}else {
							Collection<Entity> entities = w.getWorld().getNearbyEntities(loc, 0.25, 0.25, 0.25);		
							if(!entities.isEmpty()) {
								LivingEntity ent = null;
								for(Entity entity: entities) {
									if(!entity.equals(null) && entity instanceof LivingEntity && !entity.equals(w)) {
										ent = (LivingEntity) entity;
									}
								}
								if(ent != null) {
									// The target's 10 health arrives 16 ticks later through heal;
									// the caster's loss below is immediate.
									heal(ent, 10);
									// The caster's health is floored at 0. At 3 health the
									// difference is -2, so health is set to 0.
									double diff = w.getActualPlayer().getHealth() - 5;
									if(diff >= 0) {
										w.getActualPlayer().setHealth(diff);
									}else {
										w.getActualPlayer().setHealth(0);
									}
									cancel();
								}
							}
						}
						
					}
					loc.subtract(x, y, z);
			    }
		     }.runTaskTimer(Main.getInstance(), 0, 1);						
		}
	}

	
	/**
	 * Sneaking heals the caster by 5; otherwise a bolt heals the first other living entity it
	 * meets by 5. Both go through heal, so the health arrives after the 16-tick animation.
	 */
	public static void healspell(Wizard w, WandCore core){
		int mana = w.getMana() - core.getManaCosts(Spell.HEALING);
		if(mana >= 0 && Spell.HEALING.getMinLevel() <= w.getWizardLevel()){
			w.spendMana(mana, Spell.HEALING);
			// The sneaking path skips the bolt and passes the wizard itself to heal.
			if(w.isSneaking()) {
				heal(w, 5); 
			}else {
				new BukkitRunnable()
				{
					Vector dir = w.getLocation().getDirection();
					Location loc = w.getLocation();		 
					double t = 0;
					public void run()
					{
						t++;
						double x = dir.getX() * t;
						double y = dir.getY() * t + 1.5;
						double z = dir.getZ() * t;
						loc.add(x, y, z);			        
						w.getWorld().spawnParticle(Particle.VILLAGER_HAPPY, loc, 0);
						if(t > 20) {
							cancel();
							return;
						}else {
							if(!isAir(loc.getBlock().getType())) {
								cancel();
								return;
							}else {
								Collection<Entity> entities = w.getWorld().getNearbyEntities(loc, 0.25, 0.25, 0.25);		
								if(!entities.isEmpty()) {
									LivingEntity ent = null;
									for(Entity entity: entities) {
										if(!entity.equals(null) && entity instanceof LivingEntity && !entity.equals(w)) {
											ent = (LivingEntity) entity;
										}
									}
									if(ent != null) {
										heal(ent, 5);
										cancel();
									}
								}
							}
							
						}
						loc.subtract(x, y, z);
					}
				}.runTaskTimer(Main.getInstance(), 0, 1);	
			}
		}
	}
	
	/**
	 * Plays the double helix around ent for 16 ticks, then adds amount to its health, capped at
	 * its maximum. The helix positions are re-read from ent each tick, so it follows a moving
	 * target.
	 */
	public static void heal(LivingEntity ent, int amount) {
		new BukkitRunnable()
		{
			int time = 0;
			double degree = 0D;
			double r = 0.75D;
			double i = 0D;
			public void run()
			{
				Location loc = ent.getLocation();
				Location loc2 = ent.getLocation();
				i = i + 0.125D;
				degree = degree + 20D;
				double radians = Math.toRadians(degree);
				double x = r* Math.cos(radians);
				double z = r * Math.sin(radians);
				loc.add(x, i, z);
				loc.getWorld().spawnParticle(Particle.VILLAGER_HAPPY, loc, 0);
				loc.subtract(x, i, z);
				double radians2 = Math.toRadians(degree + 180D);
				double x2 = r* Math.cos(radians2);
				double z2 = r * Math.sin(radians2);
				loc2.add(x2, i, z2);
				loc2.getWorld().spawnParticle(Particle.VILLAGER_HAPPY, loc2, 0);
				loc2.subtract(x2, i, z2);
				// Health is read only at this point, so damage taken during the animation is taken
				// into account before adding.
				if(time >= 15) {
					double h = ent.getHealth() + amount;
					// The cap matters because Bukkit rejects setHealth above the maximum with an
					// exception. For example, 17 of 20 plus 5 gives 22, so health is set to 20.
					if(h <= ent.getMaxHealth()) {
						ent.setHealth(h);
					}else {
						ent.setHealth(ent.getMaxHealth());
					}
					cancel();
				}
				time++;
			}
		}.runTaskTimer(Main.getInstance(), 0 ,1);
	}
	/**
	 * The bolt can pick the caster, since there is no self-exclusion, and heals 5 at once
	 * without the animation.
	 */
	public static void antidotumspell(Wizard w, WandCore core){
		int mana = w.getMana() - core.getManaCosts(Spell.ANTIDOTUM);
		if(mana >= 0 && Spell.ANTIDOTUM.getMinLevel() <= w.getWizardLevel()){
			w.spendMana(mana, Spell.ANTIDOTUM);
			// The sneaking path hands getActualPlayer() to heal, where healspell passes the wizard
			// itself.
			if(w.isSneaking()) {
				heal(w.getActualPlayer(), 5); 
			}else {
				new BukkitRunnable()
				{
					Vector dir = w.getLocation().getDirection();
					Location loc = w.getLocation();		 
					double t = 0;
					public void run()
					{
						t++;
						double x = dir.getX() * t;
						double y = dir.getY() * t + 1.5;
						double z = dir.getZ() * t;
						loc.add(x, y, z);			        
						// A new orange DustOptions is built on every tick, while most bolts build
						// one before scheduling. The result is the same each tick.
						Particle.DustOptions dustoptions = new Particle.DustOptions(Color.fromRGB(255, 125, 25), 1.0F);
						w.getWorld().spawnParticle(Particle.REDSTONE, loc, 0, dustoptions);
						if(t > 20) {
							cancel();
							return;
						}else {
							if(!isAir(loc.getBlock().getType())) {
								cancel();
								return;
							}else {
								Collection<Entity> entities = w.getWorld().getNearbyEntities(loc, 0.25, 0.25, 0.25);		
								if(!entities.isEmpty()) {
									LivingEntity ent = null;
									for(Entity entity: entities) {
										if(!entity.equals(null) && entity instanceof LivingEntity) {
											ent = (LivingEntity) entity;
										}
									}
									if(ent != null) {
										// The health is applied at once, so a target already at
										// full health gains nothing but still stops the bolt.
										double h = ent.getHealth() + 5;
										if(h <= ent.getMaxHealth()) {
											ent.setHealth(h);
										}else {
											ent.setHealth(ent.getMaxHealth());
										}
										cancel();
									}
								}
							}
							
						}
						loc.subtract(x, y, z);
					}
				}.runTaskTimer(Main.getInstance(), 0, 1);	
			}
		}
	}
	
	/**
	 * Bolt that hands the living entity it meets to healzombie.
	 */
	public static void zombiehealspell(Wizard w, WandCore core){
		int mana = w.getMana() - core.getManaCosts(Spell.ZOMBIE_HEALING);
		if(mana >= 0 && Spell.ZOMBIE_HEALING.getMinLevel() <= w.getWizardLevel()){
			w.spendMana(mana, Spell.ZOMBIE_HEALING);
			new BukkitRunnable()
			{
				Vector dir = w.getLocation().getDirection();
				Location loc = w.getLocation();		 
				double t = 0;
				public void run()
				{
					t++;
					double x = dir.getX() * t;
			        double y = dir.getY() * t + 1.5;
			        double z = dir.getZ() * t;
			        loc.add(x, y, z);			        
			        w.getWorld().spawnParticle(Particle.VILLAGER_HAPPY, loc, 0);
					if(t > 20) {
						cancel();
						return;
					}else {
						if(!isAir(loc.getBlock().getType())) {
							cancel();
							return;
						}else {
							Collection<Entity> entities = w.getWorld().getNearbyEntities(loc, 0.25, 0.25, 0.25);		
							if(!entities.isEmpty()) {
								LivingEntity ent = null;
								for(Entity entity: entities) {
									// There is no check against w here, so the caster is a
									// candidate like any other living entity in the cube.
									if(!entity.equals(null) && entity instanceof LivingEntity) {
										ent = (LivingEntity) entity;
									}
								}
								if(ent != null) {
									healzombie(ent);
									cancel();
								}
							}
						}
						
					}
					loc.subtract(x, y, z);
			    }
		     }.runTaskTimer(Main.getInstance(), 0, 1);						
		}
	}
	
	/**
	 * After the 16-tick helix, cures undead variants. A zombie villager gets a conversion timer,
	 * while a zombie horse or a zombie pigman is replaced by a freshly spawned horse or pig. Any
	 * other entity only sees the animation.
	 */
	public static void healzombie(LivingEntity ent) {
		if(ent != null) {
			new BukkitRunnable()
			{
				int time = 0;
				double degree = 0D;
				double r = 0.75D;
				double i = 0D;
				public void run()
				{
					Location loc = ent.getLocation();
					Location loc2 = ent.getLocation();
					i = i + 0.125D;
					degree = degree + 20D;
					double radians = Math.toRadians(degree);
					double x = r* Math.cos(radians);
					double z = r * Math.sin(radians);
					loc.add(x, i, z);
					loc.getWorld().spawnParticle(Particle.VILLAGER_HAPPY, loc, 0);
					loc.subtract(x, i, z);
					double radians2 = Math.toRadians(degree + 180D);
					double x2 = r* Math.cos(radians2);
					double z2 = r * Math.sin(radians2);
					loc2.add(x2, i, z2);
					loc2.getWorld().spawnParticle(Particle.VILLAGER_HAPPY, loc2, 0);
					loc2.subtract(x2, i, z2);
					if(time >= 15) {
						if (ent instanceof ZombieVillager)
				        {
							ZombieVillager zv = (ZombieVillager)ent;
							// 100 ticks is 5 seconds at 20 ticks per second.
							zv.setConversionTime(100);
				        }
						else if (ent instanceof ZombieHorse) {
							ZombieHorse zh = (ZombieHorse)ent;
							// Age, domestication, maximum domestication and jump strength are
							// copied to the new horse. No other property of the zombie horse is
							// carried over.
							Horse h = (Horse) zh.getWorld().spawnEntity(zh.getLocation(), EntityType.HORSE);
							h.setAge(zh.getAge());
							h.setDomestication(zh.getDomestication());
							h.setJumpStrength(zh.getJumpStrength());
							h.setMaxDomestication(zh.getMaxDomestication());
							zh.remove();
				        } else if (ent instanceof PigZombie) {
				          PigZombie pz = (PigZombie)ent;
				          // The pig is a fresh spawn; nothing from the pigman is carried over.
				          pz.getWorld().spawnEntity(pz.getLocation(), EntityType.PIG);
				          pz.remove();
				        }
						cancel();
					}
					time++;
				}
			}.runTaskTimer(Main.getInstance(), 0 ,1);
		}
	}
	
	/**
	 * Bolt that hands the living entity it meets, with no caster exclusion, to zombificate.
	 */
	public static void tabusspell(Wizard w, WandCore core){
		int mana = w.getMana() - core.getManaCosts(Spell.TABUS);
		if(mana >= 0 && Spell.TABUS.getMinLevel() <= w.getWizardLevel()){
			w.spendMana(mana, Spell.TABUS);
			new BukkitRunnable()
			{
				Vector dir = w.getLocation().getDirection();
				Location loc = w.getLocation();		 
				double t = 0;
				public void run()
				{
					t++;
					double x = dir.getX() * t;
			        double y = dir.getY() * t + 1.5;
			        double z = dir.getZ() * t;
			        loc.add(x, y, z);			        
			        w.getWorld().spawnParticle(Particle.VILLAGER_HAPPY, loc, 0);
					if(t > 20) {
						cancel();
						return;
					}else {
						if(!isAir(loc.getBlock().getType())) {
							cancel();
							return;
						}else {
							Collection<Entity> entities = w.getWorld().getNearbyEntities(loc, 0.25, 0.25, 0.25);		
							if(!entities.isEmpty()) {
								LivingEntity ent = null;
								for(Entity entity: entities) {
									if(!entity.equals(null) && entity instanceof LivingEntity) {
										ent = (LivingEntity) entity;
									}
								}
								if(ent != null) {
									zombificate(ent);
									cancel();
								}
							}
						}
						
					}
					loc.subtract(x, y, z);
			    }
		     }.runTaskTimer(Main.getInstance(), 0, 1);						
		}
	}
	
	/**
	 * Mirror of healzombie. After the helix, a villager becomes a zombie villager that keeps its
	 * profession, age stage and health. A horse becomes a zombie horse with the same copied stats.
	 * A pig becomes a zombie pigman.
	 */
	public static void zombificate(LivingEntity ent) {
		if(ent != null) {
			new BukkitRunnable()
			{
				int time = 0;
				double degree = 0D;
				double r = 0.75D;
				double i = 0D;
				public void run()
				{
					Location loc = ent.getLocation();
					Location loc2 = ent.getLocation();
					i = i + 0.125D;
					degree = degree + 20D;
					double radians = Math.toRadians(degree);
					double x = r* Math.cos(radians);
					double z = r * Math.sin(radians);
					loc.add(x, i, z);
					loc.getWorld().spawnParticle(Particle.VILLAGER_HAPPY, loc, 0);
					loc.subtract(x, i, z);
					double radians2 = Math.toRadians(degree + 180D);
					double x2 = r* Math.cos(radians2);
					double z2 = r * Math.sin(radians2);
					loc2.add(x2, i, z2);
					loc2.getWorld().spawnParticle(Particle.VILLAGER_HAPPY, loc2, 0);
					loc2.subtract(x2, i, z2);
					if(time >= 15) {
						if (ent instanceof Villager)
				        {
							Villager v = (Villager)ent;
				          ZombieVillager zv = (ZombieVillager)v.getWorld().spawnEntity(v.getLocation(), EntityType.ZOMBIE_VILLAGER);
				          zv.setVillagerProfession(v.getProfession());
				          // A villager that is not adult becomes a baby zombie villager.
				          zv.setBaby(!v.isAdult());
				          zv.setHealth(v.getHealth());
				          v.remove();
				        }
				        else if (ent instanceof Horse) {
				          Horse zh = (Horse)ent;
				          ZombieHorse h = (ZombieHorse)zh.getWorld().spawnEntity(zh.getLocation(), EntityType.ZOMBIE_HORSE);
				          h.setAge(zh.getAge());
				          h.setDomestication(zh.getDomestication());
				          h.setJumpStrength(zh.getJumpStrength());
				          h.setMaxDomestication(zh.getMaxDomestication());
				          zh.remove();
				        } else if (ent instanceof Pig) {
				          Pig pz = (Pig)ent;
				          pz.getWorld().spawnEntity(pz.getLocation(), EntityType.PIG_ZOMBIE);
				          pz.remove();
				        }
						cancel();
					}
					time++;
				}
			}.runTaskTimer(Main.getInstance(), 0 ,1);
		}
	}
	
	/**
	 * Bolt with no entity check. It stops at the first non-air block, and if that block is soul
	 * sand, the block is cleared and a skeleton is spawned in its place.
	 */
	public static void necrospell(Wizard w, WandCore core){
		int mana = w.getMana() - core.getManaCosts(Spell.NECRO);
		if(mana >= 0 && Spell.NECRO.getMinLevel() <= w.getWizardLevel()){
			w.spendMana(mana, Spell.NECRO);
			new BukkitRunnable()
			{
				Vector dir = w.getLocation().getDirection();
				Location loc = w.getLocation();		 
				double t = 0;
				public void run()
				{
					t++;
					double x = dir.getX() * t;
					double y = dir.getY() * t + 1.5;
					double z = dir.getZ() * t;
					loc.add(x, y, z);			        
					w.getWorld().spawnParticle(Particle.SQUID_INK, loc, 0);
					if(t > 20) {
						cancel();
						return;
					}else {
						if(!isAir(loc.getBlock().getType())) {
							// Any other block only ends the bolt.
							if(loc.getBlock().getType().equals(Material.SOUL_SAND)) {
								loc.getBlock().setType(Material.AIR);
				                // loc still includes the bolt offset here, so the skeleton appears
				                // at the bolt point inside the cleared block.
				                loc.getWorld().spawnEntity(loc, EntityType.SKELETON);
							}
							cancel();
							return;
						}
					}
					loc.subtract(x, y, z);
				}
			}.runTaskTimer(Main.getInstance(), 0, 1);						
		}
	}
	
	/**
	 * Bolt that pulls the dropped item it meets toward the caster.
	 */
	public static void acciospell(Wizard w, WandCore core){
		int mana = w.getMana() - core.getManaCosts(Spell.ACCIO);
		if(mana >= 0 && Spell.ACCIO.getMinLevel() <= w.getWizardLevel()){
			w.spendMana(mana, Spell.ACCIO);
			w.getWorld().playSound(w.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f,  0.8f);
			Particle.DustOptions dustoptions = new Particle.DustOptions(Color.fromRGB(255, 40, 42), 0.6F);
			new BukkitRunnable()
			{
				Vector dir = w.getLocation().getDirection();
				Location loc = w.getLocation();		 
				double t = 0;
				public void run()
				{
					t++;
					double x = dir.getX() * t;
			        double y = dir.getY() * t + 1.5;
			        double z = dir.getZ() * t;
			        loc.add(x, y, z);			        
			        w.getWorld().spawnParticle(Particle.REDSTONE, loc, 0, dustoptions);
					if(t > 20) {
						cancel();
						return;
					}else {
						if(!isAir(loc.getBlock().getType())) {
							cancel();
							return;
						}else {
							Collection<Entity> entities = w.getWorld().getNearbyEntities(loc, 0.25, 0.25, 0.25);		
							if(!entities.isEmpty()) {
								Item item = null;
								for(Entity entity: entities) {
									if(!entity.equals(null) && entity instanceof Item) {
										item = (Item) entity;
									}
								}
								if(item != null) {
									// The velocity is the full vector from the item to the
									// caster's feet and is not normalized, so the pull grows with
									// distance. An item 6 blocks east of the caster gets (-6,0,0).
									Vector v = w.getLocation().toVector().subtract(item.getLocation().toVector());
									item.setVelocity(v);
									cancel();
								}
							}
						}
					}
					loc.subtract(x, y, z);
				}
			}.runTaskTimer(Main.getInstance(), 0, 1);						
		}
	}
	
	/**
	 * Bolt that picks up a mob spawner. On hitting one it drops a spawner item tagged with the
	 * spawned mob type and removes the block. Any other block just stops the bolt, and running out
	 * of range shows 30 flames.
	 */
	public static void moderatio_auctoris_spell(Wizard w, WandCore core){
		int mana = w.getMana() - core.getManaCosts(Spell.MODERATIO_AUCTORIS);
		if(mana >= 0 && Spell.MODERATIO_AUCTORIS.getMinLevel() <= w.getWizardLevel()){
			w.spendMana(mana, Spell.MODERATIO_AUCTORIS);
			new BukkitRunnable()
			{
				Particle.DustOptions dustoptions = new Particle.DustOptions(Color.fromRGB(120, 200, 21), 1.2F);
				Vector dir = w.getLocation().getDirection();
				Location loc = w.getLocation();		 
				double t = 0;
				public void run()
				{
					t++;
					double x = dir.getX() * t;
					double y = dir.getY() * t + 1.5;
					double z = dir.getZ() * t;
					loc.add(x, y, z);			        
					w.getWorld().spawnParticle(Particle.REDSTONE, loc, 0, dustoptions);
					if(t > 20) {
						for(int i = 0; i < 30; i++) {
							w.getWorld().spawnParticle(Particle.FLAME, loc, 1);
						}
						cancel();
						return;
					}else {
						if(!isAir(loc.getBlock().getType())) {
							// Only a spawner block is taken. Its block state is cast to
							// CreatureSpawner to read the mob type.
							if(loc.getBlock().getType().equals(Material.SPAWNER)) {
								CreatureSpawner spawner = (CreatureSpawner)loc.getBlock().getState();
								EntityType type = spawner.getSpawnedType();
								ItemStack stack = new ItemStack(Material.SPAWNER, 1);
								net.minecraft.server.v1_13_R2.ItemStack nmsStack = CraftItemStack.asNMSCopy(stack);
								 
								// The stack's existing tag compound is reused when present, so
								// other NBT is kept. SpawnData.id is written as the EntityType
								// constant name, for example ZOMBIE for a zombie spawner.
								NBTTagCompound compound = nmsStack.hasTag() ? nmsStack.getTag() : new NBTTagCompound();
								NBTTagCompound spawnData = new NBTTagCompound();
								spawnData.setString("id", type.name());
								 
								compound.set("SpawnData", spawnData);
								nmsStack.setTag(compound);
								// asNMSCopy returns a copy, so the tagged copy has to be converted
								// back into a Bukkit stack for the tag to reach the drop.
								stack = CraftItemStack.asBukkitCopy(nmsStack);
								World world = w.getWorld();
								
								world.dropItem(loc, stack);
								loc.getBlock().setType(Material.AIR);
							}
							cancel();
							return;
						}
					}
					loc.subtract(x, y, z);
				}
			}.runTaskTimer(Main.getInstance(), 0, 1);						
		}
	}
	
	/**
	 * Bolt that mines the first non-air block it reaches. It drops one item of that block's own
	 * material and sets the block to air. Blocks in the exclusion list, including water and fire,
	 * only stop the bolt.
	 */
	public static void miningspell(Wizard w, WandCore core){
		int mana = w.getMana() - core.getManaCosts(Spell.MINING);
		if(mana >= 0 && Spell.MINING.getMinLevel() <= w.getWizardLevel()){
			w.spendMana(mana, Spell.MINING);
			new BukkitRunnable()
			{
				Vector dir = w.getLocation().getDirection();
				Location loc = w.getLocation();		 
				double t = 0;
				public void run()
				{
					t++;
					double x = dir.getX() * t;
					double y = dir.getY() * t + 1.5;
					double z = dir.getZ() * t;
					loc.add(x, y, z);			        
					w.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc, 0);
					if(t > 20) {
						for(int i = 0; i < 30; i++) {
							w.getWorld().spawnParticle(Particle.FLAME, loc, 1);
						}
						cancel();
						return;
					}else {
						if(!isAir(loc.getBlock().getType())) {
							// Bedrock, spawners, barriers, command blocks, portal blocks and
							// frames, the end gateway, water and fire are never removed.
							if(!loc.getBlock().getType().equals(Material.BEDROCK) && !loc.getBlock().getType().equals(Material.SPAWNER) 
									&& !loc.getBlock().getType().equals(Material.BARRIER) && !loc.getBlock().getType().equals(Material.COMMAND_BLOCK)
									&& !loc.getBlock().getType().equals(Material.END_PORTAL) && !loc.getBlock().getType().equals(Material.END_PORTAL_FRAME)
									&& !loc.getBlock().getType().equals(Material.END_GATEWAY) && !loc.getBlock().getType().equals(Material.NETHER_PORTAL)
									&& !loc.getBlock().getType().equals(Material.WATER) && !loc.getBlock().getType().equals(Material.FIRE)) {
								World world = w.getWorld();
								// Stone is the only material swapped for another item; it gives
								// cobblestone.
								if (!loc.getBlock().getType().equals(Material.STONE)) 
								{
									// Drops the block's own material, with its legacy data value
									// as durability. An ore therefore drops the ore block and a
									// grass block drops itself, rather than their usual loot.
									world.dropItem(loc, new ItemStack(loc.getBlock().getType(), 1, (short) loc.getBlock().getData()));
								}else {
									world.dropItem(loc, new ItemStack(Material.COBBLESTONE, 1));
								}
								loc.getBlock().setType(Material.AIR);
							}
							cancel();
							return;
						}
					}
					loc.subtract(x, y, z);
				}
			}.runTaskTimer(Main.getInstance(), 0, 1);						
		}
	}
	
	/**
	 * Short cloud bolt that always summons the caster's patronus where it stops. Entities do not
	 * stop it.
	 */
	public static void patronusspell(Wizard w, WandCore core) {
		int mana = w.getMana() - core.getManaCosts(Spell.PATRONUS);
		if(mana >= 0 && Spell.PATRONUS.getMinLevel() <= w.getWizardLevel()) {
			w.spendMana(mana, Spell.PATRONUS);
			w.getWorld().playSound(w.getLocation(), Sound.BLOCK_BEACON_ACTIVATE, 1f, 0.8f);
			new BukkitRunnable()
			{
				Vector dir = w.getLocation().getDirection();
				Location loc = w.getLocation();		 
				double t = 0;
				public void run()
				{
					t++;
					double x = dir.getX() * t;
					double y = dir.getY() * t + 1.5;
					double z = dir.getZ() * t;
					loc.add(x, y, z);			        
					w.getWorld().spawnParticle(Particle.CLOUD, loc, 0);
					// Block hits are tested for positions 1 to 10. On the 11th tick the patronus
					// is summoned at that final point.
					if(t > 10) {
						spawnPatronus(w, loc);
						cancel();
						return;
					}else {
						if(!isAir(loc.getBlock().getType())) {
							// On a block hit, loc is still at the bolt point, which lies inside
							// the block that stopped it.
							spawnPatronus(w, loc);
							cancel();
							return;
						}
					}
					loc.subtract(x, y, z);
				}
			}.runTaskTimer(Main.getInstance(), 0, 1);						
		}
	}
	
	/**
	 * Spawns the animal matching the caster's MagicSpirit at loc and makes it glowing, invisible
	 * and invulnerable. It then seats the animal on a silent, invisible, slowed, invulnerable bat
	 * and hands both to patronus. A spirit value without a case spawns nothing.
	 */
	@SuppressWarnings("ConstantConditions")
	public static void spawnPatronus(Wizard w, Location loc) {
		MagicSpirit spirit = w.getMagicSpirit();
		Object o = null;
		switch (spirit) {
		case RABBIT: 
			Rabbit r = (Rabbit) loc.getWorld().spawnEntity(loc, EntityType.RABBIT);
			o = r;
			break;
		case SHEEP:
			Sheep s = (Sheep) loc.getWorld().spawnEntity(loc, EntityType.SHEEP);
			o = s;
			break;
		case DOG: 
			Wolf d = (Wolf) loc.getWorld().spawnEntity(loc, EntityType.WOLF);
			o = d;
			break;
		case CAT: 
			Ocelot o1 = (Ocelot) loc.getWorld().spawnEntity(loc, EntityType.OCELOT);
			o = o1;
			break;
		case HORSE: 
			Horse h = (Horse) loc.getWorld().spawnEntity(loc, EntityType.HORSE);
			o = h;
			break;
		case PIG: 
			Pig p = (Pig) loc.getWorld().spawnEntity(loc, EntityType.PIG);
			o = p;
			break;
		case LAMA: 
			Llama l = (Llama) loc.getWorld().spawnEntity(loc, EntityType.LLAMA);
			o = l;
			break;
		case SPIDER: 
			Spider sp = (Spider) loc.getWorld().spawnEntity(loc, EntityType.SPIDER);
			o = sp;
			break;
		case BAT: 
			Bat b = (Bat) loc.getWorld().spawnEntity(loc, EntityType.BAT);
			o = b;
			break;
		case COW: 
			Cow c = (Cow) loc.getWorld().spawnEntity(loc, EntityType.COW);
			o = c;
			break;
		case CHICKEN: 
			Chicken ch = (Chicken) loc.getWorld().spawnEntity(loc, EntityType.CHICKEN);
			o = ch;
			break;
		case PARROT: 
			Parrot pa = (Parrot) loc.getWorld().spawnEntity(loc, EntityType.PARROT);
			o = pa;
			break;
		default:
			break;
		}
		// Invisibility together with glowing leaves only the glow outline visible. 100000 ticks
		// far outlasts the roughly 200-tick life that patronus gives it.
		if(o != null) {
			((LivingEntity)o).setGlowing(true);
			((LivingEntity)o).addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 100000, 6, false, false), false);
			((LivingEntity)o).setInvulnerable(true);
			// The carrier bat gets the same invisibility and invulnerability, and Slowness at
			// amplifier 5.
			Bat bat = (Bat) loc.getWorld().spawnEntity(loc, EntityType.BAT);
			bat.setAwake(true);
			bat.setSilent(true);
			bat.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 100000, 6, false, false), false);
			bat.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100000, 5, false, false), false);
			bat.setInvulnerable(true);
			
			// The spirit rides the bat as its passenger, so it moves wherever the bat goes.
			bat.setPassenger((Entity) o);
			
			// 20 cycles of 10 ticks each.
			patronus(w, (LivingEntity)o, bat, 20);
		}
	}
	/**
	 * Keeps the spirit alive for time cycles of 10 ticks, starting after a 2-tick delay. When the
	 * count runs out or the caster is no longer valid, the bat and the spirit are removed and the
	 * task ends.
	 */
	public static void patronus(Wizard w, LivingEntity ent, Bat bat, long time) {
		new BukkitRunnable() {
			long t = time;
			@Override
			public void run() {
				if(t > 0 && w.isValid()) {
					// A caster in another world is out of reach.
					double distance = ent.getWorld().equals(w.getWorld()) ? ent.getLocation().distance(w.getLocation()) : Double.MAX_VALUE;
					// Heals only when the caster is closer than 10 blocks and below maximum
					// health. A caster at full health gets no line and no heal in that cycle, but
					// the count still goes down.
					if(distance < 10 &&(w.getActualPlayer().getHealth() < w.getActualPlayer().getMaxHealth())) {
						Location loc = ent.getLocation();
						Location targetLoc = w.getLocation();
						Vector target = targetLoc.clone().toVector();
						// setDirection stores the vector as yaw and pitch, and getDirection
						// returns it as a unit vector, so each step below is exactly 0.25 blocks.
						loc.setDirection(target.subtract(loc.toVector()));
						Vector increase = loc.getDirection().multiply(0.25D);
						// About four points per block: at a distance of 6 the loop draws 24
						// points. loc is advanced in place, so the line runs from the spirit
						// toward the caster.
						for(double i = 0; i < distance; i+= 0.25D) {
							Location nLoc = loc.add(increase);
							Particle.DustOptions dustOptions = new Particle.DustOptions(Color.fromRGB(255, 255, 20), 1);
							nLoc.getWorld().spawnParticle(Particle.REDSTONE, nLoc ,0, dustOptions);
						}
						// Heal of 1, capped at the maximum. At 19.5 of 20, 20.5 fails the test and
						// health is set to 20.
						double he = w.getActualPlayer().getHealth() + 1D;
						if(he < w.getActualPlayer().getMaxHealth()) {
							w.getActualPlayer().setHealth(he);
						}else {
							w.getActualPlayer().setHealth(w.getActualPlayer().getMaxHealth());
						}
					}
					// t only counts down while the caster is valid; an invalid caster sends the
					// task straight to cleanup.
					t--;
				}else {
					bat.remove();
					ent.remove();
					cancel();
				}
			}
		}.runTaskTimer(Main.getInstance(), 2, 10);
	}
	
	/**
	 * After a 16-tick helix around the caster, asks the wizard to levitate items and entities,
	 * with 400 as the argument. If that call reports false, the caster gets a message and w.spell
	 * is set to LEVITA_COBIDODO. Mana has already been spent either way.
	 */
	public static void levita_cobidodo_spell(Wizard w, WandCore core) {
		int mana = w.getMana() - core.getManaCosts(Spell.LEVITA_COBIDODO);
		if(mana >= 0 && Spell.LEVITA_COBIDODO.getMinLevel() <= w.getWizardLevel()){
			w.spendMana(mana, Spell.LEVITA_COBIDODO);
			w.getWorld().playSound(w.getLocation(), Sound.BLOCK_BEACON_POWER_SELECT, 0.6f, 1f);
			Particle.DustOptions dustoptions = new Particle.DustOptions(Color.fromRGB(120, 200, 255), 2.0F);
				new BukkitRunnable()
				{
					int time = 0;
					double degree = 0D;
	                double r = 0.75D;
	                double i = 0D;
					@Override
					public void run() {
	                     Location loc = w.getLocation();
	                     Location loc2 = w.getLocation();
	                     i = i + 0.125D;
	                     degree = degree + 20D;
	                     double radians = Math.toRadians(degree);
	                     double x = r* Math.cos(radians);
	                     double z = r * Math.sin(radians);
	                     loc.add(x, i, z);
	                     loc.getWorld().spawnParticle(Particle.REDSTONE, loc, 0, dustoptions);
	                     loc.subtract(x, i, z);
	                     double radians2 = Math.toRadians(degree + 180D);
	                     double x2 = r* Math.cos(radians2);
	                     double z2 = r * Math.sin(radians2);
	                     loc2.add(x2, i, z2);
	                     loc2.getWorld().spawnParticle(Particle.REDSTONE, loc2, 0, dustoptions);
	                     loc2.subtract(x2, i, z2);
	                     if(time >= 15) {
	                     	// levitateItemsAndEntities is called once, on the 16th run of the
	                     	// helix, before the task ends.
	                     	if(!w.levitateItemsAndEntities(400)) {
	                     		w.sendMessage("There are no Items at the moment :'(");
		                     	w.spell = Spell.LEVITA_COBIDODO;
	                     	}	
	                     	cancel();
	                     }
	                     time++;
					}
				}.runTaskTimer(Main.getInstance(), 0, 1);
			
		}
	}
	
	/**
	 * A water bolt with a fixed cost of 5 transfiguration mana and level 1. It turns one glass
	 * bottle from a dropped stack into a water potion.
	 */
	public static void waterspell(Wizard w, WandCore core, Color color) {
		int mana = w.getMana() - core.getManaCosts(5 ,Spellcategory.TRANSFIGURATION);
		if(mana >= 0 && 1 <= w.getWizardLevel()){
			w.spendMana(mana, 5, false);
			w.getWorld().playSound(w.getLocation(), Sound.AMBIENT_UNDERWATER_LOOP_ADDITIONS_ULTRA_RARE, 1f,  0.5f);
			// The dust colour comes from the caller.
			Particle.DustOptions dustoptions = new Particle.DustOptions(color, 2.0F);
			new BukkitRunnable()
			{
				Vector dir = w.getLocation().getDirection();
				Location loc = w.getLocation();		 
				double t = 0;
				public void run()
				{
					t++;
					double x = dir.getX() * t;
			        double y = dir.getY() * t + 1.5;
			        double z = dir.getZ() * t;
			        loc.add(x, y, z);
			        w.getWorld().spawnParticle(Particle.REDSTONE,  loc, 0, dustoptions);
					if(t > 20) {
						cancel();
						return;
					}else {
						if(!isAir(loc.getBlock().getType())) {
							cancel();
							return;
						}else {
							Collection<Entity> entities = w.getWorld().getNearbyEntities(loc, 0.25, 0.25, 0.25);		
							if(!entities.isEmpty()) {
								Item item = null;
								for(Entity entity: entities) {
									if(!entity.equals(null) && entity instanceof Item) {
										item = (Item) entity;
									}
								}
								if(item != null) {
									// Any other item is left unchanged but still ends the bolt
									// through the cancel() below.
									if(item.getItemStack().getType().equals(Material.GLASS_BOTTLE)) {
										ItemStack stack = item.getItemStack();
										// The whole stack is removed and amount-1 bottles are
										// dropped back: 4 bottles become 3 bottles plus one water
										// potion.
										item.remove();
										if(stack.getAmount() > 1) {
											ItemStack s = stack.clone();
											s.setAmount(s.getAmount() - 1);
											item.getWorld().dropItem(loc, s);
										}
										ItemStack potion = new ItemStack(Material.POTION, 1);
										PotionMeta pm = (PotionMeta) potion.getItemMeta();
										// Base data WATER, neither extended nor upgraded, gives a
										// plain water bottle.
										pm.setBasePotionData(new PotionData(PotionType.WATER, false, false));
										potion.setItemMeta(pm);
										item.getWorld().dropItem(loc, potion);
									}
									cancel();
								}
							}
						}
					}
					loc.subtract(x, y, z);
			    }
		     }.runTaskTimer(Main.getInstance(), 0, 1);						
		}
	}
	
	/**
	 * Crafting done by bolt at an enchanting table. Items in the one-block cube above a table are
	 * sorted by type in a single pass. An unenchanted core is enchanted at once, and an enchanted
	 * core together with a tagged stick becomes a wand. After the pass, a written book becomes a
	 * spell book made from tagged papers or, failing those, a custom spell book made from a potion
	 * and a dyed leather helmet.
	 */
	public static void magiccraftingspell(Wizard w, WandCore core) {
		int mana = w.getMana() - core.getManaCosts(Spell.MAGIC_CRAFTING);
		if(mana >= 0 && Spell.MAGIC_CRAFTING.getMinLevel() <= w.getWizardLevel()) {
			w.spendMana(mana, Spell.MAGIC_CRAFTING);
			w.getWorld().playSound(w.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 0.8f);
			new BukkitRunnable() {
				Vector dir = w.getLocation().getDirection();
				Location loc = w.getLocation();		 
				double t = 0;
				public void run()
				{
					t++;
					double x = dir.getX() * t;
			        double y = dir.getY() * t + 1.5;
			        double z = dir.getZ() * t;
			        loc.add(x, y, z);
			        w.getWorld().spawnParticle(Particle.SPELL_WITCH, loc, 0);
					if(t > 20) {
						cancel();
						return;
					}else {
						if(!isAir(loc.getBlock().getType())) {
							cancel();
							return;
						}else {
							Collection<Entity> entities = w.getWorld().getNearbyEntities(loc, 0.5, 0.5, 0.5);		
							// Per-tick slots for what the pass finds. A later match of the same
							// kind replaces an earlier one, except papers, which are all
							// collected. This core is the found Item and hides the WandCore
							// parameter inside run().
							Item core = null;
							Item wand = null;
							String coreTag = null;
							String wandTag = null;
							Item written_book = null;
							ArrayList<Item> papers = new ArrayList<Item>();
							Item potion = null;
							Item helmet = null;
							// The table must be directly under the bolt point. Since the bolt
							// point itself is in air, it sits in the open space right above the
							// table.
							if(loc.getBlock().getRelative(0, -1, 0).getType().equals(Material.ENCHANTING_TABLE)){
								if(!entities.isEmpty()) {
									for(Entity entity: entities) {
										if(!entity.equals(null) && entity instanceof Item) {
											Item item = (Item) entity;
											ItemStack stack = item.getItemStack();
											if(stack != null) {
												// A core item is a firework star whose tag holds a
												// coredata compound with core and enchanted entries.
												if(stack.getType().equals(Material.FIREWORK_STAR)) {
													if(stack.hasItemMeta()) {
														net.minecraft.server.v1_13_R2.ItemStack nmsItem = CraftItemStack.asNMSCopy(stack);
														if(nmsItem.hasTag()) {
															 NBTTagCompound compound = nmsItem.getTag();
															 NBTTagCompound coredata = compound.getCompound("coredata");
															 if(coredata != null && !(coredata.isEmpty())) {
																 String coreNBT = coredata.getString("core");
																 boolean enchantedNBT = coredata.getBoolean("enchanted");
																 if(coreNBT != null) {
																	 if(!enchantedNBT) {
																		 // Enchanting marks the core item. A hidden Power 1
																		 // enchantment gives it the glint without listing the
																		 // enchantment, and enchanted is written as true
																		 // under the same core name.
																		 ItemStack n = stack.clone();
																		 ItemMeta nm = stack.getItemMeta();
																		 nm.addItemFlags(ItemFlag.HIDE_ENCHANTS);
																		 n.setItemMeta(nm);
																		 n.addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 1);
																		 net.minecraft.server.v1_13_R2.ItemStack nmsN = CraftItemStack.asNMSCopy(n);
																		 // A fresh coredata compound replaces the old one, so
																		 // only core and enchanted remain in it.
																		 NBTTagCompound ncompound = nmsN.hasTag() ? nmsN.getTag() : new NBTTagCompound();
																		 NBTTagCompound ncoredata = new NBTTagCompound();
																		 ncoredata.setString("core", coreNBT);
																		 ncoredata.setBoolean("enchanted", true);					 
																		 ncompound.set("coredata", ncoredata);
																		 nmsN.setTag(ncompound);
																		 n = CraftItemStack.asBukkitCopy(nmsN);
																		 item.getWorld().playSound(loc, Sound.BLOCK_BEACON_ACTIVATE, 1f, 1f);
																		 Item i = item.getWorld().dropItem(loc, n);
																         i.setItemStack(n);
																         item.remove();
																         // cancel() only stops later ticks, and continue
																         // moves on to the remaining items, so other recipes
																         // in the cube still run this tick. The core
																         // enchanted here is not paired into a wand in the
																         // same pass.
																         cancel();
																         continue;
																	 }else {
																		 core = item;
																		 coreTag = coreNBT;
																		 // Pairing works in either order: whichever of core
																		 // and stick is found second sees the other already
																		 // stored and builds the wand. Both tag strings are
																		 // turned into constants with valueOf.
																		 if(wand != null && wandTag != null) {
																			 WoodType w1 = WoodType.valueOf(wandTag);
																			 WandCore c = WandCore.valueOf(coreNBT);
																			 // The new wand is built with null as its first
																			 // argument and dropped at the bolt point, and both
																			 // source items are removed.
																			 Wand newWand = new Wand(null, c, w1);
																			 item.getWorld().dropItem(loc, newWand.getWand());
																			 item.getWorld().playSound(loc, Sound.BLOCK_BEACON_ACTIVATE, 1f, 1f);
																			 item.remove();
																			 wand.remove();
																		 }
																	 }
																 }
															 }
														}
													}
												}else if(stack.getType().equals(Material.STICK)) {
													// A wand stick is a stick whose tag holds a
													// stickdata compound with a wood entry naming a
													// WoodType.
													if(stack.hasItemMeta() && stack.hasItemMeta()) {
														net.minecraft.server.v1_13_R2.ItemStack nmsItem = CraftItemStack.asNMSCopy(stack);
														if(nmsItem.hasTag()) {
															 NBTTagCompound compound = nmsItem.getTag();
															 NBTTagCompound stickdata = compound.getCompound("stickdata");
															 if(stickdata != null && !(stickdata.isEmpty())) {
																 String woodNBT = stickdata.getString("wood");
																 
																 if(woodNBT != null) {
																	 wand = item;
																	 wandTag = woodNBT;
																	 if(core != null && coreTag != null) {
																		 WoodType w1 = WoodType.valueOf(woodNBT);
																		 WandCore c = WandCore.valueOf(coreTag);
																		 Wand newWand = new Wand(null, c, w1);
																		 item.getWorld().dropItem(loc, newWand.getWand());
																		 item.getWorld().playSound(loc, Sound.BLOCK_BEACON_ACTIVATE, 1f, 1f);
																		 item.remove();
																		 core.remove();
																	 }
																 }
															 }
													    }
													}
												}else if(stack.getType().equals(Material.WRITTEN_BOOK)) {
													written_book = item;
												}else if(stack.getType().equals(Material.PAPER)) {
													papers.add(item);
												}else if(stack.getType().equals(Material.POTION)) {
													potion = item;
												}else if(stack.getType().equals(Material.LEATHER_HELMET)) {
													helmet = item;
												}
											}
										}
									}
									// Both book recipes need a written book. Papers take priority:
									// if any paper was present, the potion recipe is not tried,
									// even when no paper carried a spell.
									if(written_book != null) {
										if(!papers.isEmpty()) {
											ArrayList<Spell> spells = new ArrayList<Spell>();
											for(Item paper: papers) {
												ItemStack p = paper.getItemStack();
												net.minecraft.server.v1_13_R2.ItemStack nmsPaper = CraftItemStack.asNMSCopy(p);
												if(nmsPaper.hasTag()) {
													 NBTTagCompound compound = nmsPaper.getTag();
													 NBTTagCompound spelldata = compound.getCompound("spelldata");
													 if(spelldata != null && !(spelldata.isEmpty())) {
														 String spell = spelldata.getString("spell");
														 // Spell is an enum, as the switch in colorspell
														 // shows, so valueOf throws IllegalArgumentException
														 // for a name that is not one of its constants.
														 Spell s = Spell.valueOf(spell);
														 if(s != null){
															 spells.add(s);
															 // Only papers whose tag names a spell are removed;
															 // untagged papers stay where they lie.
															 paper.remove();
														 }
													 }
												}
											}
											if(!spells.isEmpty()) {
												ItemStack book = written_book.getItemStack();
												BookMeta bookmeta = (BookMeta) book.getItemMeta();
												// Zauberbuch is the fallback name when the written
												// book has no title.
												String name = "Zauberbuch";
												if(bookmeta.hasTitle()) {
													name = bookmeta.getTitle();
												}
												Spellbook spellbook = new Spellbook(name, spells);
												written_book.getWorld().dropItem(loc, spellbook.getBook());
												written_book.getWorld().playSound(loc, Sound.BLOCK_BEACON_ACTIVATE, 1f, 1f);
												written_book.remove();
												    
											}
										}else if(potion != null && helmet != null) {
											// Custom-spell recipe. The helmet's dye colour becomes
											// the spell colour, and the potion's base type decides
											// the effect, duration, amplifier and category.
											ItemStack h = helmet.getItemStack();
											LeatherArmorMeta hm = (LeatherArmorMeta) h.getItemMeta();
											Color color = hm.getColor();
											ItemStack p = potion.getItemStack();
											PotionMeta pm = (PotionMeta) p.getItemMeta();
											// Effect type of the base potion. Potion types with no
											// effect, such as water or awkward, give null here.
											PotionEffectType effecttype = pm.getBasePotionData().getType().getEffectType();
											// The helmet and the potion are only consumed once a
											// colour is present; the written book is removed at
											// the end of this branch.
											if(color != null) {
												helmet.remove();
												potion.remove();
												ItemStack book = written_book.getItemStack();
												BookMeta bookmeta = (BookMeta) book.getItemMeta();
												String name = "???";
												String et = "???";
												if(effecttype != null) {
													et = effecttype.getName();
												}
												if(bookmeta.hasTitle()) {
													name = bookmeta.getTitle();
												}
												ItemStack s = new ItemStack(Material.ENCHANTED_BOOK, 1);
												// Defaults for any potion type the switch leaves
												// alone: 10 mana, charm category, not dark magic,
												// 600 ticks, amplifier 0 and minimum level 3.
												// Durations are in ticks, so 3600 is 3 minutes at 20
												// ticks per second.
												int mana = 10;
												Spellcategory category = Spellcategory.CHARM;
												boolean darkMagic = false;
												int duration = 600;
												int amp = 0;
												int minLevel = 3;
												PotionType pt = pm.getBasePotionData().getType();
												boolean extended = pm.getBasePotionData().isExtended();
												boolean upgraded = pm.getBasePotionData().isUpgraded();
												switch(pt) {
												// Turtle master rolls 0 to 9. A 0, one chance in
												// ten, switches the effect to Resistance with lower
												// amplifiers; an upgraded potion, for example, gives
												// amplifier 3 on a 0 and 5 otherwise.
												case TURTLE_MASTER: 
													Random random = new Random();
													int r = random.nextInt(10);
													if(r == 0) {
														effecttype = PotionEffectType.DAMAGE_RESISTANCE;
													}
													if(extended) {
														duration = 800;
														if(r == 0) {
															amp = 2;	
														}else {
															amp = 3;
														}
													}else if(upgraded) {
														duration = 400;
														if(r == 0) {
															amp = 3;
														}else {
															amp = 5;
														}
													}else {
														duration = 400;
														if(r == 0) {
															amp = 2;
														}else {
															amp = 3;
														}
													}
													break;
												// Example: an extended fire-resistance potion gives
												// 9600 ticks (8 minutes) in the protection category,
												// and a plain one gives 3600.
												case FIRE_RESISTANCE: 
													if(extended) {
														duration = 9600;
													}else {
														duration = 3600;
													}
													category = Spellcategory.PROTECTION;
													break;
												case STRENGTH: 
													if(extended) {
														duration = 9600;
													}else if(upgraded){
														duration = 1800;
														amp = 1;
													}else {
														duration = 3600;
													}
													break;
												case SPEED: 
													if(extended) {
														duration = 9600;
													}else if(upgraded) {
														duration = 1800;
														amp = 1;
													}else {
														duration = 3600;
													}
													break;
												case SLOWNESS: 
													if(extended) {
														duration = 4800;
													}else if(upgraded) {
														duration = 400;
														amp = 3;
													}else {
														duration = 1800;
													}
													break;
												case INVISIBILITY:
													category = Spellcategory.TRANSFIGURATION;
													if(extended) {
														duration = 9600;
													}else {
														duration = 3600;
													}
													break;
												case SLOW_FALLING: 
													if(extended) {
														duration = 4800;
													}else {
														duration = 1800;
													}
													break;
												case LUCK:
													duration = 6000;
													break;
												case WATER_BREATHING:
													if(extended) {
														duration = 9600;
													}else {
														duration = 3600;
													}
													break;
												case JUMP:
													if(extended) {
														duration = 9600;
													}else if(upgraded) {
														duration = 1800;
														amp = 1;
													}else {
														duration = 3600;
													}
													break;
												// AWKWARD and WATER set et to a fixed label. The
												// label is kept only because those potions have no
												// effect type; the check after the switch would
												// otherwise overwrite it.
												case AWKWARD:
													et = "RANDOM";
													break;
												case POISON: 
													if(extended) {
														duration = 1800;
													}else if(upgraded) {
														duration = 420;
														amp = 1;
													}else {
														duration = 900;
													}
													category = Spellcategory.ATTACK;
													break;
												case INSTANT_DAMAGE: 
													duration = 1;
													category = Spellcategory.ATTACK;
													if(upgraded) {
														amp = 1;
													}
													break;
												case WEAKNESS:
													if(extended) {
														duration = 4800;
													}else {
														duration = 1800;
													}
													break;
												case WATER:
													et = "WATER";
													category = Spellcategory.TRANSFIGURATION;
													break;
												case INSTANT_HEAL: 
													duration = 1;
													category = Spellcategory.HEALING;
													if(upgraded) {
														amp = 1;
													}
													break;
												case REGEN: 
													if(extended) {
														duration = 1800;
													}else if(upgraded) {
														duration = 440;
														amp = 1;
													}else {
														duration = 900;
													}
													category = Spellcategory.HEALING;
													break;
												case NIGHT_VISION: 
													if(extended) {
														duration = 9600;
													}else {
														duration = 3600;
													}
													break;
												default:
													break;
												}
												// The final label is the effect name whenever there
												// is one, including Resistance when the
												// turtle-master roll picked it.
												if(effecttype != null) {
													et = effecttype.getName();
												}
												ItemMeta m = s.getItemMeta();
												// § codes are chat colour codes: a green title, a
												// grey divider and a pink book name.
												m.setDisplayName("§aZauberbuch §7| §d" + name);
												// The lore ends in a small degree mark, aqua for
												// normal and dark purple for dark magic. darkMagic
												// stays false throughout this recipe.
												String darktag = "§b°";
												if(darkMagic) {
													darktag = "§5°";
												}
												m.setLore(Arrays.asList("§7" + et + " " + category.getTag() + " " + darktag));
												s.setItemMeta(m);
												net.minecraft.server.v1_13_R2.ItemStack nmsItem = CraftItemStack.asNMSCopy(s);
												NBTTagCompound compound = nmsItem.hasTag() ? nmsItem.getTag() : new NBTTagCompound();
												// spellbookdata marks the book as CUSTOM with no
												// active spell. customspelldata holds the colour
												// channels plus the values customspell takes as
												// parameters: effect name, duration, amplifier,
												// mana, category name, minimum level and dark-magic
												// flag.
												NBTTagCompound spellbookdata = new NBTTagCompound();
												spellbookdata.setString("spell", "CUSTOM");
												spellbookdata.setString("activeSpell", "NONE");
												NBTTagCompound customspelldata = new NBTTagCompound();
												customspelldata.setInt("r", color.getRed());
												customspelldata.setInt("g", color.getGreen());
												customspelldata.setInt("b", color.getBlue());
												customspelldata.setString("potioneffecttype", et);
												customspelldata.setInt("duration" , duration);
												customspelldata.setInt("amp", amp);
												customspelldata.setInt("mana", mana);
												customspelldata.setString("category", category.name());
												customspelldata.setInt("minLevel", minLevel);
												customspelldata.setBoolean("darkMagic", darkMagic);
												compound.set("spellbookdata", spellbookdata);
												compound.set("customspelldata", customspelldata);	
												nmsItem.setTag(compound);
												s = CraftItemStack.asBukkitCopy(nmsItem);
												// The custom book drops at the bolt point and the
												// written book is consumed.
												written_book.getWorld().dropItem(loc, s);
												written_book.getWorld().playSound(loc, Sound.BLOCK_BEACON_ACTIVATE, 1f, 1f);
												written_book.remove();
												    
											}
										}
									}
								}
							}
						}
					}
					loc.subtract(x, y, z);
			    }
		     }.runTaskTimer(Main.getInstance(), 0, 1);
		}
	}
	
	/**
	 * Bolt that gives the living non-caster entity it meets Blindness III for 100 ticks (5
	 * seconds), with no underProtection check.
	 */
	public static void hex_of_blindness_spell(Wizard w, WandCore core) {
		int mana = w.getMana() - core.getManaCosts(Spell.BLINDNESS_HEX);
		if(mana >= 0 && Spell.BLINDNESS_HEX.getMinLevel() <= w.getWizardLevel()){
			w.spendMana(mana, Spell.BLINDNESS_HEX);
			w.getWorld().playSound(w.getLocation(), Sound.ENTITY_EVOKER_PREPARE_ATTACK, 1f,  0.8f);
			new BukkitRunnable()
			{
				Vector dir = w.getLocation().getDirection();
				Location loc = w.getLocation();		 
				double t = 0;
				public void run()
				{
					t++;
					double x = dir.getX() * t;
			        double y = dir.getY() * t + 1.5;
			        double z = dir.getZ() * t;
			        loc.add(x, y, z);
			        w.getWorld().spawnParticle(Particle.SPELL_MOB, loc, 0);
					if(t > 20) {
						cancel();
						return;
					}else {
						if(!isAir(loc.getBlock().getType())) {
							cancel();
							return;
						}else {
							Collection<Entity> entities = w.getWorld().getNearbyEntities(loc, 0.25, 0.25, 0.25);		
							if(!entities.isEmpty()) {
								LivingEntity ent = null;
								for(Entity entity: entities) {
									if(!entity.equals(null) && entity instanceof LivingEntity && !entity.equals(w)) {
										ent = (LivingEntity) entity;
									}
								}
								if(ent != null) {
									// The trailing false is the force flag, so this does not
									// replace an existing blindness effect by force.
									ent.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 100, 2, false, false), false);
									cancel();
								}
							}
						}
						
					}
					loc.subtract(x, y, z);
			    }
		     }.runTaskTimer(Main.getInstance(), 0, 1);	
		}
	}

	/**
	 * Bolt that only reacts to witches and passes the witch it finds to hexenzauber. Other
	 * entities are ignored, so the bolt passes through them.
	 */
	public static void hexenzauberspell(Wizard w, WandCore core) {
		int mana = w.getMana() - core.getManaCosts(Spell.HEXENZAUBER);
		if(mana >= 0 && Spell.HEXENZAUBER.getMinLevel() <= w.getWizardLevel()){
			w.spendMana(mana, Spell.HEXENZAUBER);
			w.getWorld().playSound(w.getLocation(), Sound.ENTITY_EVOKER_CAST_SPELL, 1f,  0.8f);
			new BukkitRunnable()
			{
				Vector dir = w.getLocation().getDirection();
				Location loc = w.getLocation();		 
				double t = 0;
				public void run()
				{
					t++;
					double x = dir.getX() * t;
			        double y = dir.getY() * t + 1.5;
			        double z = dir.getZ() * t;
			        loc.add(x, y, z);
			        w.getWorld().spawnParticle(Particle.TOTEM, loc, 0);
					if(t > 20) {
						cancel();
						return;
					}else {
						if(!isAir(loc.getBlock().getType())) {
							cancel();
							return;
						}else {
							Collection<Entity> entities = w.getWorld().getNearbyEntities(loc, 0.25, 0.25, 0.25);		
							if(!entities.isEmpty()) {
								Witch witch = null;
								for(Entity entity: entities) {
									// Unlike the other bolts, break stops at the first witch found
									// rather than keeping the last.
									if(!entity.equals(null) && entity instanceof LivingEntity && entity instanceof Witch) {
										witch = (Witch) entity;
										break;
									}
								}
								if(witch != null) {
									hexenzauber(witch);
									cancel();
								}
							}
						}
						
					}
					loc.subtract(x, y, z);
			    }
		     }.runTaskTimer(Main.getInstance(), 0, 1);	
		}
	}
	/**
	 * After a 16-tick helix around the witch, adds it to
	 * EntityTargetEntityEventListener.peacefulWitches for 400 ticks and drops a player target. A
	 * witch already in the set is left alone, so a second cast does not extend the 400 ticks.
	 */
	public static void hexenzauber(Witch witch) {
		new BukkitRunnable()
		{
			int time = 0;
			double degree = 0D;
			double r = 0.75D;
			double i = 0D;
			public void run()
			{
				Location loc = witch.getLocation();
				Location loc2 = witch.getLocation();
				i = i + 0.125D;
				degree = degree + 20D;
				double radians = Math.toRadians(degree);
				double x = r* Math.cos(radians);
				double z = r * Math.sin(radians);
				loc.add(x, i, z);
				loc.getWorld().spawnParticle(Particle.TOTEM, loc, 0);
				loc.subtract(x, i, z);
				double radians2 = Math.toRadians(degree + 180D);
				double x2 = r* Math.cos(radians2);
				double z2 = r * Math.sin(radians2);
				loc2.add(x2, i, z2);
				loc2.getWorld().spawnParticle(Particle.TOTEM, loc2, 0);
				loc2.subtract(x2, i, z2);
				if(time >= 15) {
					// The witch is added and its removal is timed together, so each entry gets
					// exactly one removal task.
					if(!EntityTargetEntityEventListener.peacefulWitches.contains(witch)) {
						EntityTargetEntityEventListener.peacefulWitches.add(witch);
						removeHexenzauberAfterTime(witch, 400);
						// Only player targets are cleared; a witch aiming at a mob keeps that
						// target.
						if(witch.getTarget() != null && witch.getTarget() instanceof Player) {
							witch.setTarget(null);
						}
					}
					cancel();
				}
				time++;
			}
		}.runTaskTimer(Main.getInstance(), 0 ,1);
	}
	
	/**
	 * One-shot task that removes the witch from peacefulWitches after the given number of ticks.
	 */
	public static void removeHexenzauberAfterTime(Witch witch, long ticks) {
		new BukkitRunnable() {
			@Override
			public void run() {
				EntityTargetEntityEventListener.peacefulWitches.remove(witch);
			}
		}.runTaskLater(Main.getInstance(), ticks);
	}
	
	/**
	 * Player-only bolt that applies NichtPlayer.ticklecurse(20) to the victim unless
	 * underProtection shields them. A shielded victim still stops the bolt.
	 */
	public static void ticklecursespell(Wizard w, WandCore core){
		int mana = w.getMana() - core.getManaCosts(Spell.TICKLE_CHARM);
		if(mana >= 0 && Spell.TICKLE_CHARM.getMinLevel() <= w.getWizardLevel()){
			w.spendMana(mana, Spell.TICKLE_CHARM);
			w.getWorld().playSound(w.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f,  0.8f);
			new BukkitRunnable()
			{
				Vector dir = w.getLocation().getDirection();
				Location loc = w.getLocation();		 
				double t = 0;
				public void run()
				{
					t++;
					double x = dir.getX() * t;
					double y = dir.getY() * t + 1.5;
					double z = dir.getZ() * t;
					loc.add(x, y, z);
					w.getWorld().spawnParticle(Particle.NOTE, loc, 0);
					if(t > 20) {
						cancel();
						return;
					}else {
						if(!isAir(loc.getBlock().getType())) {
							cancel();
							return;
						}else {
							Collection<Entity> entities = w.getWorld().getNearbyEntities(loc, 0.25, 0.25, 0.25);		
							if(!entities.isEmpty()) {
								NichtPlayer np = null;
								for(Entity entity: entities) {
									if(!entity.equals(null) && entity instanceof LivingEntity && entity instanceof Player) {
										Player p = (Player) entity;
										if(!entity.equals(w)) {
											// NichtPlayer.getPlayer maps the UUID to the plugin's
											// player object. A null result leaves np empty, so the
											// bolt flies on.
											np = NichtPlayer.getPlayer(p.getUniqueId());
										}
									}
								}
								if(np != null) {
									if(!underProtection(np)) {
										for(int i = 0; i < 40; i++ ) {
											np.getWorld().spawnParticle(Particle.DRAGON_BREATH, loc, 1);
										}
										// The 40 dragon-breath particles burst at the bolt point,
										// not at the victim's own position.
										np.ticklecurse(20);
									}
									cancel();
								}
							}
						}
					}
					loc.subtract(x, y, z);
			    }
		     }.runTaskTimer(Main.getInstance(), 0, 1);						
		}
	}
	
	/**
	 * Bolt that turns an obsidian block at the centre of a valid shrine into an ender-chest
	 * portkey and drops a matching portkey item carrying a new ID.
	 */
	public static void portkeyspell(Wizard w, WandCore core){
		int mana = w.getMana() - core.getManaCosts(Spell.PORTKEY);
		if(mana >= 0 && Spell.PORTKEY.getMinLevel() <= w.getWizardLevel()){
			w.spendMana(mana, Spell.PORTKEY);
			new BukkitRunnable()
			{
				Vector dir = w.getLocation().getDirection();
				Location loc = w.getLocation();		 
				double t = 0;
				public void run()
				{
					t++;
					double x = dir.getX() * t;
			        double y = dir.getY() * t + 1.5;
			        double z = dir.getZ() * t;
			        loc.add(x, y, z);
			        w.getWorld().spawnParticle(Particle.TOTEM, loc, 0);
			        Block b = loc.getBlock();
					if(t > 20) {
						cancel();
						return;
					}else {
						// Ender chests are passed through as well as air, so a bolt can fly past
						// existing portkeys. cancel() comes first, so any other block ends the
						// bolt, whether it is a shrine or not.
						if(!isAir(b.getType()) && !b.getType().equals(Material.ENDER_CHEST)) {
							cancel();
							if(b.getType().equals(Material.OBSIDIAN)) {
								// portkeycheck receives a location 0.9 above the obsidian and
								// moves that same object down by 1; its block tests rely on this
								// offset.
								Location target = b.getLocation().add(0, 0.9, 0);
								if(portkeycheck(target)) {
									// The ID is only raised once the shrine has passed the check.
									portKey++;
									ItemStack stack = new ItemStack(Material.ENDER_CHEST, 1);
									ItemMeta meta = stack.getItemMeta();
									meta.setDisplayName("§bPortschlüssel" + portKey);
									meta.setLore(Arrays.asList("§7Tool", " ", "§9°", " ", "§dTeleportiert euch an einen anderen", "§dPortschlüssel mit der gleichen ID."));
									stack.setItemMeta(meta);
									net.minecraft.server.v1_13_R2.ItemStack nmsItem = CraftItemStack.asNMSCopy(stack);
									NBTTagCompound compound = nmsItem.hasTag() ? nmsItem.getTag() : new NBTTagCompound();
									// portkeyID and the portkeyinfo flag are written into the
									// item's root tag.
									compound.setInt("portkeyID", portKey);
									compound.setBoolean("portkeyinfo", true);
								    nmsItem.setTag(compound);
								    stack = CraftItemStack.asBukkitCopy(nmsItem);
									w.getWorld().playSound(loc, Sound.BLOCK_BEACON_DEACTIVATE, 1f, 0.5f);
									b.setType(Material.ENDER_CHEST);
									// The fixed south facing replaces the default block data that
									// setType gave.
									b.setBlockData(Bukkit.createBlockData("ender_chest[facing=south]"));
									// target is rebuilt here as one block above the chest, because
									// portkeycheck moved the earlier object.
									target = b.getLocation().add(0, 1 ,0);
									drawLine(loc, target, w);
									// Flame lines run from the chest top to points offset by
									// (-3,3,3), (-3,3,-3) and (-3,3,-9) from it.
									Location loc1 = target.clone().add(-3, 3, 3);
									drawLine(target, loc1, w);
									loc1.add(0, 0, -6);
									drawLine(loc1, target, w);
									loc1.add(0, 0, -6);
									drawLine(loc1, target, w);
									w.getWorld().dropItem(loc, stack);
									// From here loc1 walks over the corner pillars again, setting
									// cobblestone and chiseled tops where portkeycheck found them
									// and queueing the tops in gblocks. The pillars stand at x±3,
									// z±3 around the obsidian, with tops 1, 2, 3 and 4 blocks
									// above its level.
									loc1.add(0, -4, 6);
									loc1.getBlock().setType(Material.COBBLESTONE);
									loc1.add(6, 0, 0);
									loc1.getBlock().setType(Material.COBBLESTONE);
									loc1.add(0, 0, 6);
									loc1.getBlock().setType(Material.COBBLESTONE);
									loc1.add(-6, 1, 0);
									loc1.getBlock().setType(Material.CHISELED_STONE_BRICKS);
									gblocks.add(loc1.getBlock());
									loc1.add(0, 0, -6);
									loc1.getBlock().setType(Material.COBBLESTONE);
									loc1.add(6, 0, 0);
									loc1.getBlock().setType(Material.COBBLESTONE);
									loc1.add(0, 0, 6);
									loc1.getBlock().setType(Material.COBBLESTONE);
									loc1.add(-6, 1, -6);
									loc1.getBlock().setType(Material.CHISELED_STONE_BRICKS);
									gblocks.add(loc1.getBlock());
									loc1.add(6, 0, 0);
									loc1.getBlock().setType(Material.COBBLESTONE);
									loc1.add(0, 0, 6);
									loc1.getBlock().setType(Material.COBBLESTONE);
									loc1.add(0, 1, -6);
									loc1.getBlock().setType(Material.CHISELED_STONE_BRICKS);
									gblocks.add(loc1.getBlock());
									loc1.add(0, 0, 6);								
									loc1.getBlock().setType(Material.COBBLESTONE);
									loc1.add(0, 1, 0);
									loc1.getBlock().setType(Material.CHISELED_STONE_BRICKS);
									gblocks.add(loc1.getBlock());
									// 80 ticks (4 seconds) later, every queued block becomes an
									// ender chest with an angry-villager particle and an
									// extinguish sound, and the shared list is emptied. Tops
									// queued by other shrines in that window are converted by the
									// same task.
									Main.getInstance().getServer().getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable()
									{
									    public void run()
									    {
									    	for(Block b: gblocks) {
												b.setType(Material.ENDER_CHEST);
												w.getWorld().spawnParticle(Particle.VILLAGER_ANGRY, b.getLocation(), 0);
												w.getWorld().playSound(b.getLocation(), Sound.BLOCK_FIRE_EXTINGUISH, 1.0f, 1.0f);
											}
											gblocks.clear();
									    }
									}, 80L);	
								}							
							}
						}
					}
					loc.subtract(x, y, z);
			    }
		     }.runTaskTimer(Main.getInstance(), 0, 1);						
		}
	}
	
	/**
	 * Validates a portkey shrine around an obsidian block. It needs enough stone bricks and
	 * chiseled stone bricks nearby, and four corner pillars of rising height topped with chiseled
	 * stone bricks. On success the four tops stay in gblocks.
	 */
	public static boolean portkeycheck(Location loc) {
		// The counters are static and getNearbyBlocks only adds to them, so they must be zeroed
		// before each scan.
		anzC = 0;
		anzS = 0;
		// The starting size of gblocks is remembered so a failed check can drop just the entries
		// added here.
		int tops = gblocks.size();
		// add changes the caller's Location as well. With 0.9 passed above obsidian at height Y,
		// loc now sits at Y-0.1, whose block row is Y-1.
		loc = loc.add(0, -1, 0);
		// Scans the 13×13×13 cube centred on block (X, Y-1, Z), which reaches from Y-7 up to Y+5
		// and so includes all four pillar tops.
		getNearbyBlocks(loc, 6);
		// The four pillar tops are chiseled as well. Subtracting them means at least 4 more
		// chiseled bricks must be in the cube, alongside at least 160 stone bricks.
		anzC -= 4;
		if(anzC >= 4 && anzS >= 160) {
			// loc1 is the same object as loc, moved step by step. Adding (-3,1,3) lands on block
			// (X-3, Y, Z+3), at the obsidian's own level.
			Location loc1 = loc;
			loc1.add(-3, 1, 3);
			if(loc1.getBlock().getType().equals(Material.COBBLESTONE)) {
				loc1.add(0, 0, -6);
				if(loc1.getBlock().getType().equals(Material.COBBLESTONE)) {
					loc1.add(6, 0, 0);
					if(loc1.getBlock().getType().equals(Material.COBBLESTONE)) {
						loc1.add(0, 0, 6);
						if(loc1.getBlock().getType().equals(Material.COBBLESTONE)) {
							// The cobblestone tests above cover the base of all four corners. This
							// step reaches the first pillar's chiseled top at (X-3, Y+1, Z+3).
							loc1.add(-6, 1, 0);
							if(loc1.getBlock().getType().equals(Material.CHISELED_STONE_BRICKS)) {
								// Tops are added before the whole layout is confirmed. A check
								// that fails part way takes them out again below.
								gblocks.add(loc1.getBlock());
								loc1.add(0, 0, -6);
								if(loc1.getBlock().getType().equals(Material.COBBLESTONE)) {
									loc1.add(6, 0, 0);
									if(loc1.getBlock().getType().equals(Material.COBBLESTONE)) {
										loc1.add(0, 0, 6);
										if(loc1.getBlock().getType().equals(Material.COBBLESTONE)) {
											// The second pillar, at (X-3, Z-3), has cobblestone up
											// to Y+1 and a chiseled top at Y+2.
											loc1.add(-6, 1, -6);
											if(loc1.getBlock().getType().equals(Material.CHISELED_STONE_BRICKS)) {
												gblocks.add(loc1.getBlock());
												loc1.add(6, 0, 0);
												if(loc1.getBlock().getType().equals(Material.COBBLESTONE)) {
													loc1.add(0, 0, 6);
													if(loc1.getBlock().getType().equals(Material.COBBLESTONE)) {
														// The third pillar, at (X+3, Z-3), is topped at Y+3.
														// The fourth, at (X+3, Z+3), has cobblestone up to
														// Y+3 and its top at Y+4.
														loc1.add(0, 1, -6);
														if(loc1.getBlock().getType().equals(Material.CHISELED_STONE_BRICKS)) {
															gblocks.add(loc1.getBlock());															
															loc1.add(0, 0, 6);								
															if(loc1.getBlock().getType().equals(Material.COBBLESTONE)) {
																loc1.add(0, 1, 0);
																if(loc1.getBlock().getType().equals(Material.CHISELED_STONE_BRICKS)) {
																	gblocks.add(loc1.getBlock());
																	return true;
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		gblocks.subList(tops, gblocks.size()).clear();
		return false;
		
	}
	/**
	 * Adds to anzC and anzS the chiseled stone bricks and stone bricks in the cube of side
	 * 2·radius+1 around loc's block. A radius of 6 reads 2197 blocks. The counters are not reset
	 * here; that is left to the caller.
	 */
	public static void getNearbyBlocks(Location loc, int radius)
	  {
	    World w = loc.getWorld();
	    for (int x = loc.getBlockX() - radius; x <= loc.getBlockX() + radius; x++) {
	      for (int y = loc.getBlockY() - radius; y <= loc.getBlockY() + radius; y++) {
	        for (int z = loc.getBlockZ() - radius; z <= loc.getBlockZ() + radius; z++)
	        {	
	          Location loc1 = new Location(w, x, y, z);
	          if(loc1.getBlock().getType().equals(Material.CHISELED_STONE_BRICKS)) {
	        	  anzC++;
	          }	
	          if(loc1.getBlock().getType().equals(Material.STONE_BRICKS)) {
	        	  anzS++;
	          }
	        }
	      }
	    }
	  }
	
	/**
	 * Animates ten flame particles from point1 toward point2, one every 2 ticks and 0.5 blocks
	 * apart, so the line always covers 5 blocks whatever the real distance. A line to a point √27
	 * ≈ 5.2 blocks away ends just short of it.
	 */
	public static void drawLine(Location point1, Location point2, Wizard w)
	  {
	    // origin is cloned so advancing it leaves point1 untouched; point2 is only read.
	    Location origin = point1.clone();
	    Vector target = point2.toVector();
	    origin.setDirection(target.subtract(origin.toVector()));
	    Vector increase = origin.getDirection().multiply(0.5);
	    new BukkitRunnable()
	    {
	      int counter = 0;
	      
	      public void run()
	      {
	        this.counter += 1;
	        // counter is raised first, so runs 1 to 10 draw and run 11 cancels.
	        if (this.counter < 11)
	        {
	          Location loc = origin.add(increase);
	          w.getWorld().spawnParticle(Particle.FLAME, loc, 0);
	        }
	        else
	        {
	        	cancel();
	        }
	      }
	    }.runTaskTimer(Main.instance, 0L, 2L);
	  }
	
	/**
	 * Bolt that grows the wheat block it hits by one stage. Any other non-air block just stops it.
	 */
	public static void growingspell(Wizard w, WandCore core) {
		int mana = w.getMana() - core.getManaCosts(Spell.GROW);
			if(mana >= 0 && Spell.GROW.getMinLevel() <= w.getWizardLevel()) {
				w.spendMana(mana, Spell.GROW);

				new BukkitRunnable()
				{
					Vector dir = w.getLocation().getDirection();
					Location loc = w.getLocation();		 
					double t = 0;
					public void run()
					{
						t++;
						double x = dir.getX() * t;
				        double y = dir.getY() * t + 1.5;
				        double z = dir.getZ() * t;
				        loc.add(x, y, z);
				        w.getWorld().spawnParticle(Particle.TOTEM, loc, 0);
						if(t > 20) {
							cancel();
							return;
						}else {
							if(!isAir(loc.getBlock().getType())) {
								cancel();
								if(loc.getBlock().getType().equals(Material.WHEAT)) {
									// Wheat data is Ageable with ages 0 to 7. A crop below 7 gains
									// one stage, for example 3 becomes 4, and a ripe crop is left
									// as it is.
									BlockData md = loc.getBlock().getState().getBlockData();
									Ageable ageable = (Ageable) md;
									
									int age = ageable.getAge();
									if(age != 7) {
									ageable.setAge(age + 1);
									BlockData bl = ageable;
									// The data came from a state snapshot, so the new age only
									// takes effect once it is written back to the block here.
									loc.getBlock().setBlockData(bl);
								} 
							}
						}		
					}																						
						loc.subtract(x, y, z);	
				    }
			     }.runTaskTimer(Main.instance, 0, 1);
			}
	}
	
	/**
	 * Bubble that keeps a submerged caster's air full. It starts only when the block at the
	 * caster's feet is water and the surrounded flag is clear, then runs every 4 ticks.
	 */
	public static void underwaterbubblespell(Wizard w, WandCore core) {
		int mana = w.getMana() - core.getManaCosts(Spell.UNDERWATER);
			if(mana >= 0 && Spell.UNDERWATER.getMinLevel() <= w.getWizardLevel()) {
				w.spendMana(mana, Spell.UNDERWATER);
				// Mana has already been spent at this point, so a cast out of water, or while the
				// flag is held, still costs mana.
				if(w.getLocation().getBlock().getType().equals(Material.WATER) && !w.isSurroundedBySpell()) {
					w.setSurroundedBySpell(true);
					new BukkitRunnable() {
						double p = 0D;
						@Override
						public void run() {
								Location loc = w.getLocation();
								// Air is refilled to 300 on every run, the usual player maximum of
								// 15 seconds at 20 ticks per second.
								w.setRemainingAir(300);
								// p is the polar angle on a sphere of radius 1.5 centred 1.5 above
								// the feet, and it grows by π/5 each run. t is the azimuth, so
								// each run draws a ring whose height and width follow cos(p) and
								// sin(p).
								p += (Math.PI/5D);
			                    for(double t = 0; t <= 360; t+= (Math.PI/5D)) {
			                    	
			                        double r = 1.5D;
			                        double x = r * Math.cos(t) * Math.sin(p);
			                        double y = r * Math.cos(p) + 1.5D;
			                        double z = r * Math.sin(t) * Math.sin(p);
			                        loc.add(x, y, z);
			                        w.getWorld().spawnParticle(Particle.BUBBLE_POP, loc, 0);
			                        loc.subtract(x, y, z);
			                    }
			                    // p passes 30π on the 151st run, 600 ticks or 30 seconds after
			                    // casting.
			                    if(p > 30*Math.PI){
			                    	cancel();
			                    	w.setSurroundedBySpell(false);
			                    }
			                    // It only stops on air. Leaving the water onto another block, such
			                    // as seagrass, keeps the bubble going.
			                    if(isAir(w.getLocation().getBlock().getType())) {
			                    	cancel();
			                    	w.setSurroundedBySpell(false);
			                    }
						}
						
					}.runTaskTimer(Main.instance, 0, 4);
				}
			}
		}
	
	/**
	 * Bolt that dyes the wool block it hits. The switch maps each colour spell to a wool material
	 * and a dust colour, and any other spell falls back to white wool with olive dust.
	 */
	@SuppressWarnings("ConstantConditions")
	public static void colorspell(Wizard w, WandCore core, Spell colorspell){
				int mana = w.getMana() - core.getManaCosts(colorspell);
				if(mana >= 0 && colorspell.getMinLevel() <= w.getWizardLevel()){
					w.spendMana(mana, colorspell);
					Material m;
					Color color;
					switch (colorspell) {
					case COLOR_BLACK:
						m = Material.BLACK_WOOL;
						color = Color.BLACK;
						break;
					case COLOR_BLUE:
						m = Material.BLUE_WOOL;
						// The dust colours only approximate the wool: blue wool uses navy, light
						// blue uses blue, and pink shares fuchsia with magenta.
						color = Color.NAVY;
						break;
					case COLOR_BROWN:
						m = Material.BROWN_WOOL;
						color = Color.MAROON;
						break;
					case COLOR_CYAN:
						m = Material.CYAN_WOOL;
						color = Color.TEAL;
						break;
					case COLOR_GRAY:
						m = Material.GRAY_WOOL;
						color = Color.GRAY;
						break;
					case COLOR_GREEN:
						m = Material.GREEN_WOOL;
						color = Color.GREEN;
						break;
					case COLOR_LIGHT_BLUE:
						m = Material.LIGHT_BLUE_WOOL;
						color = Color.BLUE;
						break;
					case COLOR_LIGHT_GRAY:
						m = Material.LIGHT_GRAY_WOOL;
						color = Color.SILVER;
						break;
					case COLOR_LIME:
						m = Material.LIME_WOOL;
						color = Color.LIME;
						break;
					case COLOR_MAGENTA:
						m = Material.MAGENTA_WOOL;
						color = Color.FUCHSIA;
						break;
					case COLOR_ORANGE:
						m = Material.ORANGE_WOOL;
						color = Color.ORANGE;
						break;
					case COLOR_PINK:
						m = Material.PINK_WOOL;
						color = Color.FUCHSIA;
						break;
					case COLOR_PURPLE:
						m = Material.PURPLE_WOOL;
						color = Color.PURPLE;
						break;
					case COLOR_RED:
						m = Material.RED_WOOL;
						color = Color.RED;
						break;
					case COLOR_WHITE:
						m = Material.WHITE_WOOL;
						color = Color.WHITE;
						break;
					case COLOR_YELLOW:
						m = Material.YELLOW_WOOL;
						color = Color.YELLOW;
						break;	
					default:
						m = Material.WHITE_WOOL;
						color = Color.OLIVE;
						break;
					}
					new BukkitRunnable()
					{
						Vector dir = w.getLocation().getDirection();
						Location loc = w.getLocation();		 
						double t = 0;
						public void run()
						{
							t++;
							double x = dir.getX() * t;
					        double y = dir.getY() * t + 1.5;
					        double z = dir.getZ() * t;
					        loc.add(x, y, z);
					        Particle.DustOptions opt = new Particle.DustOptions(color, 1);
					        w.getWorld().spawnParticle(Particle.REDSTONE, loc, 0, opt);
							if(t > 20) {
								cancel();
								return;
							}else {
								if(!isAir(loc.getBlock().getType())) {
									cancel();
									// Tag.WOOL covers every wool colour, so any wool block is
									// recoloured; other blocks only stop the bolt.
									if(Tag.WOOL.isTagged(loc.getBlock().getType())) {
										loc.getBlock().setType(m);
									}
									return;
								}
							}
							loc.subtract(x, y, z);
					    }
				     }.runTaskTimer(Main.getInstance(), 0, 1);						
				}
	}
	
	/**
	 * Returns the first item frame in the box reaching 1 block each way from loc, or null when
	 * there is none. Among several frames, which one comes first depends on the order
	 * getNearbyEntities returns.
	 */
	public static ItemFrame getItemFrameAtLoc(Location loc) {
		ItemFrame itemframe = null;
		Collection<Entity> entity = loc.getWorld().getNearbyEntities(loc, 1D, 1D, 1D);
        for (Entity e : entity) {
            if (e instanceof ItemFrame) {
            	itemframe = (ItemFrame) e;
                break;
            }
        }
        return itemframe;
	}

	/**
	 * Evoker-fang spell. Sneaking makes two rings of fangs around the caster, the first of which
	 * may bring vexes, with the second ring 5 ticks later. Otherwise a line of fangs runs along
	 * the ground in the look direction. Every fang is registered through w.addFriendlyEntitys.
	 */
	public static void illagerSpell(Wizard w, WandCore core) {
		int mana = w.getMana() - core.getManaCosts(Spell.ILLAGER);
		if(mana >= 0 && Spell.ILLAGER.getMinLevel() <= w.getWizardLevel()) {
			w.spendMana(mana, Spell.ILLAGER);
			if(w.isSneaking()) {
				// Captured once, so both rings centre on where the caster stood when casting, even
				// if they move before the second ring.
				final Location loc = w.getLocation();
	            double r = 1.5d;
                int vexans = 0;
	            // Starting at π/4 with a step of 2π/3 gives three fangs, at about 45, 165 and 285
	            // degrees, 1.5 blocks out. A fang is only placed where the block is air.
	            for(double t = Math.PI/4; t <= 2*Math.PI; t += Math.PI/1.5) {
	                loc.setYaw(0);
	                double x = r * Math.cos(t);
	                double y = 0;
	                double z = r * Math.sin(t);
	                loc.add(x, y, z);
	                // The yaw is the angle converted from radians to degrees, so each fang faces
	                // along its own angle.
	                loc.setYaw((float) (t/Math.PI*180));
                    if(isAir(loc.getBlock().getType())) {
	                    Entity fangs = w.getWorld().spawnEntity(loc, EntityType.EVOKER_FANGS);
	                    w.addFriendlyEntitys(fangs);
	                    
                    	// Counts vexes in a 66-block-wide box around the fang. vexans is not reset
                    	// between fangs, so each later fang sees the running total.
                    	Collection<Entity> entities = w.getWorld().getNearbyEntities(loc, 33D, 33D, 33D);
        				if(!entities.isEmpty()) {
        					loc.add(0, 3, 0);
        					LivingEntity ent = null;
        					for(Entity entity: entities) {
        						if(!entity.equals(null) && entity instanceof LivingEntity && entity.getType().equals(EntityType.VEX)) {
        							vexans++;
        						}
        					}
        					Random random = new Random();
        					// A vex appears 3 blocks above the fang when a roll of 0 to 6 beats
        					// the count. With 2 vexes nearby, the first fang spawns one on 3 to 6,
        					// four chances in seven; with 6 or more, none spawn.
        					int rand = random.nextInt(7);
        					if(rand > vexans) {
        						w.getWorld().spawnEntity(loc, EntityType.VEX);
        					}
        					loc.add(0, -3, 0);
        				}
                    }
                    loc.subtract(x, y, z);
	            }
	            Main.getInstance().getServer().getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable()
				{
				    public void run()
				    {
				    	double r = 2.5d;
			            // Second ring: radius 2.5, with eight fangs placed every 45 degrees from
			            // π/4 to 2π, again only where the block is air.
			            for(double t = Math.PI/4; t <= 2*Math.PI; t += Math.PI/4) {
			                loc.setYaw(0);
			                double x = r * Math.cos(t);
			                double y = 0;
			                double z = r * Math.sin(t);
			                loc.add(x, y, z);
			                loc.setYaw((float) (t/Math.PI*180));
		                    if(isAir(loc.getBlock().getType())) {
			                    Entity fangs = w.getWorld().spawnEntity(loc, EntityType.EVOKER_FANGS);
			                    w.addFriendlyEntitys(fangs);
		                    }
		                    loc.subtract(x, y, z);
			            }
				    }
				}, 5L);
			}else {
				new BukkitRunnable()
				{
					Vector dir = w.getLocation().getDirection();
					Location loc = w.getLocation();		 
					double t = 0;
					public void run()
					{
						t++;
						// Only the horizontal parts of the look direction are used, without
						// renormalizing, so looking level steps 1 block per run while looking
						// steeply up or down shortens the steps. The fang point sits half a block
						// below the feet.
						double x = (dir.getX() * t);
				        double y = -0.5d;
				        double z = (dir.getZ() * t);
				        loc.add(x, y, z);
				        Entity fangs = w.getWorld().spawnEntity(loc, EntityType.EVOKER_FANGS);
				        w.addFriendlyEntitys(fangs);
				        loc.add(0, 1, 0);
						// The fang is spawned before the checks, so a fang still appears at the
						// spot where the line ends. There are at most 16 fangs (t 1 to 16), one
						// every 2 ticks. The block one above the fang point must be air to
						// continue.
						if(t > 15) {
							cancel();
							return;
						}else {
							if(!isAir(loc.getBlock().getType())) {
								cancel();
								return;
							}
						}
						// Back at fang height: the block half a block below the feet is normally
						// the ground, and if it is air the line ends there instead of crossing the
						// gap.
						loc.add(0, -1, 0);
						if(isAir(loc.getBlock().getType())) {
							cancel();
							return;
						}
						loc.subtract(x, y, z);
				    }
			     }.runTaskTimer(Main.instance, 0L, 2);
			}
				
		}
	}

	/**
	 * Toggle for a particle preview 4 blocks ahead of the caster. Casting without sneaking starts
	 * the preview, or stops it when the surrounded flag is already set. Casting while sneaking and
	 * previewing records the current preview point in Wizard's particle list.
	 */
	public static void customPratikelSpell(Wizard w, WandCore core) {
		int mana = w.getMana() - core.getManaCosts(Spell.CUSTOM_PARTIKEL);
		if(mana >= 0 && Spell.CUSTOM_PARTIKEL.getMinLevel() <= w.getWizardLevel()) {
			w.spendMana(mana, Spell.CUSTOM_PARTIKEL);
			// The preview point lies this many blocks along the look direction, plus 1.5 up from
			// the feet.
			double distance = 4;
			if(!w.isSneaking()) {
				if(!w.isSurroundedBySpell()) {
					w.sendMessage("§9Start creating Particletrail!");
					w.setSurroundedBySpell(true);
					w.setCreateParticle(true);
					new BukkitRunnable() {
						@Override
						public void run() {
							// The task polls CreateParticle every 2 ticks, so clearing the flag
							// elsewhere ends it on the next run. The rest of this run still
							// executes after cancel().
							if(!w.CreateParticle()) {
								cancel();
								w.sendMessage("§4Stop creating Particletrail!");
							}
							Location loc = w.getLocation();		 					
							Vector dir = w.getLocation().getDirection();
					        double x = (dir.getX() * distance);
					        double y = (dir.getY() * distance) + 1.5d;
					        double z = (dir.getZ() * distance);
					        loc.add(x, y, z);
					        w.getWorld().spawnParticle(Particle.FIREWORKS_SPARK, loc, 0);
							// A preview point inside a non-air block ends the preview and clears
							// both flags.
							if(!isAir(loc.getBlock().getType())) {
								cancel();
								w.setCreateParticle(false);
								w.setSurroundedBySpell(false);
								w.sendMessage("§4Stop creating Particletrail!");
							}
							loc.subtract(x, y, z);
						}
					}.runTaskTimer(Main.getInstance(), 0, 2);
				}else {
					// Clearing the flags makes an active trail task stop on its next run. The
					// surrounded flag is also the one the shield and the bubble set, and it is
					// cleared here too.
					w.setCreateParticle(false);
					w.setSurroundedBySpell(false);
				}
			}else {
				// Sneaking only records a point while a preview is active; otherwise the mana is
				// spent for nothing.
				if(w.CreateParticle()) {
					Location loc = w.getLocation();		 					
					Vector dir = w.getLocation().getDirection();
			        double x = (dir.getX() * distance);
			        double y = (dir.getY() * distance) + 1.5d;
			        double z = (dir.getZ() * distance);
			        loc.add(x, y, z);
			        Wizard.getParticleLoc().add(loc);
			        w.sendMessage("Added Point" + Wizard.getParticleLoc().size());
			        w.sendMessage("PLoc" + Wizard.getParticleLoc());
			        // The list is cleared straight after the two messages, so each report shows
			        // only what was in the list at that moment.
			        Wizard.getParticleLoc().clear();
				}
			}	
		}
	}

	/**
	 * Timed effect that for 600 runs, 2 ticks apart (60 seconds), draws flames behind and below
	 * the caster and keeps their health and food full. When the time is up, w.spell is set to
	 * ENGINE and the task ends.
	 */
	public static void engineSpell(Wizard w, WandCore core) {
		int mana = w.getMana() - core.getManaCosts(Spell.ENGINE);
		if(mana >= 0 && Spell.ENGINE.getMinLevel() <= w.getWizardLevel()) {
			w.spendMana(mana, Spell.ENGINE);
			new BukkitRunnable() {
				double home = 2D;
				double energy = 0D;
				int time = 0;
				double maxTime = 600;

				@Override
				public void run() {
					// g, home and energy never change in this task. energy stays 0, so the 0.375
					// drop below always applies and br is 0, giving 3 flames per run.
					double g = 0.007D;
					Location loc = w.getLocation().clone();
					if(time < maxTime) {
						time++;
					} else {
						w.spell = Spell.ENGINE;
						cancel();
						return;
					}
					// The net offset before the flames is +0.0035 followed by -0.375. Each flame
					// drops another 0.125, so the three sit about 0.50, 0.62 and 0.75 below the
					// feet, before the backward offset.
					loc.setY(loc.getY() + 0.5D * g);
					if(energy <= home + 0.75) {
						loc.setY(loc.getY() - 0.375D);
					}
					double br = energy * 0.77;
					// flame trail behind the caster
					for(int i = 0; i < 3 + (int)(br/3); i++) {
						loc.setY(loc.getY() - 0.125D);
						// getDirection times -2.5, normalized, is one block straight back along
						// the look direction. It is recomputed from the unchanged yaw and pitch,
						// so the subtract undoes the add exactly.
						w.getWorld().spawnParticle(Particle.FLAME, loc.add(loc.getDirection().multiply(-2.5).normalize()), 0);
						loc.subtract(loc.getDirection().multiply(-2.5).normalize());
					}
					// Health and food are reset to full on every run, every 2 ticks, for the whole
					// 60 seconds.
					w.setHealth(w.getMaxHealth());
					w.setFoodLevel(20);
				}
			}.runTaskTimer(Main.getInstance(), 0L, 2L);
		}
	}
}
