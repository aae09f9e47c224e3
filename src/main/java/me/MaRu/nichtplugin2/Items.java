/*
 * Builds three custom items on demand: a written spell book naming the enchanted book for each
 * spell, a written portkey instruction book, and a rabbit's foot with a custom name. Each call
 * makes a new ItemStack, edits its meta and sets the meta back.
 */
package me.MaRu.nichtplugin2;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class Items {

	public static ItemStack getAllwissend() {
		ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
		// The meta is a copy, so the edits reach the item only through setItemMeta.
		BookMeta bm = (BookMeta) book.getItemMeta();
		bm.setTitle("Zauberbuch");
		bm.setAuthor("--------");
		bm.setDisplayName("Spells");
		List<String> bpages = new ArrayList<>();
		// A component page where a click turns to page 1 and hovering shows a short text.
		BaseComponent[] page = new ComponentBuilder("Click me").event(new ClickEvent(ClickEvent.Action.CHANGE_PAGE, "1"))
				.event(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("Zu Seite 1!").create()))
				.create();
		bpages.add("§lSpells:" + "\n" + "§0Heilung:" + "\n" + "Verzauberungsbuch: Mending" + "\n" + "\n" + "Schutz:"
				+ "\n" + "Verzauberungsbuch: Protection" + "\n"+ "\n" + "Feuer: " + "\n" + "Verzauberungsbuch: Fire");
		bpages.add("Rückstoß:" + "\n" + "Verzauberungsbuch: Knockback" + "\n"+ "\n" + "Schaden: " + "\n" + "Verzauberungsbuch: Damage_all" 
				+ "\n" + "\n" + "Bergbau: " + "\n" + "Verzauberungsbuch: Dig_speed");
		bpages.add("Portschlüssel:" + "\n" + "Verzauberungsbuch: Vanishing_curse" + "\n"+ "\n" + "Pflanzen:" + "\n" + "Verzauberungsbuch: Durability" 
				+ "\n" + "\n" + "Kitzel-Fluch:" + "\n" + "Verzauberungsbuch: Damage_undead");
		bpages.add("Bombarda:" + "\n" + "Verzauberungsbuch: Protection_explosions" + "\n"+ "\n" + "Hexenzauber:" + "\n" + "Verzauberungsbuch: Loyalty" 
				+ "\n" + "\n" + "Blindheits-Fluch" + "\n" + "Verzauberungsbuch: Arrow_infinite");
		// The four plain pages are set first, so the clickable page added next becomes page five.
		bm.setPages(bpages);
		bm.spigot().addPage(page);
		book.setItemMeta(bm);
		return book;
	}
	
	
	public static ItemStack getPortKey() {
		ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
		BookMeta bm = (BookMeta) book.getItemMeta();
		bm.setTitle("Zauberbuch");
		bm.setAuthor("--------");
		bm.setDisplayName("Portkey");
		List<String> bpages = new ArrayList<>();
		bpages.add("Der Portkey Zauber ist dient dazu sich schnell von einem Ort zum nächsten bewegen zu können. Dazu muss zunächst ein Monument erbaut, welches auf den nachfolgenden Seiten erläutert wird.");
		bpages.add("Zunächt muss ein 6 Blöcke großer Radius mit Steinziegeln gebaut werden.");
		bm.setPages(bpages);
		book.setItemMeta(bm);
		return book;
	}
	
	/**
	 * Rabbit's foot with a custom display name, dropped by BlockBreakEventListener from wheat.
	 */
	public static ItemStack getBohne() {
		ItemStack item = new ItemStack(Material.RABBIT_FOOT);
		ItemMeta m = item.getItemMeta();
		m.setDisplayName("Zauberbohne");
		item.setItemMeta(m);
		return item;
	}
}
