// Plain stand-in for Forge; not the real loader.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;

public class PlayerEvent {
	private final Entity entity;

	public PlayerEvent(Entity entity) {
		this.entity = entity;
	}

	public Entity getEntity() {
		return this.entity;
	}

	public static class PlayerLoggedOutEvent extends PlayerEvent {
		public PlayerLoggedOutEvent(Entity entity) {
			super(entity);
		}
	}
}
