// Stand-in for the Bukkit API, which no registry serves here: an entity that can die.
package org.bukkit.entity;

public class LivingEntity extends Entity {

	public LivingEntity(EntityType type) {
		super(type);
	}
}
