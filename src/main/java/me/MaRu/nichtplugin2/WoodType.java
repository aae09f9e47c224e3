/*
 * Defines the wood kinds a stick can be made from, each with a German display name. For each kind
 * it builds a shaped recipe whose result is a stick named "Stab". The stick carries its kind
 * twice: as grey lore text and as a "wood" string inside a "stickdata" NBT compound.
 */
package me.MaRu.nichtplugin2;

import java.util.Arrays;

import net.minecraft.server.v1_13_R2.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public enum WoodType {

    SWAMP("Sumpfholz"),
    ACACIA("Akazienholz"),
    OAK("Eichenholz"),
    DARK_OAK("Schwarzeichenholz"),
    BIRCH("Birkenholz"),
    SPRUCE("Fichtenholz"),
    JUNGLE("Dschungelholz");

    private String woodname;

    WoodType(String woodname){
        this.woodname = woodname;
    }

    public String getWoodName(){
        return this.woodname;
    }

    public ShapedRecipe getRecipe(){
        Material mat = null;
        switch (this) {
            case ACACIA:
                mat = Material.STRIPPED_ACACIA_WOOD;
                break;
            case OAK:
                mat = Material.STRIPPED_OAK_WOOD;
                break;
            case DARK_OAK:
                mat = Material.STRIPPED_DARK_OAK_WOOD;
                break;
            case BIRCH:
                mat = Material.STRIPPED_BIRCH_WOOD;
                break;
            case SPRUCE:
                mat = Material.STRIPPED_SPRUCE_WOOD;
                break;
            case JUNGLE:
                mat = Material.STRIPPED_JUNGLE_WOOD;
                break;
            case SWAMP:
                // SWAMP has no stripped-wood ingredient, so mat stays null and the method returns
                // null for it; callers must check.
                mat = null;
                break;
        }

        ItemStack s = new ItemStack(Material.STICK);

        ItemMeta m = s.getItemMeta();
        m.setDisplayName("§7Stab");
        m.setLore(Arrays.asList("§7" + this.getWoodName()));
        s.setItemMeta(m);

        //custom NBT
        net.minecraft.server.v1_13_R2.ItemStack nmsStack = CraftItemStack.asNMSCopy(s);

        // Keeps any existing tag, which holds the display name and lore set above, so adding
        // stickdata does not erase them.
        NBTTagCompound compound = (nmsStack.hasTag()) ? nmsStack.getTag() : new NBTTagCompound();

        NBTTagCompound stickdata = new NBTTagCompound();
        stickdata.setString("wood", this.name());
        compound.set("stickdata", stickdata);

        nmsStack.setTag(compound);
        // asNMSCopy worked on a copy, so the tag only reaches the Bukkit stack by converting back.
        s = CraftItemStack.asBukkitCopy(nmsStack);//update

        ShapedRecipe recipe = new ShapedRecipe(s);
        if(mat != null) {
            // Two rows of one column, so one stripped-wood block is placed above another.
            recipe.shape("x", "x");
            recipe.setIngredient('x', mat);
            return recipe;
        }else{
            return null;
        }
    }

}
