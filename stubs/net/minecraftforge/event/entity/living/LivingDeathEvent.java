// Plain stand-in for Forge; not the real loader.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.EntityEvent;

public class LivingDeathEvent extends EntityEvent {
	public LivingDeathEvent(Entity entity) {
		super(entity);
	}
}
