/*
 * Removes the item drops of listed hostile mobs when they die, but only when the config switch
 * "Loots.enabled" is true and that mob's own "Loots.<Mob>" key is false. Each death event reaches
 * onDeath, which runs one independent check per mob type. At most one check can match, because an
 * entity has a single type. The only shared state is the plugin's configuration, which is read
 * anew on every death instead of being cached.
 */
package fr.melritix.modifysurvival.drops;

import fr.melritix.modifysurvival.Main;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class DropsNocifsMobs implements Listener{
	
	/**
	 * Plugin instance used only to read its configuration at each death, so the current in-memory
	 * config values always apply.
	 */
	private Main main;
	
	public DropsNocifsMobs(Main classmain) {
		main = classmain;
	}
	
	@EventHandler
	public void onDeath(EntityDeathEvent e) {
		
		LivingEntity entity = e.getEntity();
		
		// Master switch: when it is false, or absent with no default (Bukkit's getBoolean then
		// yields false), every drop is kept whatever the per-mob keys say.
		if(main.getConfig().getBoolean("Loots.enabled")) {
			// One variable is reassigned before each block; only the block whose constant equals
			// the dead entity's type can act. Example: a creeper dies with Loots.enabled true and
			// Loots.Creeper false, so only the creeper block clears the list and every other block
			// skips.
			EntityType type = EntityType.CAVE_SPIDER;
			if(isType(entity, type)) {
				// The per-mob key is read inverted: true keeps the normal drops, false clears
				// them. A missing key therefore clears drops whenever the master switch is on.
				if(!main.getConfig().getBoolean("Loots.CaveSpider")) {
					// Clearing the event's list in place removes only the item drops; the
					// experience amount is held separately in the event and is left unchanged.
					e.getDrops().clear();
				}
			}
			type = EntityType.PIG_ZOMBIE;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.PigMen")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.ENDERMAN;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.Enderman")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.POLAR_BEAR;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.PolarBear")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.GUARDIAN;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.Guardians")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.ELDER_GUARDIAN;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.ElderGuardian")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.BLAZE;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.Blaze")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.CREEPER;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.Creeper")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.MAGMA_CUBE;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.MagmaCube")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.ENDERMITE;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.Endermite")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.EVOKER;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.Evoker")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.GHAST;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.Ghast")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.SILVERFISH;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.Silverfish")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.SHULKER;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.Shulker")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.SLIME;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.Slime")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.WITCH;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.Witch")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.SKELETON;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.Skeleton")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.STRAY;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.Stray")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.HUSK;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.Husk")) {
					e.getDrops().clear();
				}
			}
			// ZOMBIE, HUSK, ZOMBIE_VILLAGER and PIG_ZOMBIE are distinct constants, so a plain
			// zombie check never covers its variants; each one has its own key.
			type = EntityType.ZOMBIE;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.Zombie")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.VEX;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.Vex")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.VINDICATOR;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.Vindicator")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.WITHER_SKELETON;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.WitherSkeleton")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.ZOMBIE_VILLAGER;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.ZombieVillager")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.WITHER;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.Wither")) {
					e.getDrops().clear();
				}
			}
		}
	}
	
	/**
	 * Exact enum identity test, so it returns true only when the entity's type is that constant,
	 * never for a related type.
	 */
	private boolean isType(Entity ent, EntityType type) {
		if(ent.getType() == type) {
			return true;
		}else {
			return false;
		}
	}
}
