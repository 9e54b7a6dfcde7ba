// Plain stand-in for Minecraft; not the real game.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/** The SavedData of a world, each kept in <name>.dat of its data folder. */
public class DimensionDataStorage {
	private final File folder;
	private final Map<String, SavedData> cache = new HashMap<>();

	public DimensionDataStorage(File folder) {
		this.folder = folder;
	}

	@SuppressWarnings("unchecked")
	public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
		return (T) this.cache.computeIfAbsent(name, ignored -> {
			File file = new File(this.folder, name + ".dat");
			if (!file.exists()) {
				return factory.get();
			}
			// Files hold Java-serialized CompoundTags in this stub, not Minecraft's compressed
			// NBT.
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
				return loader.apply((CompoundTag) in.readObject());
			} catch (IOException | ClassNotFoundException e) {
				// Throws here, unlike Minecraft, which logs the error and falls back to the
				// factory's fresh data.
				throw new IllegalStateException("Cannot read " + file, e);
			}
		});
	}

	/** Writes each SavedData that changed since it was loaded or last saved. */
	public void save() throws IOException {
		this.folder.mkdirs();
		for (Map.Entry<String, SavedData> entry : this.cache.entrySet()) {
			if (entry.getValue().isDirty()) {
				try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(this.folder, entry.getKey() + ".dat")))) {
					out.writeObject(entry.getValue().m_7176_(new CompoundTag()));
				}
				entry.getValue().setDirty(false);
			}
		}
	}
}
