/*
 * Each run applies one of seven random effects to the player, then draws a line of black dust from
 * the wizard to the player, 1.5 blocks above their positions, and stops once the wizard is not
 * sneaking.
 */
package me.MaRu.nichtplugin2;

import java.util.Random;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

class Spells$8$1 extends BukkitRunnable {
	Random random = new Random();
	   final Spells$8 parent;
	   private final Player player;
	   private final Wizard wizard;
	   
	   Spells$8$1(Spells$8 parent, Player player, Wizard wizard) {
		  
	      this.parent = parent;
	      this.player = player;
	      this.wizard = wizard;
	      }
	   
	   public void run() {
		   int choice = random.nextInt(7); // [0, 6]
	        switch(choice)
	        {
	            case 0:
	                player.playSound(player.getLocation(), Sound.ENTITY_GHAST_SCREAM, 2, 1);
	                break;
	            case 1:
	            	// 0.25 health points, an eighth of a heart.
	            	player.damage(0.25);
	                break;
	            case 2:
	            	// 100 ticks is 5 s at 20 ticks per second, and amplifier 1 means level II.
	            	player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 100, 1));
	                break;
	            case 3:
	            	// Amplifier 3 means level IV.
	            	player.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 100, 3));
	            	break;
	            case 4:
	            	player.playSound(player.getLocation(), Sound.ENTITY_ENDERMAN_SCREAM, 2, 1);
	            	break;
	            case 5:
	            	player.spawnParticle(Particle.MOB_APPEARANCE, player.getLocation(), 0);
	            	break;
	            case 6:
	            	// Each horizontal component lies in [-0.5, 0.5), and the vertical speed is set
	            	// to 0.
	            	double rx = (random.nextDouble() - 0.5);
	                double rz = (random.nextDouble() - 0.5);
	                player.setVelocity(new Vector(rx, 0, rz));
	                break;
	        }
	      
			// A target in another world gets no line.
			double distance = player.getWorld().equals(this.wizard.getWorld()) ? player.getLocation().distance(this.wizard.getLocation()) : 0;
			Location loc = wizard.getLocation().add(0, 1.5, 0);
			Location targetLoc = player.getLocation().add(0, 1.5, 0);
			Vector target = targetLoc.clone().toVector();
			// Each loop step moves a quarter block, as i grows by 0.25.
			loc.setDirection(target.subtract(loc.toVector()));
			Vector increase = loc.getDirection().multiply(0.25D);
			double i = 0D;
			// Runs until i reaches distance, so a 2-block gap gives 8 particles, the last one on
			// the target.
			while (i < distance) {
				Location nLoc = loc.add(increase);
				// Black dust of size 2, one particle per step.
				Particle.DustOptions dustOptions = new Particle.DustOptions(Color.fromRGB(0, 0, 0), 2);
				nLoc.getWorld().spawnParticle(Particle.REDSTONE, nLoc, 0, dustOptions);
				i = i + 0.25;
			}
	      
	      // Checked after the effect, so the run in which sneaking stops still applies one effect.
	      if(!this.wizard.isSneaking())
	      {cancel();}
	      }
	   }
