// Plain stand-in for Minecraft; not the real game.
package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

/** A server of one world folder with three levels; it prints each chat line as "name: text". */
public class MinecraftServer {
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final DimensionDataStorage dataStorage;
	private final File timeFile;
	private final PrintStream out;

	public MinecraftServer(File world, PrintStream out) throws IOException {
		this.dataStorage = new DimensionDataStorage(new File(world, "data"));
		this.timeFile = new File(world, "level.dat");
		this.out = out;
		// level.dat here holds only the game time as decimal text, unlike Minecraft's compressed
		// NBT level.dat.
		long gameTime = this.timeFile.exists() ? Long.parseLong(Files.readString(this.timeFile.toPath()).trim()) : 0L;
		// Only these three dimensions exist here, unlike Minecraft, where datapacks can add more.
		for (String name : new String[] {"overworld", "the_nether", "the_end"}) {
			ServerLevel level = new ServerLevel(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", name)), this.dataStorage);
			level.gameTime = gameTime;
			this.levels.put(level.m_46472_(), level);
		}
	}

	public ServerLevel m_129783_() {
		return this.levels.values().iterator().next();
	}

	public ServerLevel m_129880_(ResourceKey<Level> dimension) {
		return this.levels.get(dimension);
	}

	public Collection<ServerLevel> getAllLevels() {
		return this.levels.values();
	}

	public void chat(String receiver, Component message) {
		this.out.println(receiver + ": " + message.getString());
	}

	/** Saves the SavedData that changed, and the game time, into the world folder. */
	public void save() throws IOException {
		this.dataStorage.save();
		Files.writeString(this.timeFile.toPath(), Long.toString(m_129783_().gameTime));
	}
}
