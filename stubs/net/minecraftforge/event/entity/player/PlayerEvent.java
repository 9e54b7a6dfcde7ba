// Plain stand-in for Forge; not the real loader.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.EntityEvent;

public class PlayerEvent extends EntityEvent {
	public PlayerEvent(Entity entity) {
		super(entity);
	}

	public static class PlayerLoggedOutEvent extends PlayerEvent {
		public PlayerLoggedOutEvent(Entity entity) {
			super(entity);
		}
	}
}
