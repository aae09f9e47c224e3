// Stand-in of the Minecraft 1.13.2 server (CraftBukkit): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_13_R2.entity;

import java.util.ArrayList;
import java.util.Collection;

import net.minecraft.server.v1_13_R2.EntityLiving;

import org.bukkit.craftbukkit.v1_13_R2.CraftServer;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Villager;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** A living entity; the kinds below add only their type to what every mob here keeps. */
public class CraftLivingEntity extends CraftEntity implements LivingEntity {
	private int age, domestication, maxDomestication = 100, conversionTime = -1;
	private double jumpStrength = 0.7;
	private Villager.Profession profession = Villager.Profession.FARMER;
	private boolean awake = true;
	private LivingEntity target;

	public CraftLivingEntity(CraftServer server, EntityLiving entity) {
		super(server, entity);
	}

	@Override
	public EntityLiving getHandle() {
		return (EntityLiving) entity;
	}

	@Override
	public double getHealth() {
		return getHandle().health;
	}

	@Override
	public void setHealth(double health) {
		if (health < 0 || health > getMaxHealth()) {
			throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + "(" + health + ")");
		}
		getHandle().health = health;
	}

	@Override
	public double getMaxHealth() {
		return getHandle().maxHealth;
	}

	@Override
	public void damage(double amount) {
		// Subtracts straight from health, floored at zero; CraftBukkit runs the amount through the
		// entity's damage handling, with events, armor and death.
		getHandle().health = Math.max(0, getHandle().health - amount);
	}

	@Override
	public boolean addPotionEffect(PotionEffect effect) {
		return addPotionEffect(effect, false);
	}

	/** A weaker or shorter effect does not replace a present one unless forced. */
	@Override
	public boolean addPotionEffect(PotionEffect effect, boolean force) {
		// CraftBukkit refuses any unforced effect while one of the same type is present; this stub
		// replaces it whenever the new one is at least as strong and, at equal amplifier, at least
		// as long.
		PotionEffect present = getHandle().effects.get(effect.getType());
		if (present != null && !force && (present.getAmplifier() > effect.getAmplifier()
				|| present.getAmplifier() == effect.getAmplifier() && present.getDuration() > effect.getDuration())) {
			return false;
		}
		getHandle().effects.put(effect.getType(), effect);
		return true;
	}

	@Override
	public boolean hasPotionEffect(PotionEffectType type) {
		return getHandle().effects.containsKey(type);
	}

	@Override
	public PotionEffect getPotionEffect(PotionEffectType type) {
		return getHandle().effects.get(type);
	}

	@Override
	public void removePotionEffect(PotionEffectType type) {
		getHandle().effects.remove(type);
	}

	@Override
	public void setRemainingAir(int ticks) {
		getHandle().remainingAir = ticks;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public boolean isAdult() {
		return age >= 0;
	}

	public void setBaby(boolean baby) {
		age = baby ? -24000 : Math.max(age, 0);
	}

	public int getDomestication() {
		return domestication;
	}

	public void setDomestication(int level) {
		this.domestication = level;
	}

	public int getMaxDomestication() {
		return maxDomestication;
	}

	public void setMaxDomestication(int level) {
		this.maxDomestication = level;
	}

	public double getJumpStrength() {
		return jumpStrength;
	}

	public void setJumpStrength(double strength) {
		this.jumpStrength = strength;
	}

	public Villager.Profession getProfession() {
		return profession;
	}

	public void setVillagerProfession(Villager.Profession profession) {
		this.profession = profession;
	}

	public int getConversionTime() {
		return conversionTime;
	}

	public void setConversionTime(int time) {
		this.conversionTime = time;
	}

	public void setAwake(boolean awake) {
		this.awake = awake;
	}

	public LivingEntity getTarget() {
		return target;
	}

	public void setTarget(LivingEntity target) {
		this.target = target;
	}

	/** The entity of the kind its handle's type names. */
	public static CraftLivingEntity create(CraftServer server, EntityLiving handle) {
		// Types not listed get a plain living entity here, so casts to their own interfaces fail;
		// CraftBukkit has a class for every living type.
		switch (handle.type) {
		case BAT: return new CraftBat(server, handle);
		case CHICKEN: return new CraftChicken(server, handle);
		case COW: return new CraftCow(server, handle);
		case HORSE: return new CraftHorse(server, handle);
		case LLAMA: return new CraftLlama(server, handle);
		case OCELOT: return new CraftOcelot(server, handle);
		case PARROT: return new CraftParrot(server, handle);
		case PHANTOM: return new CraftPhantom(server, handle);
		case PIG: return new CraftPig(server, handle);
		case PIG_ZOMBIE: return new CraftPigZombie(server, handle);
		case RABBIT: return new CraftRabbit(server, handle);
		case SHEEP: return new CraftSheep(server, handle);
		case SKELETON: return new CraftSkeleton(server, handle);
		case SPIDER: return new CraftSpider(server, handle);
		case VILLAGER: return new CraftVillager(server, handle);
		case WITCH: return new CraftWitch(server, handle);
		case WOLF: return new CraftWolf(server, handle);
		case ZOMBIE_HORSE: return new CraftZombieHorse(server, handle);
		case ZOMBIE_VILLAGER: return new CraftZombieVillager(server, handle);
		default: return new CraftLivingEntity(server, handle);
		}
	}

	static class CraftBat extends CraftLivingEntity implements org.bukkit.entity.Bat {
		CraftBat(CraftServer s, EntityLiving h) { super(s, h); }
	}

	static class CraftChicken extends CraftLivingEntity implements org.bukkit.entity.Chicken {
		CraftChicken(CraftServer s, EntityLiving h) { super(s, h); }
	}

	static class CraftCow extends CraftLivingEntity implements org.bukkit.entity.Cow {
		CraftCow(CraftServer s, EntityLiving h) { super(s, h); }
	}

	static class CraftHorse extends CraftLivingEntity implements org.bukkit.entity.Horse {
		CraftHorse(CraftServer s, EntityLiving h) { super(s, h); }
	}

	static class CraftLlama extends CraftLivingEntity implements org.bukkit.entity.Llama {
		CraftLlama(CraftServer s, EntityLiving h) { super(s, h); }
	}

	static class CraftOcelot extends CraftLivingEntity implements org.bukkit.entity.Ocelot {
		CraftOcelot(CraftServer s, EntityLiving h) { super(s, h); }
	}

	static class CraftParrot extends CraftLivingEntity implements org.bukkit.entity.Parrot {
		CraftParrot(CraftServer s, EntityLiving h) { super(s, h); }
	}

	static class CraftPhantom extends CraftLivingEntity implements org.bukkit.entity.Phantom {
		CraftPhantom(CraftServer s, EntityLiving h) { super(s, h); }
	}

	static class CraftPig extends CraftLivingEntity implements org.bukkit.entity.Pig {
		CraftPig(CraftServer s, EntityLiving h) { super(s, h); }
	}

	static class CraftPigZombie extends CraftLivingEntity implements org.bukkit.entity.PigZombie {
		CraftPigZombie(CraftServer s, EntityLiving h) { super(s, h); }
	}

	static class CraftRabbit extends CraftLivingEntity implements org.bukkit.entity.Rabbit {
		CraftRabbit(CraftServer s, EntityLiving h) { super(s, h); }
	}

	static class CraftSheep extends CraftLivingEntity implements org.bukkit.entity.Sheep {
		CraftSheep(CraftServer s, EntityLiving h) { super(s, h); }
	}

	static class CraftSkeleton extends CraftLivingEntity implements org.bukkit.entity.Skeleton {
		CraftSkeleton(CraftServer s, EntityLiving h) { super(s, h); }
	}

	static class CraftSpider extends CraftLivingEntity implements org.bukkit.entity.Spider {
		CraftSpider(CraftServer s, EntityLiving h) { super(s, h); }
	}

	static class CraftVillager extends CraftLivingEntity implements org.bukkit.entity.Villager {
		CraftVillager(CraftServer s, EntityLiving h) { super(s, h); }
	}

	static class CraftWitch extends CraftLivingEntity implements org.bukkit.entity.Witch {
		CraftWitch(CraftServer s, EntityLiving h) { super(s, h); }
	}

	static class CraftWolf extends CraftLivingEntity implements org.bukkit.entity.Wolf {
		CraftWolf(CraftServer s, EntityLiving h) { super(s, h); }
	}

	static class CraftZombieHorse extends CraftLivingEntity implements org.bukkit.entity.ZombieHorse {
		CraftZombieHorse(CraftServer s, EntityLiving h) { super(s, h); }
	}

	static class CraftZombieVillager extends CraftLivingEntity implements org.bukkit.entity.ZombieVillager {
		CraftZombieVillager(CraftServer s, EntityLiving h) { super(s, h); }
	}
}
