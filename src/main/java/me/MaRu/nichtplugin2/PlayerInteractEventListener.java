/*
 * Turns player clicks into the actions of a magic system. A nautilus shell in the off hand plays
 * flute notes from the empty held hotbar slot, or plays a melody read from a held writable book. A
 * stick or a plain book in either hand routes the other hand's item to wand() or learnbook().
 * wand() binds an unbound wand or, for its owner, passes the other item to book(), which casts a
 * spell, cycles the active spell or casts the mana spell. learnbook() records right-click gestures
 * and, on left click, compares them to a spell's movement list. Right-clicking a bookshelf or an
 * eye-filled end portal frame is handled last.
 */
package me.MaRu.nichtplugin2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import net.minecraft.server.v1_13_R2.NBTTagCompound;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.EndPortalFrame;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class PlayerInteractEventListener implements Listener{

	/**
	 * Players already handled by a right click in this tick. A task run one tick later removes
	 * each entry. While a player is listed, the bookshelf, spell-cycling and gesture branches skip
	 * them, so a second interact event in the same tick does nothing.
	 */
	private LinkedList<Player> rightclick = new LinkedList<>();
	/**
	 * Players whose melody task is running. While a player is listed, the whole shell branch is
	 * skipped for them. The task removes them when it ends. The field is public, so other classes
	 * can also read or change it.
	 */
	public LinkedList<Player> melodyPlayers = new LinkedList<>();
	
	/**
	 * Runs three independent stages in order: shell music, then wand or learning-book routing,
	 * then right-clicks on blocks. Earlier stages never return early, so one event can trigger
	 * more than one stage.
	 */
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		//Zauberstab und Spellbook
		boolean bfound = false;
		// These flags let an off-hand stick or book take precedence. The main-hand checks below
		// then skip the same kind of item, so wand() or learnbook() runs at most once per event.
		boolean learnbookfound = false;
		if(p.getInventory().getItemInOffHand() != null) {
			if(p.getInventory().getItemInOffHand().getType().equals(Material.NAUTILUS_SHELL)) {
				if(!melodyPlayers.contains(p)) {
					// Single notes need an empty selected slot. The slot index sets the pitch, a
					// left click adds a little more, and sneaking roughly halves it. Example: slot
					// 3 without sneaking gives 1.5 for a left click and 1.4 otherwise. Sneaking in
					// the same slot gives 0.75 and 0.7.
					int s = p.getInventory().getHeldItemSlot();
					if(p.getInventory().getItem(s) == null) {
						float f;
						// Slots 2 and 5 give the same pitch for both click types. Slots 6 to 8
						// fall through to the default branch. Any action that is not a left click,
						// including a physical one, takes the lower value.
						switch(s) {
							case 0:
								if(p.isSneaking()) {
									if(e.getAction().equals(Action.LEFT_CLICK_AIR) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
										f = 0.56f;
									} else {
										f = 0.53f;
									}
								} else {
									if(e.getAction().equals(Action.LEFT_CLICK_AIR) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
										f = 1.1f;
									} else {
										f = 1.05f;
									}								
								}
								break;
							case 1:
								if(p.isSneaking()) {
									if(e.getAction().equals(Action.LEFT_CLICK_AIR) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
										f = 0.63f;
									} else {
										f = 0.6f;
									}
								} else {
									if(e.getAction().equals(Action.LEFT_CLICK_AIR) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
										f = 1.25f;
									} else {
										f = 1.2f;
									}								
								}
								break;
							case 2:
								if(p.isSneaking()) {
									if(e.getAction().equals(Action.LEFT_CLICK_AIR) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
										f = 0.67f;
									} else {
										f = 0.67f;
									}
								} else {
									if(e.getAction().equals(Action.LEFT_CLICK_AIR) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
										f = 1.32f;
									} else {
										f = 1.32f;
									}								
								}
								break;
							case 3:
								if(p.isSneaking()) {
									if(e.getAction().equals(Action.LEFT_CLICK_AIR) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
										f = 0.75f;
									} else {
										f = 0.7f;
									}
								} else {
									if(e.getAction().equals(Action.LEFT_CLICK_AIR) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
										f = 1.5f;
									} else {
										f = 1.4f;
									}								
								}
								break;
							case 4:
								if(p.isSneaking()) {
									if(e.getAction().equals(Action.LEFT_CLICK_AIR) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
										f = 0.85f;
									} else {
										f = 0.8f;
									}
								} else {
									if(e.getAction().equals(Action.LEFT_CLICK_AIR) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
										f = 1.7f;
									} else {
										f = 1.6f;
									}								
								}
								break;
							case 5:
								if(p.isSneaking()) {
									if(e.getAction().equals(Action.LEFT_CLICK_AIR) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
										f = 0.9f;
									} else {
										f = 0.9f;
									}
								} else {
									if(e.getAction().equals(Action.LEFT_CLICK_AIR) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
										f = 1.8f;
									} else {
										f = 1.8f;
									}								
								}
								break;
							
							default:
								if(p.isSneaking()) {
									if(e.getAction().equals(Action.LEFT_CLICK_AIR) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
										f = 1f;
									} else {
										f = 0.95f;
									}
								} else {
									if(e.getAction().equals(Action.LEFT_CLICK_AIR) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
										f = 2.0f;
									} else {
										f = 1.9f;
									}								
								}
								break;
						}
						p.getWorld().playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_FLUTE, 1, f);
					} else if(p.getInventory().getItemInMainHand().getType().equals(Material.WRITABLE_BOOK)){
						ItemStack book = p.getInventory().getItemInMainHand();
						BookMeta bm = (BookMeta) book.getItemMeta();
						if(bm.hasPages()) {
							// Only the first page is played, because Bukkit numbers book pages
							// from 1. Each character of the page is one time step of the melody.
							String page = bm.getPage(1);
							char[] chars = page.toCharArray();
							// The player is listed before the task starts, so further clicks
							// during playback cannot start a second melody in parallel.
							melodyPlayers.add(p);
							// Scheduled with delay 0 and period 5, so the first character plays at
							// once and each later one five ticks after the previous. Example: the
							// page "135" plays pitches 0.7, 0.9 and 1.05 on ticks 0, 5 and 10. The
							// task ends on tick 15.
							new BukkitRunnable() {
								int length = chars.length;
								int i = 0;
								public void run() {
									// The melody also stops early if the shell leaves the off
									// hand, since this check runs again on every step.
									if(i < length && p.getInventory().getItemInOffHand().getType().equals(Material.NAUTILUS_SHELL)) {
										char c = chars[i];
										// Characters other than 1 to 9 leave f at 0 and play
										// nothing. They still use up a five-tick step, so spaces
										// and letters act as rests.
										float f = 0f;
										switch(c) {
											case '1':
												f = 0.7f;
												break;
											case '2':
												f = 0.8f;
												break;
											case '3':
												f = 0.9f;
												break;
											case '4':
												f = 0.95f;
												break;
											case '5':
												f = 1.05f;
												break;
											case '6':
												f = 1.2f;
												break;
											case '7':
												f = 1.32f;
												break;
											case '8':
												f = 1.4f;
												break;
											case '9':
												f = 1.6f;
												break;
										}
										if(f != 0f) {
											p.getWorld().playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_FLUTE, 1, f);
										}
										i++;
									} else {
										if(melodyPlayers.contains(p)) {
											melodyPlayers.remove(p);
										}
										this.cancel();
									}
								}
							}.runTaskTimer(Main.getInstance(), 0, 5);
						}
						
					}
				}
				
			}
		}
		//zauberstab und lernbook
		
		if(p.getInventory().getItemInOffHand() != null) {
			ItemStack wand;
			if(p.getInventory().getItemInOffHand().getType().equals(Material.STICK)) {
				wand = p.getInventory().getItemInOffHand();
				bfound = true;
				// Passing true tells wand() that the stick is in the off hand, so the spell book
				// is looked up in the main hand.
				wand(p, wand, e, true);
			} else if(p.getInventory().getItemInOffHand().getType().equals(Material.BOOK)) {
				learnbookfound = true;
				// With a plain book in the off hand, the main-hand item is the spell book to learn
				// from.
				if(p.getInventory().getItemInMainHand() != null) {
					ItemStack b = p.getInventory().getItemInMainHand();
					learnbook(b, p, e);
				}
			}
		}
		if(p.getInventory().getItemInMainHand() != null) {
			// Checked only when the off hand did not already hold a stick. This check and the book
			// check below are independent, so both can run in the same event.
			if(!bfound && p.getInventory().getItemInMainHand().getType().equals(Material.STICK)) {
				ItemStack wand;
				wand = p.getInventory().getItemInMainHand();
				bfound = true;
				wand(p, wand, e, false);
			} 
			if(!learnbookfound && p.getInventory().getItemInMainHand().getType().equals(Material.BOOK)){
				learnbookfound = true;
				if(p.getInventory().getItemInOffHand() != null) {
					ItemStack b = p.getInventory().getItemInOffHand();
					learnbook(b, p, e);
				}
			}
		}
		
		// Block handling runs whatever the stages above did. It needs a right click on a block
		// without sneaking.
		if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
			Block b = e.getClickedBlock();
			if(!p.isSneaking()) {
				if(b.getType().equals(Material.BOOKSHELF)) {
					// The one-tick guard keeps BookShelfs.bookShelfInteract from running twice for
					// the same click.
					if(!rightclick.contains(p)) {
						rightclick.add(p);
						e.setCancelled(true);
						new BukkitRunnable() {
							public void run() {
								rightclick.remove(p);
								this.cancel();
							}
						}.runTaskLater(Main.getInstance(), 1);
						BookShelfs.bookShelfInteract(p, b);
					}
					
				} else if(b.getType().equals(Material.END_PORTAL_FRAME)) {
					// Only wizards get feedback from a frame, and only when the frame already
					// holds an eye.
					NichtPlayer np = NichtPlayer.getPlayer(p.getUniqueId());
					if(np instanceof Wizard) {
						Wizard w = (Wizard) np;
						// The cast is valid because the block type was checked to be an end portal
						// frame just above.
						BlockData bl = b.getState().getBlockData();
						EndPortalFrame ef = (EndPortalFrame) bl;
						if(ef.hasEye()) {
							Spell spelli = null;
							// The spell is resolved the same way as in learnbook(): activeSpell
							// wins unless it is "NONE", otherwise spell is used unless it is
							// "CUSTOM". Any other held item leaves spelli null.
							if(w.getItemInHand() != null && w.getItemInHand().getType().equals(Material.ENCHANTED_BOOK)) {
								ItemStack book = w.getItemInHand();
								if(book.hasItemMeta() && book.getItemMeta().hasDisplayName()) {
									e.setCancelled(true);
									net.minecraft.server.v1_13_R2.ItemStack nmsBook = CraftItemStack.asNMSCopy(book);
									if(nmsBook.hasTag()) {
										NBTTagCompound bookcompound = nmsBook.getTag();
										NBTTagCompound spellbookdata = bookcompound.getCompound("spellbookdata");
										if(spellbookdata != null && !(spellbookdata.isEmpty())) {
											String spell = spellbookdata.getString("spell");
											String activeSpell = spellbookdata.getString("activeSpell");
											if(!activeSpell.equals("NONE")) {
												spelli = Spell.valueOf(activeSpell);
											} else {
												if(spell != null) {
													if(!spell.equals("CUSTOM")) {
														spelli = Spell.valueOf(spell);
													} 
												}
											}
										}
									}
								}
							}
							// The sound and 60 ticks of blindness at amplifier 2 are applied
							// whether or not a spell was found.
							w.playSound(w.getLocation(), Sound.BLOCK_BEACON_ACTIVATE, 1, 1f);
							PotionEffect bPotionEffect = new PotionEffect(PotionEffectType.BLINDNESS, 60, 2, false, false, false);
							
							w.addPotionEffect(bPotionEffect, false);
							// The title fades in over 10 ticks, stays 80 and fades out over 10. It
							// shows the spell's skill level if a spell was found, otherwise the
							// wizard's level.
							if(spelli != null) {
								ActionbarUtils.sendTitle(w, "\u00a76\u00a7kx\u00a7r \u00a77"+spelli.getName()+" \u00a76\u00a7kx", "\u00a77Deine Skillpunkte: \u00a7b"+w.getSkillLevel(spelli), 10, 80, 10);
							} else {
								ActionbarUtils.sendTitle(w, "\u00a76\u00a7kx\u00a7r \u00a7bDein Level: \u00a76\u00a7kx", "\u00a76\u00a7kx\u00a7r "+w.getWizardLevel()+" \u00a76\u00a7kx", 10, 80, 10);
							}
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * Here b is the item in the hand opposite the plain book. A left click starts learning, or
	 * ends it and checks the recording. A right click while learning records one gesture. Nothing
	 * happens unless the book names a spell whose minimum level the wizard has reached.
	 */
	public void learnbook(ItemStack b, Player p, PlayerInteractEvent e) {
		NichtPlayer np = NichtPlayer.getPlayer(p.getUniqueId());
		if(np instanceof Wizard) {
			Wizard w = (Wizard) np;
			if(b != null && b.getType().equals(Material.ENCHANTED_BOOK)) {
				if(b.hasItemMeta() && b.getItemMeta().hasDisplayName()) {
					// The event is cancelled once a named enchanted book is seen, even when no
					// spell resolves from it.
					e.setCancelled(true);
					net.minecraft.server.v1_13_R2.ItemStack nmsBook = CraftItemStack.asNMSCopy(b);
					if(nmsBook.hasTag()) {
						NBTTagCompound bookcompound = nmsBook.getTag();
						NBTTagCompound spellbookdata = bookcompound.getCompound("spellbookdata");
						if(spellbookdata != null && !(spellbookdata.isEmpty())) {
							String spell = spellbookdata.getString("spell");
							String activeSpell = spellbookdata.getString("activeSpell");
							Spell s = null;
							if(!activeSpell.equals("NONE")) {
								s = Spell.valueOf(activeSpell);
							} else {
								if(spell != null) {
									if(!spell.equals("CUSTOM")) {
										s = Spell.valueOf(spell);
									}
								}
							}
							// Custom books and books without usable tags leave s null, so both
							// click types are ignored.
							if(s != null && w.getWizardLevel() >= s.getMinLevel()) {
								if(e.getAction().equals(Action.LEFT_CLICK_AIR) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
									if(w.isLearning()) {
										ArrayList<MagicMovement> finalMovements = w.getLastMovements();
										boolean successfull = false;
										if(!finalMovements.isEmpty()) {
											List<MagicMovement> original = s.getMovements();
											// A match needs the same length and equal movements at
											// every index, so order matters. An empty recording
											// always counts as a failure.
											if(original.size() == finalMovements.size()) {
												boolean correct = true;
												for(int i = 0; i < original.size(); i++) {
													if(!original.get(i).equals(finalMovements.get(i))) {
														correct = false;
														break;
													}
												}
												if(correct) {
													w.skillSpell(s);
													w.getWorld().playSound(w.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 1.4f);
													successfull = true;
												}
											}
										}
										if(successfull) {
											
											w.sendMessage("\u00a7dSpell trained");
											// On success, the recorded wand points are redrawn as
											// yellow dust. The counter co runs from 20 down to 0,
											// so the trail is drawn on 21 ticks before the task
											// cancels.
											if(!w.spelltraininglocations.isEmpty()) {
												new BukkitRunnable() {
													LinkedList<Location> loccis = w.spelltraininglocations;
													Particle.DustOptions dustOptions = new Particle.DustOptions(Color.YELLOW, 0.7F);
													int co = 20;
													public void run() {
														if(co >= 0) {
															// With two or more points, each consecutive pair is
															// joined by particles spaced 0.25 blocks apart.
															// Example: two points 1 block apart give particles
															// at 0, 0.25, 0.5 and 0.75. A single point shows one
															// particle.
															if(loccis.size() > 1) {
																for(int k = 0; k < loccis.size()-1; k++) {
																	Location l1 = loccis.get(k);
																	Location l2 = loccis.get(k+1);
																	double distance = l1.distance(l2);
																	Vector v1 = l1.toVector();
																	Vector v2 = l2.toVector();
																	// toVector returns a fresh vector each time, so
																	// advancing v1 does not move the stored Location.
																	Vector v = v2.clone().subtract(v1).normalize().multiply(0.25);
																	double covered = 0;
																	while(covered < distance) {
																		l1.getWorld().spawnParticle(Particle.REDSTONE, v1.getX(), v1.getY(), v1.getZ(), 0, dustOptions);
																		covered += 0.25;
																		v1.add(v);
																	}
																}
															} else {
																Location loc = loccis.get(0);
																loc.getWorld().spawnParticle(Particle.REDSTONE, loc, 0, dustOptions);
															}
															co--;
														} else {
															this.cancel();
														}
														
													}
												}.runTaskTimer(Main.getInstance(), 1, 1);
											}
										} else {
											w.sendMessage("\u00a7dspellbook lowered");

										}
										// Learning ends after any finished attempt, whether it
										// succeeded or failed.
										w.stopLearning();
										
									} else {
										w.startLearning();
									}
								} else if(e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
									if(w.isLearning()) {
										// The one-tick guard stops a single right click from
										// recording two movements.
										if(!rightclick.contains(w.getActualPlayer())) {
											rightclick.add(w.getActualPlayer());
											e.setCancelled(true);
											new BukkitRunnable() {
												public void run() {
													rightclick.remove(w.getActualPlayer());
													this.cancel();
												}
											}.runTaskLater(Main.getInstance(), 1);
											// Minecraft pitch grows when looking down, so fp is
											// negative after looking lower. Example: a last pitch
											// of 0 and a current pitch of 30 give fp -30, which is
											// classed as down.
											float fp = w.getLastMovementPitch() -  w.getLocation().getPitch();
											float lYaw = w.getLastMovementYaw();
											// The yaw is normalised to 0..359; for example, -100
											// becomes 260. The float division by 90 and back
											// leaves it as it is, as it is not floored, so a turn
											// is measured in degrees against the bands below.
											float rspRotation = Math.round(w.getActualPlayer().getLocation().getYaw());
											if(rspRotation < 0) {
												rspRotation += 360;
											} 
											rspRotation = (rspRotation / 90) * 90;
											float deltaRsp;
											// These branches handle the wrap between 359 and 0.
											// Example: a last yaw of 10 and a current 350 give
											// 360-350+10 = 20, so no turn. A last yaw of 350 and a
											// current 10 give 350-10-360 = -20. Otherwise it is
											// the plain difference, such as 180-120 = 60.
											if(lYaw < 90 && rspRotation > 270) {	
												deltaRsp = 360 - rspRotation + lYaw;
											} else if(lYaw > 270 && rspRotation < 90) {
												deltaRsp = lYaw - rspRotation - 360;
											} else {
												deltaRsp = w.getLastMovementYaw() - rspRotation;
											} 
											//Location 2 Meter in Blickrichtung vor dem Spieler, 1,5 Meter angehoben
											Location loc= w.getLocation();
											Vector dir = loc.getDirection();
											double x = dir.getX() * 2;
											double y = (dir.getY() * 2) +1.5;
											double z = dir.getZ() * 2;
											loc.add(x, y, z);
											// Every right click while learning adds a point, even
											// if it cancels below. These points are what the
											// success trail draws.
											w.spelltraininglocations.add(loc);
											
											// A delta under 25 degrees either way counts as
											// straight. From 25 up to 95 is left, and from -25
											// down to -95 is right. Within each band, a pitch
											// change of at least 25 either way picks down or up
											// instead of the level movement.
											if(deltaRsp > -25 && deltaRsp < 25) {
												
												if(fp <= -25) {
													w.addMovement(MagicMovement.DOWN);
													w.sendMessage("\u00a7dDown");
												} else if(fp >= 25){
													w.addMovement(MagicMovement.UP);
													w.sendMessage("\u00a7dUp");
												} else {
													w.addMovement(MagicMovement.JAB);
													w.sendMessage("\u00a7dJab");
												}
												
											} else if(deltaRsp >= 25 && deltaRsp < 95) {
												if(fp <= -25) {
													w.addMovement(MagicMovement.DOWN_LEFT);
													w.sendMessage("\u00a7dDown-Left");
												} else if(fp >= 25){
													w.addMovement(MagicMovement.UP_LEFT);
													w.sendMessage("\u00a7dUp-Left");
												} else {
													w.addMovement(MagicMovement.LEFT);
													w.sendMessage("\u00a7dLeft");
												}
												
											} else if(deltaRsp <= -25 && deltaRsp > -95) {
												if(fp <= -25) {
													w.addMovement(MagicMovement.DOWN_RIGHT);
													w.sendMessage("\u00a7dDown-Right");
												} else if(fp >= 25){
													w.addMovement(MagicMovement.UP_RIGHT);
													w.sendMessage("\u00a7dUp-Right");
												} else {
													w.addMovement(MagicMovement.RIGHT);
													w.sendMessage("\u00a7dRight");
												}
												
											} else {
												// A turn of 95 degrees or more in either direction
												// cancels the whole attempt instead of recording a
												// movement.
												if(w.isLearning()) {
													w.stopLearning();
													w.sendMessage("\u00a7dCancelled");
												}
											}
											
											// The reference values are updated even after a
											// cancel. The stored yaw is the normalised value, so
											// the next delta is measured against it.
											w.setLastMovementPitch(w.getLocation().getPitch());
											w.setLastMovementYaw(rspRotation);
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
	
	/**
	 * Only sticks whose first lore line is the wand marker and that carry wanddata NBT are
	 * handled. The offHand flag says which hand holds the wand, and the item in the other hand is
	 * handed to book().
	 */
	public void wand (Player p, ItemStack wand, PlayerInteractEvent e, boolean offHand) {
		if(wand.hasItemMeta() && wand.getItemMeta().hasLore()) {
			if(wand.getItemMeta().getLore().get(0).equals("\u00a77Zauberstab")) {
				net.minecraft.server.v1_13_R2.ItemStack nmsItem = CraftItemStack.asNMSCopy(wand);
				if(nmsItem.hasTag()) {
					NBTTagCompound compound = nmsItem.getTag();
					NBTTagCompound wanddata = compound.getCompound("wanddata");
					if(wanddata != null) {
						String uuid = wanddata.getString("playerUUID");
						WandCore core = WandCore.valueOf(wanddata.getString("core"));
						WoodType wood = WoodType.valueOf(wanddata.getString("wood"));
						NichtPlayer np = NichtPlayer.getPlayer(p.getUniqueId());
						Wizard nw = null;
						if(uuid != null) {
							// The "???" owner marks an unbound wand. A player who is not a wizard
							// becomes one here. The wand binds when its wood matches the wood type
							// of the wizard's magic spirit, or when the wood is SWAMP. The rebuilt
							// wand then replaces the stick in the same hand.
							if(uuid.equals("???")) {
								//Wandfindung: noch ungebundener Zauberstab
								if(!(np instanceof Wizard)) {
									np = new Wizard(p);
								} 
								nw = (Wizard) np;
								if(nw.getMagicSpirit().getWoodType().equals(wood) || wood.equals(WoodType.SWAMP)) {
									wand = new Wand(nw, core, wood).getWand();
									if(offHand) {
										nw.getInventory().setItemInOffHand(wand);
									} else {
										nw.getInventory().setItemInMainHand(wand);
									}
									nw.getWorld().playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1f);
								} else {
									nw.getWorld().playSound(p.getLocation(), Sound.BLOCK_CONDUIT_DEACTIVATE, 1, 1f);
								}
							} else if(uuid.equals(p.getUniqueId().toString()) && np instanceof Wizard){
								Wizard w = (Wizard) np;
								//p ist Besitzer des Zauberstabs !
								if(offHand) {
									if(w.getInventory().getItemInMainHand() != null) {
										book(w, core, w.getInventory().getItemInMainHand(), e, offHand);
									}
								} else {
									if(w.getInventory().getItemInOffHand() != null) {
										book(w, core, w.getInventory().getItemInOffHand(), e, offHand);
									}
								}
								
							} 
						}
					}
					
					
				}
			}
		}
	}
	
	/**
	 * Takes the item opposite the wand. A named enchanted book with spellbookdata casts on a left
	 * click and changes its active spell on a right click. A plain book casts the mana spell.
	 */
	public void book(Wizard w, WandCore core, ItemStack book, PlayerInteractEvent e, boolean offHand) {	
		if(book.getType().equals(Material.ENCHANTED_BOOK)) {
			if(book.hasItemMeta() && book.getItemMeta().hasDisplayName()) {
				e.setCancelled(true);
				net.minecraft.server.v1_13_R2.ItemStack nmsBook = CraftItemStack.asNMSCopy(book);
				if(nmsBook.hasTag()) {
					NBTTagCompound bookcompound = nmsBook.getTag();
					NBTTagCompound spellbookdata = bookcompound.getCompound("spellbookdata");
					if(spellbookdata != null && !(spellbookdata.isEmpty())) {
						String spell = spellbookdata.getString("spell");
						String activeSpell = spellbookdata.getString("activeSpell");
						if(e.getAction().equals(Action.LEFT_CLICK_AIR) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
							// A set activeSpell takes precedence. The spell field is used only
							// when activeSpell is "NONE".
							if(!activeSpell.equals("NONE")) {
								Spell spelli = Spell.valueOf(activeSpell);
								if(spelli != null) {
									spelli.castSpell(w, core);
								}
							} else {
								if(spell != null) {
									if(spell.equals("CUSTOM")) {
										// Custom spell settings come from a top-level
										// customspelldata compound next to spellbookdata, not from
										// inside it.
										NBTTagCompound customspelldata = bookcompound.getCompound("customspelldata");
										if(customspelldata != null) {
											int red = customspelldata.getInt("r");
											int green = customspelldata.getInt("g");
											int blue = customspelldata.getInt("b");
											String etype = customspelldata.getString("potioneffecttype");
											int duration = customspelldata.getInt("duration");
											int amp = customspelldata.getInt("amp");
											int mana = customspelldata.getInt("mana");
											String c = customspelldata.getString("category");
											int minLevel = customspelldata.getInt("minLevel");
											boolean darkMagic = customspelldata.getBoolean("darkMagic");
											// Color.fromRGB throws IllegalArgumentException for
											// any component outside 0 to 255.
											Color color = Color.fromRGB(red, green, blue);
											Spellcategory category = Spellcategory.valueOf(c.toUpperCase());
											// In "RANDOM" mode the stored mana, category and
											// minimum level are ignored. Mana becomes
											// nextInt(11)+10, a value from 10 to 20, and the level
											// passed is fixed at 5.
											if(etype.toUpperCase().equals("RANDOM")) {
												Random random = new Random();
												// nextInt(length-1) gives 0 to length-2, and adding
												// 1 shifts this to 1 to length-1. That range is then
												// used as a legacy effect id.
												int r = random.nextInt(PotionEffectType.values().length-1);
												r += 1;
												mana = random.nextInt(11) + 10;
												category = Spellcategory.getSpellcategory(random.nextInt(Spellcategory.values().length));
												PotionEffectType type = PotionEffectType.getById(r);
												PotionEffect potionEffect = new PotionEffect(type, duration, amp, false, false, true);
												Spells.customspell(w, core, color, potionEffect, mana, category, 5, darkMagic);	
											} else if (etype.toUpperCase().equals("WATER")) {
												Spells.waterspell(w, core, color);
											}else {
												// Any other etype is treated as an effect name and
												// looked up by its upper-case form.
												PotionEffectType type = PotionEffectType.getByName(etype.toUpperCase());
												PotionEffect potionEffect = new PotionEffect(type, duration, amp, false, false, true);
												Spells.customspell(w, core, color, potionEffect, mana, category, minLevel, darkMagic);	
											}
										}
									} else {
										Spell spelli = Spell.valueOf(spell);
										if(spelli != null) {
											spelli.castSpell(w, core);
										}
									}
								}
							}
						} else if(e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
							//Aktiven Spell wechseln
							if(!rightclick.contains(w.getActualPlayer())) {
								rightclick.add(w.getActualPlayer());
								e.setCancelled(true);
								new BukkitRunnable() {
									public void run() {
										rightclick.remove(w.getActualPlayer());
										this.cancel();
									}
								}.runTaskLater(Main.getInstance(), 1);
								// Cycling works only when an active spell is set. The spell field
								// holds space-separated spell names. Sneaking steps backward and
								// otherwise the step is forward, both wrapping around. Example:
								// with "A B C" and active C, a normal click gives A, while a
								// sneaking click on active A gives C.
								if(!activeSpell.equals("NONE")) {
									String[] sSpells = spell.split(" ");
									for(int i = 0; i < sSpells.length; i++) {
										if(sSpells[i].equals(activeSpell)) {
											String naS = null;
											if(w.isSneaking()) {
												int k = i-1;
												if(k < 0) {
													k = sSpells.length-1;
												}
												naS = sSpells[k];
											} else {
												int k = i+1;
												if(k >= sSpells.length) {
													k = 0;
												}
												naS = sSpells[k];
											}
											if(naS != null) {
												// The new book keeps the clone's other tags. Its
												// display name is updated and spellbookdata is
												// replaced by a new compound that holds only spell
												// and activeSpell.
												ItemStack nbook = book.clone();
												ItemMeta nm = book.getItemMeta();
												Spell naSpell = Spell.valueOf(naS);
												nm.setDisplayName("\u00a76Zauberbuch \u00a77| \u00a7d"+naSpell.getName());
												nbook.setItemMeta(nm);
												net.minecraft.server.v1_13_R2.ItemStack nNMSBook = CraftItemStack.asNMSCopy(nbook);
												NBTTagCompound nbookcompound = nNMSBook.hasTag() ? nNMSBook.getTag() : new NBTTagCompound();
												NBTTagCompound nspellbookdata = new NBTTagCompound();
												nspellbookdata.setString("spell", spell);
												nspellbookdata.setString("activeSpell", naS);
												nbookcompound.set("spellbookdata", nspellbookdata);
												nNMSBook.setTag(nbookcompound);
												nbook = CraftItemStack.asBukkitCopy(nNMSBook);
												// The updated book goes back to the hand opposite
												// the wand, the one it was read from.
												if(offHand) {
													w.getInventory().setItemInMainHand(nbook);
												} else {
													w.getInventory().setItemInOffHand(nbook);
												}
											}
											
											
											
											// Returning after the first match means later
											// duplicate names in the list are never checked.
											return;
										}
									}
								}
							}
						}
					}
				}
				
			}
		} else if(book.getType().equals(Material.BOOK)) {
			// A plain book also cancels the event, then casts the mana spell for either click
			// type.
			e.setCancelled(true);
			Spells.manaspell(w);
		}
		
	}

	
	
}
