/*
 * Shows a player a title and subtitle with fade-in, stay and fade-out times, or puts one line of
 * legacy-formatted text on the action bar.
 */
package me.MaRu.nichtplugin2;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

/**
 * Titles and action bar text, through what the server offers.
 */
public class ActionbarUtils {

	public static void sendTitle(Player p, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		p.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
	}

	public static void setActionbar(Player p, String text) {
		p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(text));
	}
}
