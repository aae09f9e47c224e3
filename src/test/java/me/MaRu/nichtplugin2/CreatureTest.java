/*
 * Checks the plug-in's handling of creatures on the test host. A witch charmed with HEXENZAUBER
 * stops targeting its caster and trades with him for a limited time. A spawner taken by
 * MODERATIO_AUCTORIS drops an item that places a spawner of the same mob. A wizard's own ILLAGER
 * fangs cannot hurt him, and entities in Spells.uEntity take no damage.
 */
package me.MaRu.nichtplugin2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftItemStack;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftMerchant;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Witch;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantRecipe;
import org.junit.jupiter.api.Test;

class CreatureTest extends HostTest {

	@Test
	void aCharmedWitchLeavesPlayersAloneAndTrades() {
		UUID id = UUID.randomUUID();
		// Config entry read on join: 1600 mana spent, mana 100 and HEXENZAUBER at skill 20, so
		// Alex joins as a wizard who knows the charm.
		wizardEntry(id, 1600, 100, 1, "HEXENZAUBER:20");
		Wizard alex = wizard(join("Alex", id));
		Witch witch = (Witch) world.spawnEntity(new Location(world, 0.5, 64, 3.5), EntityType.WITCH);
		// Before the charm the witch keeps Alex as its target; call returns the event after every
		// handler has run.
		assertEquals(alex, call(new EntityTargetLivingEntityEvent(witch, alex)).getTarget());

		// Wand in the main hand and the charm's book in the off hand, then a left click casts it;
		// 20 ticks let the cast take effect.
		hold(alex, Spell.HEXENZAUBER.getBook());
		click(alex, Action.LEFT_CLICK_AIR);
		server.tick(20);

		assertNull(call(new EntityTargetLivingEntityEvent(witch, alex)).getTarget());
		// Interacting with the charmed witch is cancelled and opens a merchant instead, read back
		// from the player handle.
		assertTrue(call(new PlayerInteractAtEntityEvent(alex, witch)).isCancelled());
		CraftMerchant trade = (CraftMerchant) alex.getHandle().openMerchant;
		assertEquals("§8Hexe", trade.getTitle());
		// Merchant.openTrading makes an offer's buys the ingredient and its sells the result: here
		// a book for a glass bottle.
		MerchantRecipe offer = trade.getRecipes().get(0);
		assertEquals(new ItemStack(Material.BOOK), offer.getIngredients().get(0));
		assertEquals(new ItemStack(Material.GLASS_BOTTLE), offer.getResult());

		// After 400 more ticks the charm has ended and the witch targets Alex again.
		server.tick(400);
		assertEquals(alex, call(new EntityTargetLivingEntityEvent(witch, alex)).getTarget());
	}

	@Test
	void aSpawnerTakenByMagicIsPlacedWithItsMob() {
		Wizard merlin = master();
		// The spawner sits at 0,65,3 in front of the join spot; its mob is set through the block
		// state and written back with update.
		Block spawner = block(0, 65, 3, Material.SPAWNER);
		CreatureSpawner state = (CreatureSpawner) spawner.getState();
		state.setSpawnedType(EntityType.ZOMBIE);
		state.update();

		// Cast directly with no wand or book; five ticks let the block break and the item drop.
		Spell.MODERATIO_AUCTORIS.castSpell(merlin, WandCore.NOTHING);
		server.tick(5);

		assertEquals(Material.AIR, spawner.getType());
		ItemStack item = items().get(0).getItemStack();
		assertEquals(Material.SPAWNER, item.getType());
		// The dropped item's SpawnData compound names the mob by its EntityType name.
		assertEquals("ZOMBIE", tag(item, "SpawnData").getString("id"));

		merlin.getInventory().setItemInMainHand(item);
		Block placed = block(4, 64, 4, Material.SPAWNER);
		// The block is set to a spawner first, as the world would do, then the place handler reads
		// the held item and sets the mob.
		call(new BlockPlaceEvent(placed, merlin));
		assertEquals(EntityType.ZOMBIE, ((CreatureSpawner) placed.getState()).getSpawnedType());

		// An item that names its mob by entity id places that mob too.
		net.minecraft.server.v1_13_R2.ItemStack nms = CraftItemStack.asNMSCopy(item);
		// A namespaced entity id must also resolve, here to PIG_ZOMBIE.
		nms.getTag().getCompound("SpawnData").setString("id", "minecraft:zombie_pigman");
		merlin.getInventory().setItemInMainHand(CraftItemStack.asBukkitCopy(nms));
		placed = block(5, 64, 4, Material.SPAWNER);
		call(new BlockPlaceEvent(placed, merlin));
		assertEquals(EntityType.PIG_ZOMBIE, ((CreatureSpawner) placed.getState()).getSpawnedType());
	}

	@Test
	void aWizardsOwnFangsAndProtectedEntitiesTakeNoDamage() {
		Wizard merlin = master();
		// Lays a stone floor at y 63 from z 0 to 9 before the ILLAGER cast.
		for (int z = 0; z < 10; z++) {
			block(0, 63, z, Material.STONE);
		}
		Spell.ILLAGER.castSpell(merlin, WandCore.NOTHING);
		server.tick(1);
		// The first fangs found after one tick are taken as the caster's; the fangs the test
		// spawns itself belong to no one.
		Entity own = world.getEntities().stream().filter(e -> e.getType() == EntityType.EVOKER_FANGS).findFirst().get();
		Entity other = world.spawnEntity(new Location(world, 5, 64, 5), EntityType.EVOKER_FANGS);

		// Damager first, damaged entity second: the caster's own fangs biting him are cancelled
		// with damage set to 0, while the other fangs still hurt him.
		EntityDamageByEntityEvent bite = call(new EntityDamageByEntityEvent(own, merlin, DamageCause.ENTITY_ATTACK, 6));
		assertTrue(bite.isCancelled());
		assertEquals(0, bite.getDamage());
		assertFalse(call(new EntityDamageByEntityEvent(other, merlin, DamageCause.ENTITY_ATTACK, 6)).isCancelled());

		CraftPlayer bob = join("Bob", UUID.randomUUID());
		Entity sheep = world.spawnEntity(new Location(world, 5, 64, 5), EntityType.SHEEP);
		Entity cow = world.spawnEntity(new Location(world, 6, 64, 5), EntityType.COW);
		// Spells.uEntity is shared static state; once the sheep is in it, any damage it takes is
		// cancelled, from a fall or from Bob, while the cow outside the set is hurt normally.
		Spells.uEntity.add(sheep);
		assertTrue(call(new EntityDamageEvent(sheep, DamageCause.FALL, 2)).isCancelled());
		assertTrue(call(new EntityDamageByEntityEvent(bob, sheep, DamageCause.ENTITY_ATTACK, 2)).isCancelled());
		assertFalse(call(new EntityDamageEvent(cow, DamageCause.FALL, 2)).isCancelled());
	}
}
