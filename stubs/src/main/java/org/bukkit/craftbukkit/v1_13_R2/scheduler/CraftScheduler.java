// Stand-in of the Minecraft 1.13.2 server (CraftBukkit): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_13_R2.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/** Runs tasks only as the server's ticks advance; a task made during a tick waits for the next. */
public class CraftScheduler implements BukkitScheduler {
	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;
	private int ids;

	private final class Task implements BukkitTask {
		final int id = ++ids;
		final Plugin owner;
		final Runnable runnable;
		final long period;
		long nextRun;
		boolean cancelled;

		Task(Plugin owner, Runnable runnable, long delay, long period) {
			if (!owner.isEnabled()) {
				throw new IllegalStateException("Plugin attempted to register task while disabled");
			}
			this.owner = owner;
			this.runnable = runnable;
			this.period = period;
			this.nextRun = currentTick + Math.max(delay, 0);
		}

		@Override
		public int getTaskId() {
			return id;
		}

		@Override
		public boolean isCancelled() {
			return cancelled;
		}

		@Override
		public void cancel() {
			cancelled = true;
		}
	}

	private Task schedule(Plugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task(plugin, runnable, delay, period);
		tasks.add(task);
		return task;
	}

	@Override
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return schedule(plugin, task, delay, -1).getTaskId();
	}

	@Override
	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return schedule(plugin, task, delay, -1);
	}

	@Override
	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		// A negative period makes the task repeat every tick here; CraftBukkit runs such a task
		// once and turns only zero into one tick.
		return schedule(plugin, task, delay, Math.max(period, 1));
	}

	@Override
	public void cancelTasks(Plugin plugin) {
		tasks.forEach(task -> task.cancelled |= task.owner == plugin);
	}

	/** One server tick: runs every task that is due. */
	public void mainThreadHeartbeat() {
		currentTick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.cancelled || task.nextRun > currentTick) {
				continue;
			}
			// Only RuntimeException is caught, and it is printed to stderr, so an Error escapes
			// the tick; CraftBukkit catches any Throwable and logs it to the plugin's logger.
			try {
				task.runnable.run();
			} catch (RuntimeException ex) {
				System.err.println("Task #" + task.id + " for " + task.owner.getName() + " generated an exception");
				ex.printStackTrace();
			}
			if (task.period > 0) {
				task.nextRun = currentTick + task.period;
			} else {
				task.cancelled = true;
			}
		}
		tasks.removeIf(task -> task.cancelled);
	}
}
