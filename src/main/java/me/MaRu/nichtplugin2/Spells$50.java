/*
 * Sends a flame beam along the wizard's starting facing, one block further on each run for up to
 * 20 steps, ending in a burst of 40 flames. If it enters an observer block, a second beam runs
 * from there along the observer's facing, one block per tick. That beam reports the type of each
 * non-air block it meets to the wizard and adds "Hopper" or "Glass" for those kinds.
 */
package me.MaRu.nichtplugin2;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.block.BlockFace;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

class Spells$50 extends BukkitRunnable {
	   Location loc;
	   Vector dir;
	   double t;
	   private final Wizard wizard;

	   Spells$50(Wizard wizard) {
		   this.wizard = wizard;
	      this.loc = wizard.getLocation();
	      this.dir = wizard.getLocation().getDirection();
	      this.t = 0.0D;
	      }
	   
	   public void run() {
	      ++this.t;
	      // Offsets are measured from the start point and removed at the end of run, so step t is
	      // t times the direction away and 1.5 blocks up.
	      double x = this.dir.getX() * this.t;
	      double y = this.dir.getY() * this.t + 1.5D;
	      double z = this.dir.getZ() * this.t;
	      this.loc.add(x, y, z);
	      this.wizard.getWorld().spawnParticle(Particle.FLAME, this.loc, 0);
	      if (this.t > 20.0D) {
	    	  for(int i = 0; i<40; i++) 
	        	{
	        		wizard.getWorld().spawnParticle(Particle.FLAME, this.loc, 1);
	        	}
	         this.cancel();
	         
	         
	      } else if (!Spells.isAir(this.loc.getBlock().getType())) {
	    	  this.cancel();
	         
	         if (this.loc.getBlock().getType().equals(Material.OBSERVER)) {
	        	 
	        	 // A clone, so the second beam moves its own copy; this outer task is already
	        	 // cancelled.
	        	 final Location loc1 = this.loc.clone();
	        	 BlockFace facing = ((org.bukkit.material.Observer) this.loc.getBlock().getState().getData()).getFacing();
		         new BukkitRunnable() {
		            Vector faceDir = facing.getDirection();
		            double ticks = 0.0D;
		            @Override
		            public void run() {

		               this.ticks++;
		               // Face directions have whole-number parts, so this beam moves one block per
		               // tick.
		               double x2 = this.faceDir.getBlockX() * this.ticks; 
		               double y2 = this.faceDir.getBlockY() * this.ticks;
		               double z2 = this.faceDir.getBlockZ() * this.ticks;
		               loc1.add(x2, y2, z2);
		               wizard.getWorld().spawnParticle(Particle.FLAME, loc1, 0);
		               // Blocks at steps 1 to 4 are checked; at step 5 only the particle is shown
		               // before the task stops.
		               if (this.ticks > 4.0D) {
		                  this.cancel();
		                }else if (!Spells.isAir(loc1.getBlock().getType())) {
			                  wizard.sendMessage(loc1.getBlock().getType()+"");
			                  if (loc1.getBlock().getType().equals(Material.HOPPER)) {
			                     wizard.sendMessage("Hopper");
			                  } else if (loc1.getBlock().getType().name().endsWith("GLASS")) {
			                     wizard.sendMessage("Glass");
			                  }
			               }

		               loc1.subtract(x2, y2, z2);
		            }
		         }.runTaskTimer(Main.getInstance(), 0, 1);
	          }
	        
	         
	         
	      }
	      this.loc.subtract(x, y, z);
	      
	   }
	   }
