package me.MaRu.nichtplugin2;

import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.weather.WeatherChangeEvent;

public class WeatherChangeEventListener implements Listener {

	/**
	 * A change to rain in any world is cancelled, and thunder is switched off.
	 */
	@EventHandler
	public void onWeatherChange(WeatherChangeEvent e) {
		World w = e.getWorld();
		w.setThundering(false);
		e.setCancelled(e.toWeatherState());
	}
}
