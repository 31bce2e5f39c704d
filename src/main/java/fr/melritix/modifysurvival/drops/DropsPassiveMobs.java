/*
 * Applies the same drop rule as the hostile-mob listener to players and to another set of mob
 * types. For each death, item drops are cleared when "Loots.enabled" is true and the type's own
 * key is false. The checks are independent, and at most one matches a given entity. The
 * configuration is read on every event. Both listeners handle the same death event, and each
 * clears drops only for its own types.
 */
package fr.melritix.modifysurvival.drops;

import fr.melritix.modifysurvival.Main;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class DropsPassiveMobs implements Listener{
	
	private Main main;
	
	public DropsPassiveMobs(Main classmain) {
		main = classmain;
	}
	
	@EventHandler
	public void onDeath(EntityDeathEvent e) {
		
		LivingEntity entity = e.getEntity();
		// Starts at PLAYER so the first block tests player deaths before the variable is
		// reassigned for the mob checks.
		EntityType type = EntityType.PLAYER;
		
		if(main.getConfig().getBoolean("Loots.enabled")) {
			if(isType(entity, type)) {
				// For a player, the cleared list is the set of items the death would have dropped
				// on the ground.
				if(!main.getConfig().getBoolean("Loots.Players")) {
					// Clearing happens inside the event, so the items are removed before they are
					// spawned in the world.
					e.getDrops().clear();
				}
			}
			type = EntityType.MUSHROOM_COW;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.Mooshroom")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.BAT;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.Bat")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.HORSE;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.Horse")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.PIG;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.Pig")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.RABBIT;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.Rabbit")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.SHEEP;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.Sheep")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.SQUID;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.Squid")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.CHICKEN;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.Chicken")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.COW;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.Cow")) {
					e.getDrops().clear();
				}
			}
			// SPIDER is handled here, while CAVE_SPIDER has its own key in the hostile-mob
			// listener.
			type = EntityType.SPIDER;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.Spider")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.DONKEY;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.Donkey")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.LLAMA;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.Llama")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.MULE;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.Mule")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.OCELOT;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.Ocelot")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.PARROT;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.Parrot")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.WOLF;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.Wolf")) {
					e.getDrops().clear();
				}
			}
			type = EntityType.IRON_GOLEM;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.IronGolem")) {
					e.getDrops().clear();
				}
			}
			// The config key "SnowGolem" differs from the constant's name; the key string, not the
			// enum name, is what is looked up.
			type = EntityType.SNOWMAN;
			if(isType(entity, type)) {
				if(!main.getConfig().getBoolean("Loots.SnowGolem")) {
					e.getDrops().clear();
				}
			}
		}
	}
	
	/**
	 * Exact enum identity comparison, so it returns true only for the same type constant.
	 */
	private boolean isType(Entity ent, EntityType type) {
		if(ent.getType() == type) {
			return true;
		}else {
			return false;
		}
	}
}
