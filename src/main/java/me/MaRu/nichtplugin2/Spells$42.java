/*
 * Casts a beam that moves one block further along the wizard's starting facing on each run and
 * acts on the first non-air block it enters. A gold block with no stone bricks above it starts a
 * portkey creation, if Spells.portkeycheck accepts the spot. A gold block under stone bricks, with
 * an item frame to the west, draws lines and sets teleloc from the frame's portkey item. A marked
 * chiseled stone brick counts one step of a creation that is running. Spells.portKey is shared
 * state: 0 means idle, 1 to 4 count hits, and 5 lets the delayed creation task finish; portkeys
 * are stored under "portkey.<id>" in Main.cfg.
 */
package me.MaRu.nichtplugin2;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemFrame;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

class Spells$42 extends BukkitRunnable {
	   /**
	    * Captured once at construction, so turning after casting does not bend the beam.
	    */
	   Vector dir;
	   Location loc;
	   double t;
	   /**
	    * Stays null until a portkey frame with a matching config entry is hit; it then holds the
	    * teleport target.
	    */
	   Location teleloc;
	   private final Wizard wizard;

	   Spells$42(Wizard wizard) {
		   this.wizard = wizard;
	      this.dir = wizard.getLocation().getDirection();
	      this.loc = wizard.getLocation();
	      this.t = 0.0D;
	      this.teleloc = null;
	      }
	   
