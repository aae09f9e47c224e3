/*
 * Lists the wand cores with their shown names, scales a spell's mana cost by core, and builds the
 * crafting recipe for a core item. The recipe result is a firework star with name and lore. It
 * also carries a coredata NBT compound that holds the constant's name and an enchanted flag set to
 * false, which magic crafting later turns on. NOTHING has no recipe.
 */
package me.MaRu.nichtplugin2;

import java.util.Arrays;

import net.minecraft.server.v1_13_R2.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The core inside a wand. A core lowers the mana cost of some spell categories.
 */
public enum WandCore {

    NOTHING("Kein Kern"),
    PHOENIX_FEATHER("Phönixfeder");

    private String corename;

    WandCore(String corename){
        this.corename = corename;
    }

    public String getCoreName(){
        return this.corename;
    }

    public int getManaCosts(Spell spell){
        return getManaCosts(spell.getManaCost(), spell.getSpellCategory());
    }

    /**
     * A phoenix feather pays half, rounded up, for healing and protection spells; every other
     * case pays the full cost.
     */
    public int getManaCosts(int manacosts, Spellcategory category){
        if(this == PHOENIX_FEATHER && (category == Spellcategory.HEALING || category == Spellcategory.PROTECTION)) {
            // Adding 1 before the integer division rounds up: a cost of 15 becomes 8, and 20
            // becomes 10.
            return (manacosts + 1) / 2;
        }
        return manacosts;
    }

    public ShapedRecipe getRecipe(){
        Material top = null;
        Material bottom = null;
        // Only PHOENIX_FEATHER sets ingredients; NOTHING returns null, so it yields no recipe at
        // all.
        switch (this) {
            case PHOENIX_FEATHER:
                top = Material.FEATHER;
                bottom = Material.BLAZE_POWDER;
                break;
            case NOTHING:
                return null;
        }

        ItemStack s = new ItemStack(Material.FIREWORK_STAR);

        ItemMeta m = s.getItemMeta();
        m.setDisplayName("§7Zauberstabkern");
        m.setLore(Arrays.asList("§7" + this.getCoreName()));
        s.setItemMeta(m);

        //custom NBT, read by magic crafting
        net.minecraft.server.v1_13_R2.ItemStack nmsStack = CraftItemStack.asNMSCopy(s);
        // Reuses any tag the copy already has so the name and lore set through the meta survive; a
        // new compound is made only when there is none.
        NBTTagCompound compound = (nmsStack.hasTag()) ? nmsStack.getTag() : new NBTTagCompound();
        NBTTagCompound coredata = new NBTTagCompound();
        coredata.setString("core", this.name());
        coredata.setBoolean("enchanted", false);
        compound.set("coredata", coredata);
        nmsStack.setTag(compound);
        // asNMSCopy works on a copy, so the tagged stack must be converted back into s before it
        // becomes the recipe result.
        s = CraftItemStack.asBukkitCopy(nmsStack);

        ShapedRecipe recipe = new ShapedRecipe(s);
        // One column, top ingredient over bottom, so a feather directly above blaze powder
        // matches.
        recipe.shape("t", "b");
        recipe.setIngredient('t', top);
        recipe.setIngredient('b', bottom);
        return recipe;
    }
}
