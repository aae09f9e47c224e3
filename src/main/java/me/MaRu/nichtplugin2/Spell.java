/*
 * Defines every castable spell as an enum constant. Each constant carries an id, a display name, a
 * mana cost, a category, a minimum level, a wand-movement sequence, a minimum skill score and a
 * dark-magic flag. A static map built once at class load turns numeric ids back into constants.
 * castSpell compares the wizard's skill for the spell with its minimum score and then hands off to
 * the matching static method of Spells. getBook produces an enchanted-book item whose display text
 * and NBT data record which spell it teaches.
 */
package me.MaRu.nichtplugin2;

import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_13_R2.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public enum Spell {
	
	//                  ID  Spellname  		                    Manakosten	Spellkategorie     Min-Level  Bewegungen			                            Min-Score  DarkMagic
	HEALING(0,		 		"Heilung",						10,        	Spellcategory.HEALING, 		3, Arrays.asList(MagicMovement.UP, MagicMovement.DOWN),20, false),
	PROTECTION(1,			"Schutz",						10,			Spellcategory.PROTECTION,	3,Arrays.asList(MagicMovement.JAB, MagicMovement.DOWN),20, false),
	FIRE(2,		  	 "Feuer",							10,			Spellcategory.CHARM,		3, Arrays.asList(MagicMovement.LEFT, MagicMovement.RIGHT),20, false),
	KNOCKBACK(3,	 		"Rückstoß",						10,			Spellcategory.CHARM,		3, Arrays.asList(MagicMovement.JAB, MagicMovement.LEFT),20, false),
	DAMAGE(4,	 			"Schaden",						10,			Spellcategory.ATTACK,		3, Arrays.asList(MagicMovement.JAB, MagicMovement.UP),20, false),
	MINING(5, 				"Bergbau",      				40, 	    Spellcategory.CHARM,     	5, Arrays.asList(MagicMovement.JAB,MagicMovement.UP,MagicMovement.DOWN,MagicMovement.JAB,MagicMovement.LEFT),20, false),
	PORTKEY(6,	 			"Portschlüssel",				20,			Spellcategory.CHARM,		9, Arrays.asList(MagicMovement.RIGHT, MagicMovement.RIGHT, MagicMovement.RIGHT, MagicMovement.RIGHT, MagicMovement.UP),15, false),
	TICKLE_CHARM(7,			"Kitzel-Fluch",					15,			Spellcategory.JINX,			7,Arrays.asList(MagicMovement.LEFT,MagicMovement.RIGHT,MagicMovement.JAB,MagicMovement.UP_RIGHT),35, false),
	BOMBARDA(8,				"Bombarda",						30,			Spellcategory.ATTACK,		8,Arrays.asList(MagicMovement.DOWN,MagicMovement.UP,MagicMovement.DOWN_RIGHT,MagicMovement.LEFT,MagicMovement.RIGHT,MagicMovement.JAB),27,false),
	HEXENZAUBER(9,			"Hexenzauber",					30,			Spellcategory.CHARM,		5,Arrays.asList(MagicMovement.JAB,MagicMovement.UP_RIGHT,MagicMovement.LEFT,MagicMovement.DOWN_RIGHT,MagicMovement.LEFT),20, false),
	/**
	 * Its sequence of a single JAB is the same as the sequence of all sixteen COLOR_ constants.
	 */
	BLINDNESS_HEX(10,		"Blindheits-Fluch",				50,			Spellcategory.HEX,			7,Arrays.asList(MagicMovement.JAB),35, true),
	MAGIC_CRAFTING(11,		"Magie-Crafting",				60,			Spellcategory.CHARM,		6, Arrays.asList(MagicMovement.UP_RIGHT,MagicMovement.JAB,MagicMovement.RIGHT,MagicMovement.DOWN,MagicMovement.JAB,MagicMovement.LEFT),29, false),
	UNDERWATER(12,			"Underwater",					30,			Spellcategory.CHARM,		6,Arrays.asList(MagicMovement.UP_RIGHT,MagicMovement.DOWN,MagicMovement.UP_LEFT,MagicMovement.DOWN),17, false),
	GROW(13,				"Pflanzen",						5,			Spellcategory.CHARM,		4,Arrays.asList(MagicMovement.JAB,MagicMovement.UP,MagicMovement.LEFT,MagicMovement.UP),11, false),
	/**
	 * Has the longest movement sequence, at ten steps, and the highest minimum score, at 100.
	 */
	PATRONUS(14,			"Patronus",						50,			Spellcategory.PROTECTION,	9, Arrays.asList(MagicMovement.JAB,MagicMovement.UP_RIGHT, MagicMovement.DOWN_RIGHT, MagicMovement.UP, MagicMovement.LEFT, MagicMovement.JAB, MagicMovement.LEFT, MagicMovement.DOWN_RIGHT, MagicMovement.UP,MagicMovement.JAB), 100, false),
	ELDER_CURSE(15,         "Elder-Fluch",                  40,         Spellcategory.CURSE, 	    6, Arrays.asList(MagicMovement.RIGHT,MagicMovement.JAB,MagicMovement.DOWN_LEFT,MagicMovement.RIGHT,MagicMovement.JAB), 39, true),
	LIFESTEALING(16,		"Lifestealing",				10,			Spellcategory.ATTACK,		6,Arrays.asList(MagicMovement.JAB,MagicMovement.DOWN,MagicMovement.JAB,MagicMovement.RIGHT,MagicMovement.JAB),35,true),
	PETRIFICUS_TOTALUS(17,	"Petrificus Totalus",			20,			Spellcategory.ATTACK,		8,Arrays.asList(MagicMovement.UP,MagicMovement.UP,MagicMovement.RIGHT,MagicMovement.DOWN_LEFT), 37 , false),
	CRUCIATUS(18,			"Cruciatus-Fluch",				20,			Spellcategory.CURSE,		12,Arrays.asList(MagicMovement.LEFT,MagicMovement.UP_RIGHT,MagicMovement.DOWN,MagicMovement.UP_LEFT,MagicMovement.LEFT), 39, true),
    COLOR_BLACK(19,			"Color Black",			        5,			Spellcategory.TRANSFIGURATION,		4,Arrays.asList(MagicMovement.JAB), 10, false),
    COLOR_RED(20,			"Color Red",			        5,			Spellcategory.TRANSFIGURATION,		4,Arrays.asList(MagicMovement.JAB), 10, false),
    COLOR_GREEN(21,			"Color Green",			        5,			Spellcategory.TRANSFIGURATION,		4,Arrays.asList(MagicMovement.JAB), 10, false),
    COLOR_BROWN(22,			"Color Brown",			        5,			Spellcategory.TRANSFIGURATION,		4,Arrays.asList(MagicMovement.JAB), 10, false),
    COLOR_BLUE(23,			"Color Blue",			        5,			Spellcategory.TRANSFIGURATION,		4,Arrays.asList(MagicMovement.JAB), 10, false),
    COLOR_PURPLE(24,		"Color Purple",			        5,			Spellcategory.TRANSFIGURATION,		4,Arrays.asList(MagicMovement.JAB), 10, false),
    COLOR_CYAN(25,			"Color Cyan",			        5,			Spellcategory.TRANSFIGURATION,		4,Arrays.asList(MagicMovement.JAB), 10, false),
    COLOR_LIGHT_GRAY(26,	"Color Light-Gray",				5,			Spellcategory.TRANSFIGURATION,		4,Arrays.asList(MagicMovement.JAB), 10, false),
    COLOR_GRAY(27,			"Color Gray",			        5,			Spellcategory.TRANSFIGURATION,		4,Arrays.asList(MagicMovement.JAB), 10, false),
    COLOR_PINK(28,			"Color Pink",			        5,			Spellcategory.TRANSFIGURATION,		4,Arrays.asList(MagicMovement.JAB), 10, false),
    COLOR_LIME(29,			"Color Lime",			        5,			Spellcategory.TRANSFIGURATION,		4,Arrays.asList(MagicMovement.JAB), 10, false),
    COLOR_YELLOW(30,		"Color Yellow",				    5,			Spellcategory.TRANSFIGURATION,		4,Arrays.asList(MagicMovement.JAB), 10, false),
    COLOR_LIGHT_BLUE(31,	"Color Light-Blue",				5,			Spellcategory.TRANSFIGURATION,		4,Arrays.asList(MagicMovement.JAB), 10, false),
    COLOR_MAGENTA(32,		"Color Magenta",		        5,			Spellcategory.TRANSFIGURATION,		4,Arrays.asList(MagicMovement.JAB), 10, false),
    COLOR_ORANGE(33,		"Color Orange",			        5,			Spellcategory.TRANSFIGURATION,		4,Arrays.asList(MagicMovement.JAB), 10, false),
    COLOR_WHITE(34,			"Color White",			        5,			Spellcategory.TRANSFIGURATION,		4,Arrays.asList(MagicMovement.JAB), 10, false),
    ILLAGER(35,				"Illager",						20,			Spellcategory.ATTACK,		8,Arrays.asList(MagicMovement.UP,MagicMovement.JAB,MagicMovement.LEFT,MagicMovement.DOWN_LEFT,MagicMovement.DOWN_RIGHT,MagicMovement.RIGHT), 37, true),
    LEVITA_COBIDODO(36,     "Levita Cobidodo",              10,         Spellcategory.TRANSFIGURATION,   5,Arrays.asList(MagicMovement.UP_RIGHT,MagicMovement.DOWN_RIGHT,MagicMovement.UP), 19, false),
	OSSEUS_PULVERIS(38,		"Osseus Pulveris",							20,			Spellcategory.ATTACK,		7,Arrays.asList(MagicMovement.DOWN_RIGHT,MagicMovement.UP,MagicMovement.UP,MagicMovement.DOWN_RIGHT), 25, false),
	ZOMBIE_HEALING(39,		"Sanatio Tabes",				30,			Spellcategory.HEALING,		8,Arrays.asList(MagicMovement.JAB,MagicMovement.DOWN_LEFT,MagicMovement.UP,MagicMovement.JAB), 33, false ),
	TABUS(40,				"Tabus",						30,			Spellcategory.CURSE,		8,Arrays.asList(MagicMovement.JAB,MagicMovement.DOWN_RIGHT,MagicMovement.UP,MagicMovement.JAB), 25, true),
	NECRO(41,				"Nekromanten-Zauber",			30,			Spellcategory.TRANSFIGURATION,		8,Arrays.asList(MagicMovement.JAB,MagicMovement.UP,MagicMovement.DOWN_LEFT,MagicMovement.RIGHT,MagicMovement.RIGHT,MagicMovement.UP_RIGHT), 43, true),
	ACCIO(42,				"Accio",						5,			Spellcategory.CHARM,		6,Arrays.asList(MagicMovement.UP,MagicMovement.JAB), 19, false),
	RINGELPFLANZE(43,		"Ringelpflanze",				10,			Spellcategory.ATTACK,		6,Arrays.asList(MagicMovement.RIGHT,MagicMovement.UP_LEFT,MagicMovement.UP_RIGHT), 26, false),
	RIDICULLUS(44,			"Ridicullus",					20,			Spellcategory.TRANSFIGURATION,		10,Arrays.asList(MagicMovement.RIGHT,MagicMovement.UP,MagicMovement.DOWN,MagicMovement.DOWN_RIGHT), 45, false),
	STUPOR(45,				"Stupor",						20,			Spellcategory.ATTACK,		5,Arrays.asList(MagicMovement.LEFT,MagicMovement.UP_RIGHT,MagicMovement.DOWN_RIGHT,MagicMovement.LEFT), 50, false),
	DISPENDIUM(46,			"Dispendium",					10,			Spellcategory.ATTACK,		3,Arrays.asList(MagicMovement.DOWN_LEFT,MagicMovement.RIGHT,MagicMovement.JAB), 25, false),
	ANTIDOTUM(47,			"Antidotum",					20,			Spellcategory.HEALING,		3,Arrays.asList(MagicMovement.UP,MagicMovement.DOWN_RIGHT,MagicMovement.RIGHT), 25, false),
	IMPETUS(48,				"Impetus",						20,			Spellcategory.ATTACK,		6,Arrays.asList(MagicMovement.DOWN,MagicMovement.UP,MagicMovement.UP,MagicMovement.LEFT), 30, false),
	SOULREAPING(49,			"Soulreaping",					50,			Spellcategory.CURSE,		12,Arrays.asList(MagicMovement.DOWN,MagicMovement.JAB,MagicMovement.UP_RIGHT,MagicMovement.RIGHT,MagicMovement.DOWN_LEFT,MagicMovement.UP,MagicMovement.UP), 80, true),
	MODERATIO_AUCTORIS(50,	"Moderatio Auctoris",			45,			Spellcategory.CHARM,		8,Arrays.asList(MagicMovement.RIGHT,MagicMovement.UP,MagicMovement.LEFT,MagicMovement.DOWN), 60, false),
	LIFEDONATING(51,	"Lifedonating",				    10,			Spellcategory.HEALING,		6,Arrays.asList(MagicMovement.JAB,MagicMovement.DOWN,MagicMovement.JAB,MagicMovement.LEFT,MagicMovement.JAB), 20, false),
	/**
	 * Declared out of id order, so ordinal() and id differ here: this constant has ordinal 51 but
	 * id 37, and OSSEUS_PULVERIS has ordinal 37 but id 38. Code that persists or looks up spells
	 * must use getId and getSpell, not ordinals.
	 */
	CUSTOM_PARTIKEL(37,		"Custom Partikel",				10,			Spellcategory.TRANSFIGURATION,		6,Arrays.asList(MagicMovement.JAB,MagicMovement.UP,MagicMovement.DOWN,MagicMovement.DOWN_LEFT,MagicMovement.UP_RIGHT,MagicMovement.DOWN_RIGHT), 30, false),
    ENGINE(52,				"Engine",						10,			Spellcategory.TRANSFIGURATION,		6,Arrays.asList(MagicMovement.JAB,MagicMovement.UP_RIGHT,MagicMovement.DOWN_RIGHT,MagicMovement.DOWN_LEFT,MagicMovement.UP_LEFT),  30, false);
	
	private final int id;
	/**
	 * Java constructs enum constants before it initializes later static fields, so this map is
	 * still null while the constructors run. That is why it is filled in the static block below
	 * rather than in the constructor.
	 */
	public static final Map<Integer, Spell> BY_ID = Maps.<Integer, Spell>newHashMap();
	private final String spellname;
	private final int manacost;
	private final Spellcategory category;
	private final int minLevel;
	private final List<MagicMovement> movements;
	private final int minSkill;
	private final boolean darkMagic;
	
	static {
		// every id is unique, so each spell can be looked up by its id
		for (Spell spell : values()) {
			// HashMap.put overwrites on a repeated key. If two constants shared an id, the
			// later-declared one would win, and the earlier one could not be reached through
			// getSpell.
			BY_ID.put(spell.id, spell);
		}
	}
	
	/**
	 * Stores the arguments exactly as given, with no range or null checks. The movement list is
	 * kept by reference.
	 */
	private Spell(int id, String name, int manacost, Spellcategory category, int minLevel, List<MagicMovement> movements, int minSkill, boolean darkMagic) {
		this.id = id;
		this.spellname = name;
		this.manacost = manacost;
		this.category = category;
		this.minLevel = minLevel;
		this.movements = movements;
		this.minSkill = minSkill;
		this.darkMagic = darkMagic;
	}
	
	/**
	 * Returns the fixed-size list built by Arrays.asList itself. On that list, add and remove
	 * throw UnsupportedOperationException, while set changes this spell's sequence for every
	 * caller.
	 */
	public List<MagicMovement> getMovements() {
		return movements;
	}
	
	public int getMinLevel() {
		return this.minLevel;
	}
	
	/**
	 * The skill threshold that castSpell checks. It is separate from getMinLevel, which nothing in
	 * this enum consults.
	 */
	public int getMinSkill() {
		return this.minSkill;
	}
	
	public int getId() {
		return this.id;
	}
	
	/**
	 * Resolves through BY_ID, so any unassigned id, such as -1 or 53, yields null. Id 37 yields
	 * CUSTOM_PARTIKEL even though that constant is declared near the end.
	 */
	public static Spell getSpell(int id2) {
		return BY_ID.get(id2);
	}
	
	/**
	 * Returns the human-readable name from the table, not the constant's name(). getBook shows
	 * this value but stores name() in the NBT data.
	 */
	public String getName() {
		return this.spellname;
	}
	
	public int getManaCost() {
		return this.manacost;
	}
	
	/**
	 * Only the wizard's skill for this particular spell is compared here, and mana cost and
	 * minimum level are not read. For example, HEALING with a skill of 19 returns without doing
	 * anything, while a skill of 20 reaches Spells.healspell.
	 */
	public void castSpell(Wizard w, WandCore core) {
		if(w.getSkillLevel(this) >= this.minSkill) {
		        // Each constant maps to exactly one Spells method. There is no default branch, so
		        // a constant without a case would pass through the switch and casting it would
		        // have no effect.
		        switch(this) {
		        case HEALING:
		        	Spells. healspell(w,core);
		            break;
		        case PROTECTION:
		        	Spells.protectionspell(w,core);
		            break;
		        case FIRE:
		        	Spells.firespell(w,core);
		            break;
		        case KNOCKBACK:
		        	Spells.knockbackspell(w,core);
		            break;
		        case DAMAGE:
		        	Spells.damagespell(w,core);
		        	break;
		        case MINING:
		        	Spells.miningspell(w,core);
		        	break;
		        case PORTKEY:
		        	Spells.portkeyspell(w,core);
		        	break;
		        case TICKLE_CHARM:
		        	Spells.ticklecursespell(w,core);
		        	break;
		        case BOMBARDA:
		        	Spells.bombardaspell(w,core);
		        	break;
		        case HEXENZAUBER:
		        	Spells.hexenzauberspell(w,core);
		        	break;
		        case BLINDNESS_HEX:
		        	Spells.hex_of_blindness_spell(w,core);
		        	break;
		        case MAGIC_CRAFTING:
		        	Spells.magiccraftingspell(w,core);
		        	break;
		        case UNDERWATER:
		        	Spells.underwaterbubblespell(w,core);
		        	break;
		        case GROW:
		        	Spells.growingspell(w,core);
		        	break;
		        case PATRONUS:
		        	Spells.patronusspell(w,core);
		        	break;
		        case ELDER_CURSE:
		        	Spells.eldercurse(w,core);
		        	break;
		        case LIFESTEALING:
		        	Spells.lifeStealspell(w, core);
		        	break;
		        case PETRIFICUS_TOTALUS:
		        	Spells.petrificus_totalus(w, core);
		        	break;
		        case CRUCIATUS:
		        	Spells.cruciatus_curse(w, core);
		        	break;
		        case COLOR_BLACK:
			    case COLOR_RED:
		        case COLOR_GREEN:
		        case COLOR_BROWN:
		        case COLOR_BLUE:
		        case COLOR_PURPLE:
		        case COLOR_CYAN:
		        case COLOR_LIGHT_GRAY:
		        case COLOR_GRAY:
		        case COLOR_PINK:
		        case COLOR_LIME:
		        case COLOR_YELLOW:
		        case COLOR_LIGHT_BLUE:
				case COLOR_MAGENTA:
		        case COLOR_ORANGE:
		        case COLOR_WHITE:
		        	// All sixteen colour constants share one handler, which receives this so it
		        	// can tell which colour was cast.
		        	Spells.colorspell(w, core, this);
		        	break;
		        case ILLAGER:
		        	Spells.illagerSpell(w, core);
		        	break;
		        case LEVITA_COBIDODO:
					Spells.levita_cobidodo_spell(w, core);
					break;
				case OSSEUS_PULVERIS:
					Spells.osseuspulverisspell(w, core);
					break;
				case ZOMBIE_HEALING:
		        	Spells.zombiehealspell(w, core);
		        	break;
				case TABUS:
					Spells.tabusspell(w, core);
					break;
				case NECRO:
					Spells.necrospell(w, core);
					break;
				case ACCIO:
					Spells.acciospell(w, core);
					break;
				case RINGELPFLANZE:
					Spells.ringelpflanzenspell(w, core);
					break;
				case RIDICULLUS:
					Spells.ridicullusspell(w, core);
					break;
				case STUPOR:
					Spells.stuporspell(w, core);
					break;
				case DISPENDIUM:
					Spells.dispendiumspell(w, core);
					break;
				case ANTIDOTUM:
					Spells.antidotumspell(w, core);
					break;
				case IMPETUS:
					Spells.impetusspell(w, core);
					break;
				case SOULREAPING:
					Spells.soulreapingspell(w, core);
					break;
				case MODERATIO_AUCTORIS:
					Spells.moderatio_auctoris_spell(w, core);
					break;
				case LIFEDONATING:
					Spells.lifedonatingspell(w, core);
					break;
				case CUSTOM_PARTIKEL:
					Spells.customPratikelSpell(w, core);
					break;
				case ENGINE:
					Spells.engineSpell(w, core);
					break;
		        }
		}			
	}	
	
	/**
	 * Builds a single enchanted book that teaches this spell. The display name and lore are set
	 * through Bukkit's ItemMeta, while the spell data goes into raw NBT through the server's
	 * internal item type.
	 */
	public ItemStack getBook() {
		ItemStack stack = new ItemStack(Material.ENCHANTED_BOOK, 1);
		ItemMeta meta = stack.getItemMeta();
		// The § sequences are Minecraft chat formatting codes that colour the fixed "Zauberbuch"
		// label and the spell name after the separator.
		meta.setDisplayName("§d"+"Zauberbuch"+" §7| "+"§d"+this.spellname);
		String darktag = "§b°";
		// The marker text is the same ° either way. Only its colour code changes, so dark-magic
		// books differ just in the colour of the marker.
		if(this.darkMagic) {
			darktag = "§5°";
		}
		// The lore is a single line made of the display name, the category's tag and the coloured
		// marker.
		meta.setLore(Arrays.asList("§7"+this.spellname+" "+this.category.getTag()+" "+darktag));
		
		// The meta must be applied before the conversion below, because asNMSCopy copies the stack
		// as it is at that moment.
		stack.setItemMeta(meta);
		
		net.minecraft.server.v1_13_R2.ItemStack nmsItem = CraftItemStack.asNMSCopy(stack);
        // An existing tag is reused because it already holds the display name and lore set above.
        // Starting from a new compound would drop them.
        NBTTagCompound compound = (nmsItem.hasTag()) ? nmsItem.getTag(): new NBTTagCompound();
        
        //add custom nbt data to the tag.
        NBTTagCompound spellbookdata = new NBTTagCompound();
        // Stores the enum constant's name, such as "HEALING", rather than the id or the display
        // name. Renaming a constant therefore changes what newly created books carry.
        spellbookdata.setString("spell", this.name());
        // Every new book starts with the string "NONE" under this key.
        spellbookdata.setString("activeSpell", "NONE");
        
        // set replaces any "spellbookdata" entry that the tag already had.
        compound.set("spellbookdata", spellbookdata);
        nmsItem.setTag(compound);
        
        //your item with custom data
        stack = CraftItemStack.asBukkitCopy(nmsItem);
		
		// The returned stack is the copy converted back from the NMS item, not the stack created
		// at the top of the method, because only the copy carries the custom compound.
		return stack;
	}
	
	/**
	 * The category supplies the tag text that getBook writes into the lore.
	 */
	public Spellcategory getSpellCategory() {
		return this.category;
	}
	
	/**
	 * Also decides the marker colour in getBook.
	 */
	public boolean isDarkMagic() {
		return this.darkMagic;
	}
}