	   public void run() {
	      ++this.t;
	      // Offsets are measured from the start point, not added up: step t sits t times dir away
	      // and 1.5 blocks up, and the subtraction at the end of run removes the offset again.
	      double x = this.dir.getX() * this.t;
	      double y = this.dir.getY() * this.t + 1.5D;
	      double z = this.dir.getZ() * this.t;
	      this.loc.add(x, y, z);
	      this.wizard.getWorld().spawnParticle(Particle.DRAGON_BREATH, this.loc, 0);
	      // After 20 steps, about 20 blocks since getDirection gives a unit vector, the beam ends
	      // with no effect.
	      if (this.t > 20.0D) {
	         this.cancel();
	      } else if (!Spells.isAir(this.loc.getBlock().getType())) {
	         this.cancel();
	         // Requiring portKey 0 keeps a second creation from starting while one still waits for
	         // its four hits.
	         if (this.loc.getBlock().getType().equals(Material.GOLD_BLOCK) && Spells.portKey == 0) {
	        	loc.add(0, 1, 0);
	        	// Stone bricks above the gold block mark an existing portkey, which the else
	        	// branch further down handles.
	        	if(!loc.getBlock().getType().equals(Material.STONE_BRICKS))
	        	{
	        	// Back onto the gold block, so the flames and later offsets start from it.
	        	loc.add(0, -1, 0);
	        	
	        	for(int i = 0; i<40; i++) 
	        	{
	        		wizard.getWorld().spawnParticle(Particle.FLAME, this.loc, 1);
	        	}

	        	if(Spells.portkeycheck(loc))
	        	{
	        	wizard.sendMessage("§9Monument: Portkey");
	        	// Runs now and then every 100 ticks, which is 5 s at 20 ticks per second. The
	        	// first run sets portKey to 1, and chiseled-brick hits raise it to 5. If it is
	        	// still short of 5 on the third run, 10 s in, the creation fails.
	        	new BukkitRunnable() {
	                double ticks = 0.0;
	                @Override
	                public void run() {
	                	if(ticks == 0)
	                	{
	                	wizard.sendMessage("§1Creating Portkey.....");
	                	wizard.sendMessage("§1\u06de");
		        		wizard.getWorld().playSound(wizard.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 0.8F);
		        		Spells.portKey = 1;
	                	}if(Spells.portKey == 5)
		                {
	                		cancel();
	                		// By now the outer run has moved loc back to the start point, so this
	                		// re-adds the hit offset x, y, z, shifted 3 down on each axis; the
	                		// items must lie within half a block of that spot.
	                		loc.add(x-3, y-3, z-3);
	                		
	                		Collection<Entity> entities = wizard.getWorld().getNearbyEntities(loc, 0.5, 0.5, 0.5);
		                    if(!entities.isEmpty()) {
		                    Entity ent = null;
		                    Entity second = null;
		                    Item item1 = null;
		                    Item item2 = null;
		                    int anz = 0;
		                    // Only dropped items are counted, and the first two found are kept;
		                    // any later ones raise anz but are not kept.
		                    for(Entity entity : entities){
		                        if(entity.getType().equals(EntityType.DROPPED_ITEM)) {
		                        	anz++;
		                        	if(anz == 1)
		                        	{
		                        	ent = entity;
		                        	}if(anz==2) {
		                        		second = entity;
		                        	}
		                        }
		                    }
		                    item1 = (Item) ent;
		                    item2 = (Item) second;
		                    // Accepts either two separate single items or one stack of exactly
		                    // two; any other count or amount goes to the failure branches.
		                    if((anz == 2 && item1.getItemStack().getAmount() == 1 && item2.getItemStack().getAmount() == 1) || (anz == 1 && item1.getItemStack().getAmount() == 2))
	                        {
	                        	
	                        	// Only the first item entity is removed here; the second is
	                        	// removed further down, once it is known to exist.
	                        	ent.remove();
		                    	
	                            ConfigurationSection section = Main.cfg.getConfigurationSection("portkey");
	                            int anz2 = 0;
		                    	// The new id is the number of existing entries plus one, so with 2
		                    	// entries the id is 3 and the lores become "3.1" and "3.2".
		                    	if(section != null) {anz2 = (section.getKeys(false).size()+1);}else{anz2 = 1;}
	                            double i = anz2+0.1;
	                            double i2 = anz2+0.2;
			        			ItemStack item01 = null;
			        			ItemMeta im01 = null;
// 						        FirstItem
			        			ItemStack item = item1.getItemStack();
			        			ItemMeta im = item.getItemMeta();
			        			im.setDisplayName("§dZauber §7| §dPortkey");
			        			im.setLore(Arrays.asList(Double.valueOf(i).toString()));
			        			item.setItemMeta(im);
			        			// Stone bricks here are what a later hit on the gold block below
			        			// looks for; the block is also listed in Spells.uBlock.
			        			loc.getBlock().setType(Material.STONE_BRICKS);
			        			Spells.uBlock.add(loc.getBlock());
			        			// The west neighbour gets a west-facing frame holding the ".1"
			        			// item; if that block is not air, no frame is spawned, but
			        			// getItemFrameAtLoc is still added.
			        			loc.add(-1, 0, 0);
			        			if(Spells.isAir(loc.getBlock().getType()))
			        			{
			        			final ItemFrame ItemFrameBlock = (ItemFrame)loc.getWorld().spawnEntity(new Location(loc.getWorld(), loc.getBlockX(), loc.getBlockY(), loc.getBlockZ()), EntityType.ITEM_FRAME);
			        			ItemFrameBlock.setFacingDirection(BlockFace.WEST);
			        			ItemFrameBlock.setItem(item);
			        			}
			        			Spells.uEntity.add(Spells.getItemFrameAtLoc(loc));
//		    			        SecondItem
			        			loc.add(2, 0, 0);
			        			
			        			// loc is now one block east of the bricks; with two items, the
			        			// second one goes there in an east-facing frame with the ".2"
			        			// lore.
			        			if(second != null) {
			        				second.remove();
			        			if(Spells.isAir(loc.getBlock().getType()))
			        			{
			        				
			        			item01 = item2.getItemStack();
			        			im01 = item01.getItemMeta();
			        			im01.setDisplayName("§dZauber §7| §dPortkey");
			        			im01.setLore(Arrays.asList(Double.valueOf(i2).toString()));
			        			item01.setItemMeta(im01);
			        			
			        			final ItemFrame ItemFrameBlock = (ItemFrame)loc.getWorld().spawnEntity(new Location(loc.getWorld(), loc.getBlockX(), loc.getBlockY(), loc.getBlockZ()), EntityType.ITEM_FRAME);
			        			ItemFrameBlock.setFacingDirection(BlockFace.EAST);
			        			ItemFrameBlock.setItem(item01);
			        			}
			        			}else {
			        				// With one stack of two, the stack from item1 goes into the
			        				// east frame as well, with the ".2" lore.
			        				if(Spells.isAir(loc.getBlock().getType()))
				        			{
				        			item01 = item1.getItemStack();
				        			im01 = item01.getItemMeta();
				        			im01.setDisplayName("§dZauber §7| §dPortkey");
				        			im01.setLore(Arrays.asList(Double.valueOf(i2).toString()));
				        			item01.setItemMeta(im01);
				        			
				        			final ItemFrame ItemFrameBlock = (ItemFrame)loc.getWorld().spawnEntity(new Location(loc.getWorld(), loc.getBlockX(), loc.getBlockY(), loc.getBlockZ()), EntityType.ITEM_FRAME);
				        			ItemFrameBlock.setFacingDirection(BlockFace.EAST);
				        			ItemFrameBlock.setItem(item01);
				        			}
			        				}
			        			
			        			wizard.sendMessage("§9Portkey successfully created!");
		                		wizard.getWorld().playSound(wizard.getLocation(), Sound.BLOCK_NOTE_BLOCK_XYLOPHONE, 1, 0.8F);
		                		// From one block east of the bricks, -6 lands 5 blocks west of
		                		// them, and the saved X is the centre of that block: bricks at x =
		                		// 100 give LocX 95.5, and LocY is one block below.
		                		loc.add(-6, 0, 0);
		                		int anz3 = anz2;
		                		// item01 and im01 stay null when the east block is not air.
		                		if(anz == 1 && item1.getItemStack().getAmount() == 2){item.setAmount(1);if(item01 != null) item01.setAmount(1);}
		        			// The use branch compares the frame item's lore text with Item1 and
		        			// Item2 to choose the direction.
		        			Main.cfg.set("portkey."+anz3+".Item1", im.getLore());
		        			Main.cfg.set("portkey."+anz3+".Item2", Arrays.asList(Double.valueOf(i2).toString()));
		        			Main.cfg.set("portkey."+anz3+".LocX", loc.getBlockX()+0.5D);
		        			Main.cfg.set("portkey."+anz3+".LocY", loc.getBlockY()-1);
		        			Main.cfg.set("portkey."+anz3+".LocZ", loc.getBlockZ()+0.5D);
		        			try {
								// A failed save is only printed; the values stay set in memory.
								Main.cfg.save(Main.file);
							} catch (IOException e) {
								
								e.printStackTrace();
							}
	                        }else if(anz == 1 && item1.getItemStack().getAmount() == 1){
	                            ConfigurationSection section = Main.cfg.getConfigurationSection("portkey");
	                            // Only a portkey item carries the numeric lore read below.
	                            if(section != null && !section.getKeys(false).isEmpty() && "§dZauber §7| §dPortkey".equals(item1.getItemStack().getItemMeta().getDisplayName())) {
	                            // Lore text such as "[3.2]" loses its brackets, parses to 3.2 and
	                            // truncates to the key "3".
	                            String ItemS = item1.getItemStack().getItemMeta().getLore().toString();
	                            ItemS = ItemS.replace("[", "");
	                        	ItemS = ItemS.replace("]", "");
	                        	double ItemKeyD = Double.parseDouble(ItemS);
	                        	int ItemKeyInt = (int) ItemKeyD;
	                        	String ItemKeyString = (new String(ItemKeyInt+""));
	                            
	                            boolean connected = false;
	                            for(String key : section.getKeys(false)){
	                                if(key.equals(ItemKeyString)) {
	                                	wizard.sendMessage("§9Portkey connection successfully created!");
	                                	int anz3 = Integer.parseInt(key);
	                                	
	                                	// Gives the same X as the creation branch: the block of
	                                	// loc minus 5, plus 0.5.
	                                	Main.cfg.set("portkey."+anz3+".LocX2", loc.getBlockX()-4.5D);
			                			Main.cfg.set("portkey."+anz3+".LocY2", loc.getBlockY()-1);
			                			Main.cfg.set("portkey."+anz3+".LocZ2", loc.getBlockZ()+0.5D);
			                			try {
											Main.cfg.save(Main.file);
										} catch (IOException e) {
											e.printStackTrace();
										}
			                			// The second site gets its own stone bricks and a west
			                			// frame with the lone item, so hits on it lead to the use
			                			// branch.
			                			loc.getBlock().setType(Material.STONE_BRICKS);
			                			Spells.uBlock.add(loc.getBlock());
			                			loc.add(-1, 0, 0);
			                			if(Spells.isAir(loc.getBlock().getType()))
			    			        	{
			    			        	final ItemFrame ItemFrameBlock = (ItemFrame)loc.getWorld().spawnEntity(new Location(loc.getWorld(), loc.getBlockX(), loc.getBlockY(), loc.getBlockZ()), EntityType.ITEM_FRAME);
			    			        	ItemFrameBlock.setFacingDirection(BlockFace.WEST);
			    			        	ItemFrameBlock.setItem(item1.getItemStack());
			    			        	}
			                			Spells.uEntity.add(Spells.getItemFrameAtLoc(loc));
			                			ent.remove();
			    		        		connected = true;
	                                }
	                            }
	                            // Reached when no config key equals the item's id.
	                            if(!connected) {wizard.sendMessage("§4Can't create connection!");}
	                            }
	                        }else {
		                        	wizard.sendMessage("§4Failed to create Portkey!");
		                    		wizard.getWorld().playSound(wizard.getLocation(), Sound.ENTITY_ARMOR_STAND_BREAK, 1, 0.8F);
		                        }
		                        
		                    }else {
		                    	wizard.sendMessage("§4Failed to create Portkey!");
		                		wizard.getWorld().playSound(wizard.getLocation(), Sound.ENTITY_ARMOR_STAND_BREAK, 1, 0.8F);
		                    }
	                        // Reset after both success and failure, so a new creation can start.
	                        Spells.portKey = 0;
		                }else if(ticks==2) {cancel();wizard.sendMessage("§4Failed to create Portkey!");
                		wizard.getWorld().playSound(wizard.getLocation(), Sound.ENTITY_ARMOR_STAND_BREAK, 1, 0.8F);
                    Spells.portKey = 0;}
	                	ticks++;
	                }
	            }.runTaskTimer(Main.getInstance(), 0, 100); // 20L = 1s
	        }
	        	}else {
	        		// Existing portkey: the frame is looked for one block west of the bricks,
	        		// where creation placed it.
	        		loc.add(-1, 0, 0);
	        		ItemFrame itemFrameAtLoc = Spells.getItemFrameAtLoc(loc);
	        		// instanceof is also false for null, so nothing happens without a frame.
	        		if(itemFrameAtLoc instanceof ItemFrame)
	        		{
	        			wizard.getWorld().playSound(wizard.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 0.8F);
	        			// Moves back from the frame spot down onto the gold block.
	        			loc.add(1, -1, 0);
	        			Location bloc = loc.clone();
	        			Location l1 = loc.clone().getBlock().getLocation().add(0.5, 0.5, 0.5);
	        			// The corners come out at (-3, 1.5, 3), (-3, 2.5, -3), (3, 3.5, -3) and
	        			// (3, 4.5, 3) from the gold block's centre, each one block higher than the
	        			// last.
	        			Location l2 = loc.clone().getBlock().getLocation().add(0.5, 0.5, 0.5);
	        			// lines from four points around and above the monument to its centre
	        			l2.add(-3, 1.5, 3);
	        			Spells.drawLine(l2, l1, wizard);
	        			l2.add(0, 1, -6);
	        			Spells.drawLine(l2, l1, wizard);
	        			l2.add(6, 1, 0);
	        			Spells.drawLine(l2, l1, wizard);
	        			l2.add(0, 1, 6);
	        			Spells.drawLine(l2, l1, wizard);
	        			// Starts Spells$42$1 with this task and the gold block position, now and
	        			// every 28 ticks; teleloc below is set within this same call.
	        			new Spells$42$1(this, wizard, bloc).runTaskTimer(Main.instance, 0L, 28L);
	        			ItemStack gI = itemFrameAtLoc.getItem();
	        			// The name check guards the lore parse, which needs a single numeric lore
	        			// line.
	        			if(gI != null && gI.hasItemMeta() && "§dZauber §7| §dPortkey".equals(gI.getItemMeta().getDisplayName()))
	        			{
	        				ItemMeta m = gI.getItemMeta();
	        				String ItemS = m.getLore().toString();
	        				ItemS = ItemS.replace("[", "");
	        				ItemS = ItemS.replace("]", "");
	        				double ItemKeyD = Double.parseDouble(ItemS);
	        				int ItemKeyInt = (int) ItemKeyD;
	        				String ItemKeyString = (new String(ItemKeyInt+""));
	        				if(m.getDisplayName().equals("§dZauber §7| §dPortkey"))
	        				{
	        					ConfigurationSection section = Main.cfg.getConfigurationSection("portkey");
	        					if(section != null && !section.getKeys(false).isEmpty()) {
	        						for(String key : section.getKeys(false)) {
	        							if(key.equals(ItemKeyString)) {
	        								String i1 = section.getString("."+key+".Item1");
	        								String i2 = section.getString("."+key+".Item2");
	        								// The ".1" item sits at the first site, so its target
	        								// is the second location.
	        								if(m.getLore().toString().equals(i1)) {
	        									double xT = section.getDouble("."+key+".LocX2");
	        									// Y is read as an int, matching the whole number
	        									// stored for it; a missing LocY2 reads as 0.
	        									double yT = section.getInt("."+key+".LocY2");
	        									double zT = section.getDouble("."+key+".LocZ2");
	        									// no second portkey linked yet, fall back to the first one
	        									if(yT == 0) {
	        										wizard.sendMessage("No Connection!");
	        										xT = section.getDouble("."+key+".LocX");
	        										yT = section.getInt("."+key+".LocY");
	        										zT = section.getDouble("."+key+".LocZ");
	        									}
	        									// Yaw -90 faces toward positive X, and pitch 0 is
	        									// level.
	        									teleloc = new Location(wizard.getWorld(), xT, yT, zT, -90F, 0F);
	        								}else if(m.getLore().toString().equals(i2)) {
	        									double xT = section.getDouble("."+key+".LocX");
	        									double yT = section.getInt("."+key+".LocY");
	        									double zT = section.getDouble("."+key+".LocZ");
	        									teleloc = new Location(wizard.getWorld(), xT, yT, zT, -90F, 0F);
	        								}
	        							}
	        						}
	        					}
	        				}
	        			}
	        		}
	        	}
	         }else if (this.loc.getBlock().getType().equals(Material.CHISELED_STONE_BRICKS) && Spells.gblocks.contains(this.loc.getBlock()) && Spells.portKey >=1 && Spells.portKey <=4) {
	        	 wizard.getWorld().playSound(wizard.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 0.8F);
	        	 Spells.portKey++;Spells.gblocks.remove(this.loc.getBlock());wizard.sendMessage("§1\u06de");
	         }
	         this.cancel();
	         
	      }

	      // Removes the offset, so the next step again measures from the start point.
	      this.loc.subtract(x, y, z);
	      
	   }
	   }
