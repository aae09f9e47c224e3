/*
 * Replaces the crafting result of two custom recipes, told apart by the display name on the
 * recipe's result. For the first name, the grid is scanned for an enchanted book with exactly one
 * stored enchantment, and that enchantment is mapped to a Spell whose book becomes the result. For
 * the second name, an enchanted book's "spellbookdata" NBT compound, as written by Spellbook,
 * names a Spell, and a paper item carrying that spell in its own "spelldata" compound is produced.
 * When no suitable input is found, the result is cleared so nothing can be taken out.
 */
package me.MaRu.nichtplugin2;

import java.util.Arrays;

import net.minecraft.server.v1_13_R2.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftItemStack;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class PrepareItemCraftEventListener implements Listener{
	
	@EventHandler
	public void onCraft(PrepareItemCraftEvent e){
		// The event's recipe is null when the grid matches no recipe; these guards leave any
		// recipe without a named result untouched.
		if(e.getRecipe() == null) return;
		if(e.getRecipe().getResult() == null) return;
		if(!e.getRecipe().getResult().hasItemMeta()) return;
		if(!e.getRecipe().getResult().getItemMeta().hasDisplayName()) return;
		if("§k1234§r§dZauberbuch".equals(e.getRecipe().getResult().getItemMeta().getDisplayName())){
			EnchantmentStorageMeta bm = null;
			// Only the first enchanted book holding exactly one stored enchantment is used; books
			// with several enchantments are passed over, and later slots are ignored.
			for(ItemStack stack : e.getInventory().getMatrix()){
				if(stack == null) continue;
				if(stack.getType().equals(Material.ENCHANTED_BOOK)){
					// The cast relies on enchanted-book meta being EnchantmentStorageMeta.
					EnchantmentStorageMeta bookmeta = (EnchantmentStorageMeta) stack.getItemMeta();
					if(bookmeta.hasStoredEnchants() && bookmeta.getStoredEnchants().size() == 1) {
						bm = bookmeta;
						break;
					}
				}
			}
			// No qualifying book means no output, even though the recipe itself matched.
			if(bm == null){
				e.getInventory().setResult(null);
				return;
			}
			// Because the chosen book holds exactly one enchantment, at most one branch can match,
			// so their order does not change the outcome; for example, a Mending book yields the
			// HEALING spell's book.
			if(bm.hasStoredEnchant(Enchantment.MENDING)){
				e.getInventory().setResult(Spell.HEALING.getBook());
				return;
			}
			if(bm.hasStoredEnchant(Enchantment.PROTECTION_ENVIRONMENTAL)){
				e.getInventory().setResult(Spell.PROTECTION.getBook());
				return;
			}
			if(bm.hasStoredEnchant(Enchantment.FIRE_ASPECT)){
				e.getInventory().setResult(Spell.FIRE.getBook());
				return;
			}
			if(bm.hasStoredEnchant(Enchantment.KNOCKBACK)){
				e.getInventory().setResult(Spell.KNOCKBACK.getBook());
				return;
			}
			if(bm.hasStoredEnchant(Enchantment.DAMAGE_ALL)){
				e.getInventory().setResult(Spell.DAMAGE.getBook());
				return;
			}
			if(bm.hasStoredEnchant(Enchantment.DIG_SPEED)){
				e.getInventory().setResult(Spell.MINING.getBook());
				return;
			}
			if(bm.hasStoredEnchant(Enchantment.VANISHING_CURSE)){
				e.getInventory().setResult(Spell.PORTKEY.getBook());
				return;
			}
			if(bm.hasStoredEnchant(Enchantment.DURABILITY)){
				e.getInventory().setResult(Spell.GROW.getBook());
				return;
			}
			if(bm.hasStoredEnchant(Enchantment.DAMAGE_UNDEAD)){
				e.getInventory().setResult(Spell.TICKLE_CHARM.getBook());
				return;
			}
			if(bm.hasStoredEnchant(Enchantment.PROTECTION_EXPLOSIONS)){
				e.getInventory().setResult(Spell.BOMBARDA.getBook());
				return;
			}
			if(bm.hasStoredEnchant(Enchantment.OXYGEN)){
				e.getInventory().setResult(Spell.UNDERWATER.getBook());
				return;
			}
			if(bm.hasStoredEnchant(Enchantment.ARROW_DAMAGE)){
				e.getInventory().setResult(Spell.OSSEUS_PULVERIS.getBook());
				return;
			}
			if(bm.hasStoredEnchant(Enchantment.LOYALTY)){
				e.getInventory().setResult(Spell.HEXENZAUBER.getBook());
				return;
			}
			if(bm.hasStoredEnchant(Enchantment.ARROW_INFINITE)){
				e.getInventory().setResult(Spell.BLINDNESS_HEX.getBook());
				return;
			}
			if(bm.hasStoredEnchant(Enchantment.CHANNELING)){
				e.getInventory().setResult(Spell.MAGIC_CRAFTING.getBook());
				return;
			}
			if(bm.hasStoredEnchant(Enchantment.FROST_WALKER)){
				e.getInventory().setResult(Spell.PATRONUS.getBook());
				return;
			}
			if(bm.hasStoredEnchant(Enchantment.THORNS)){
				e.getInventory().setResult(Spell.ILLAGER.getBook());
				return;
			}
			if(bm.hasStoredEnchant(Enchantment.LURE)){
				e.getInventory().setResult(Spell.LIFESTEALING.getBook());
				return;
			}
			if(bm.hasStoredEnchant(Enchantment.DEPTH_STRIDER)){
				e.getInventory().setResult(Spell.ELDER_CURSE.getBook());
				return;
			}
			if(bm.hasStoredEnchant(Enchantment.IMPALING)){
				e.getInventory().setResult(Spell.PETRIFICUS_TOTALUS.getBook());
				return;
			}
			if(bm.hasStoredEnchant(Enchantment.ARROW_FIRE)){
				e.getInventory().setResult(Spell.CRUCIATUS.getBook());
				return;
			}
			if(bm.hasStoredEnchant(Enchantment.ARROW_KNOCKBACK)){
				e.getInventory().setResult(Spell.LEVITA_COBIDODO.getBook());
				return;
			}
			if(bm.hasStoredEnchant(Enchantment.DAMAGE_ARTHROPODS)){
				e.getInventory().setResult(Spell.ENGINE.getBook());
				return;
			}
			if(bm.hasStoredEnchant(Enchantment.LOOT_BONUS_BLOCKS)){
				e.getInventory().setResult(Spell.ZOMBIE_HEALING.getBook());
				return;
			}
			if(bm.hasStoredEnchant(Enchantment.LOOT_BONUS_MOBS)){
				e.getInventory().setResult(Spell.NECRO.getBook());
				return;
			}
			if(bm.hasStoredEnchant(Enchantment.PROTECTION_PROJECTILE)){
				e.getInventory().setResult(Spell.MODERATIO_AUCTORIS.getBook());
				return;
			}
			
			// A single enchantment missing from the table above clears the result.
			e.getInventory().setResult(null);
			return;
		}else if("§k1234§r§dZauberspruch".equals(e.getRecipe().getResult().getItemMeta().getDisplayName())){
			Spell sp = null;
			for(ItemStack stack : e.getInventory().getMatrix()){
				if(stack == null) continue;
				if(stack.getType().equals(Material.ENCHANTED_BOOK)){
					// asNMSCopy gives a separate NMS stack whose tag is only read here.
					net.minecraft.server.v1_13_R2.ItemStack nmsItem = CraftItemStack.asNMSCopy(stack);
					if(!nmsItem.hasTag()) continue;
					NBTTagCompound compound = nmsItem.getTag();
					NBTTagCompound spellbookdata = compound.getCompound("spellbookdata");
					// Plain enchanted books without the custom compound are skipped.
					if(spellbookdata == null || spellbookdata.isEmpty()) continue;
					String activeSpell = spellbookdata.getString("activeSpell");
					String spell = spellbookdata.getString("spell");
					// With an active spell set, the last name in the space-separated list is
					// taken; for a book Spellbook built from [FIRE, HEALING], "spell" is "FIRE
					// HEALING" and HEALING is chosen. Spell.valueOf throws
					// IllegalArgumentException for a name that is not a Spell constant.
					if(!activeSpell.equals("NONE")){
						String[] sSpells = spell.split(" ");
						sp = Spell.valueOf(sSpells[sSpells.length-1]);
						break;
					}else{
						// With activeSpell "NONE", "spell" is read as a single constant name
						// unless it is "CUSTOM", in which case the book is skipped.
						if(!spell.equals("CUSTOM")){
							sp = Spell.valueOf(spell);
							break;
						}
					}
				}
			}
			if(sp == null){
				e.getInventory().setResult(null);
				return;
			}
			// The paper's lore shows the spell's readable name, while the NBT below stores its
			// enum name.
			ItemStack p = new ItemStack(Material.PAPER, 1);
			ItemMeta mp = p.getItemMeta();
			mp.setDisplayName("§dZauberspruch");
			mp.setLore(Arrays.asList("§7"+sp.getName()));
			p.setItemMeta(mp);
			net.minecraft.server.v1_13_R2.ItemStack nmsPaper = CraftItemStack.asNMSCopy(p);
			// Reusing the existing tag keeps the display name and lore set above, which live in
			// that same tag.
			NBTTagCompound compound = nmsPaper.hasTag() ? nmsPaper.getTag() : new NBTTagCompound();
			NBTTagCompound spelldata = new NBTTagCompound();
			spelldata.setString("spell", sp.name());
			// The enum constant name is stored so it can later be resolved with Spell.valueOf.
			compound.set("spelldata", spelldata);
			nmsPaper.setTag(compound);
			// asBukkitCopy is needed because the NBT edits were made on an NMS copy, not on p
			// itself.
			p = CraftItemStack.asBukkitCopy(nmsPaper);
			
			e.getInventory().setResult(p);
			return;
		}
	}
}
