/*
 * Starts and stops the plugin and holds the state shared by the listeners. On enable it loads the
 * YAML config into the static file and cfg fields, registers the event listeners, loads
 * bookshelves and adds crafting recipes. It then rebuilds Wizard objects for players who are
 * already online, reading the "players" section in the format written by
 * PlayerQuitEventListener.saveWizard. On disable it saves each online player through saveWizard,
 * which rewrites the config file, and then saves bookshelves. The config is loaded before any
 * listener is registered, so the join and quit listeners always find cfg set.
 */
package me.MaRu.nichtplugin2;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	public static final String CRAFTING_BOOK_TAG = "§k1234§r§dZauberbuch";
	public static final String CRAFTING_SPELL_TAG = "§k1234§r§dZauberspruch";
	
	public static LinkedList<Player> spellProteced = new LinkedList<Player>();
	public static LinkedList<Player> onlineWizards = new LinkedList<Player>();
	/**
	 * PlayerMoveEventListener cancels every move of a player in this list, so membership means the
	 * player cannot move. The check uses the list's contains, so the same Player object must be
	 * matched.
	 */
	public static LinkedList<Player> stunnedPlayers = new LinkedList<Player>();
	
	public static File file;
	public static FileConfiguration cfg;
	
	public static Main instance;
	/**
	 * Static getInstance returns null until this constructor has run; scheduler tasks elsewhere
	 * pass it as the owning plugin.
	 */
	public Main() {
		instance = this;
	}
	public static Main getInstance() {
		return instance;
	}
	public static final boolean DEBUG = false;
	
	@Override
	public void onEnable() {
		// saveDefaultConfig only writes the bundled config if none exists; the config is then read
		// from a fixed path under plugins/, and saveWizard writes back to that same file.
		saveDefaultConfig();
		file = new File("plugins/NichtPlugin", "config.yml");
		cfg = YamlConfiguration.loadConfiguration(file);
		
		Bukkit.getPluginManager().registerEvents(new PlayerInteractEventListener(), this);
		Bukkit.getPluginManager().registerEvents(new PrepareItemCraftEventListener(), this );
		Bukkit.getPluginManager().registerEvents(new EntityDamageEventListener(), this );
		Bukkit.getPluginManager().registerEvents(new EntityDeathEventListener(), this );
		Bukkit.getPluginManager().registerEvents(new PlayerJoinEventListener(), this );
		Bukkit.getPluginManager().registerEvents(new PlayerQuitEventListener(), this );
		Bukkit.getPluginManager().registerEvents(new WeatherChangeEventListener(), this );
		Bukkit.getPluginManager().registerEvents(new PlayerInteractAtEntityEventListener(), this );
		Bukkit.getPluginManager().registerEvents(new EntityTargetEntityEventListener(), this );
		Bukkit.getPluginManager().registerEvents(new BlockBreakEventListener(), this );
		Bukkit.getPluginManager().registerEvents(new InventoryCloseEventListener(), this );
		Bukkit.getPluginManager().registerEvents(new EntityDamageByEntityEventListener(), this );
		Bukkit.getPluginManager().registerEvents(new PlayerMoveEventListener(), this );
		Bukkit.getPluginManager().registerEvents(new CraftItemEventListener(), this );
		Bukkit.getPluginManager().registerEvents(new PlayerDropItemEventListener(), this );
		Bukkit.getPluginManager().registerEvents(new BlockPlaceEventListener(), this );
		
		BookShelfs.loadBookShelfsFromCFG();
		
		addRecipes();
		//Reload wizard data for players already online
		if(!getServer().getOnlinePlayers().isEmpty()) {
			// Keys in this section are player UUID strings, and each online player is compared
			// against every key.
			ConfigurationSection section = cfg.getConfigurationSection("players");
			if(section!=null) {
				if(!section.getKeys(false).isEmpty()) {
					for(Player p : getServer().getOnlinePlayers()) {
						String puuid = p.getUniqueId().toString();
						for(String key : section.getKeys(false)) {
							NichtPlayer np = NichtPlayer.getPlayer(p.getUniqueId());
							PlayerQuitEventListener.saveWizard(np);
							if(puuid.equals(key)) {
								// getInt returns 0 for a missing value, so a partial entry still
								// builds a Wizard, with zeros for the missing numbers.
								int spirit = section.getInt("."+key+".spirit");
								int regeneration = section.getInt("."+key+".regeneration");
								int mana = section.getInt("."+key+".mana");
								int manaSpent = section.getInt("."+key+".manaSpent");
								int darkManaSpent = section.getInt("."+key+".darkManaSpent");
								HashMap<Spell,Integer> skills = new HashMap<Spell,Integer>();
								List<String> hashmapData = section.getStringList("."+key+".skills");
								for(String rawData : hashmapData) {
									// Each skill entry is a "name:level" string; an entry written
									// as name:2 maps the Spell with that name to level 2. An
									// unknown name or a non-numeric level throws, which ends
									// onEnable at that point.
									String[] raw = rawData.split(":");
									skills.put(Spell.valueOf(raw[0]), Integer.valueOf(raw[1]));
								}
								Wizard w = new Wizard(p, spirit, regeneration, mana, manaSpent, darkManaSpent);
								w.setSkillMap(skills);
							}
						}
					}
				}
			}
		}
	}
	@Override
	public void onDisable() {
		// Each saveWizard call sets this player's values and rewrites the whole config file.
		for(Player p : getServer().getOnlinePlayers()) {
			NichtPlayer np = NichtPlayer.getPlayer(p.getUniqueId());
			PlayerQuitEventListener.saveWizard(np);
		}
		BookShelfs.saveBookShelfsToCFG();
	}
	
	/**
	 * Registers two shapeless recipes whose results are recognised only by their display-name
	 * tags. It also registers the shaped recipes of the WoodType and WandCore constants whose
	 * getRecipe result is not null.
	 */
	public void addRecipes() {
		ItemStack s = new ItemStack(Material.ENCHANTED_BOOK,1);
		ItemMeta m = s.getItemMeta();
		m.setDisplayName(CRAFTING_BOOK_TAG);
		s.setItemMeta(m);
		// Dragon's breath plus an enchanted book yields an enchanted book named with
		// CRAFTING_BOOK_TAG.
		ShapelessRecipe r = new ShapelessRecipe(s);
		r.addIngredient(Material.DRAGON_BREATH);
		r.addIngredient(Material.ENCHANTED_BOOK);
		Bukkit.addRecipe(r);
		//PAPER spell recipe
		ItemStack paper = new ItemStack(Material.PAPER,1);
		ItemMeta paperMeta = paper.getItemMeta();
		paperMeta.setDisplayName(CRAFTING_SPELL_TAG);
		paper.setItemMeta(paperMeta);
		// A single enchanted book on its own yields one paper named with CRAFTING_SPELL_TAG.
		ShapelessRecipe rPaper = new ShapelessRecipe(paper);
		rPaper.addIngredient(Material.ENCHANTED_BOOK);
		Bukkit.addRecipe(rPaper);
		
		for(WoodType woodtype : WoodType.values()) {
			ShapedRecipe wandwoodrecipe = woodtype.getRecipe();
			// Constants with no recipe return null and are skipped.
			if(wandwoodrecipe != null)
				Bukkit.addRecipe(wandwoodrecipe);
		}
		for(WandCore core : WandCore.values()) {
			ShapedRecipe corerecipe = core.getRecipe();
			if(corerecipe != null)
				Bukkit.addRecipe(corerecipe);
		}
	}
}
