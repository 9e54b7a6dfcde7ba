// Plain stand-in for Forge; not the real loader.
package net.minecraftforge.event;

import net.minecraft.world.entity.Entity;

public class TickEvent {
	public enum Phase {
		START, END
	}

	public static class PlayerTickEvent extends TickEvent {
		public final Phase phase;
		public final Entity player;

		public PlayerTickEvent(Phase phase, Entity player) {
			this.phase = phase;
			this.player = player;
		}
	}
}
