// Plain stand-in for Minecraft; not the real game.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;

public class Level {
	private final ResourceKey<Level> dimension;
	/** Ticks since the world began, 20 a second; the host adds one each tick. */
	public long gameTime;

	public Level(ResourceKey<Level> dimension) {
		this.dimension = dimension;
	}

	public ResourceKey<Level> m_46472_() {
		return this.dimension;
	}

	public long m_46467_() {
		return this.gameTime;
	}
}
