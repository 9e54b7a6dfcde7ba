// Plain stand-in for Minecraft; not the real game.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
	private final DimensionDataStorage dataStorage;

	/**
	 * Takes the dimension key and storage directly; Minecraft's constructor needs the server,
	 * level data and more, and gets storage from the chunk source.
	 */
	public ServerLevel(ResourceKey<Level> dimension, DimensionDataStorage dataStorage) {
		super(dimension);
		this.dataStorage = dataStorage;
	}

	public DimensionDataStorage m_8895_() {
		return this.dataStorage;
	}
}
