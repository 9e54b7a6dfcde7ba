/*
 * Stores home-teleport state for a server: three global settings (warmup seconds, cooldown
 * seconds, maximum homes) and, for each player UUID, a cooldown end tick and a set of named homes.
 * get obtains the one instance through the overworld's storage, which builds it with load from a
 * saved tag or with the no-argument constructor; m_7176_ writes the same key layout back. Homes
 * are matched by a key from normalizeName, which trims and lower-cases the name, while the name as
 * given is kept for display. Each setter, and each setHome or deleteHome that changes something,
 * then calls m_77762_.
 */
package net.mcreator.betterhome;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public class BetterHomeData extends SavedData {
	/**
	 * get passes this as the storage name, so a different value would read and write a different
	 * saved entry.
	 */
	private static final String DATA_NAME = "betterhome_data";

	/**
	 * These three defaults apply to a fresh instance, and load uses the same numbers when their
	 * keys are absent.
	 */
	private int warmupSeconds = 10;
	private int cooldownSeconds = 60;
	private int maxHomes = 3;

	/**
	 * Entries are created only by getOrCreatePlayerData, so a player who never set a home or
	 * cooldown has none, and the readers fall back to 0, null or an empty list.
	 */
	private final Map<UUID, PlayerHomeData> players = new HashMap<>();

	/**
	 * One immutable home: key is the normalized lookup form and displayName the text to show, so
	 * replacing a home means building a new entry.
	 */
	public static class HomeEntry {
		private final String key;
		private final String displayName;
		private final String dimensionId;
		private final double x;
		private final double y;
		private final double z;
		private final float yaw;
		private final float pitch;

		public HomeEntry(String key, String displayName, String dimensionId, double x, double y, double z, float yaw, float pitch) {
			this.key = key;
			this.displayName = displayName;
			this.dimensionId = dimensionId;
			this.x = x;
			this.y = y;
			this.z = z;
			this.yaw = yaw;
			this.pitch = pitch;
		}

		public String key() {
			return this.key;
		}

		public String displayName() {
			return this.displayName;
		}

		public String dimensionId() {
			return this.dimensionId;
		}

		public double x() {
			return this.x;
		}

		public double y() {
			return this.y;
		}

		public double z() {
			return this.z;
		}

		public float yaw() {
			return this.yaw;
		}

		public float pitch() {
			return this.pitch;
		}
	}

	private static class PlayerHomeData {
		/**
		 * Insertion order is kept, so m_7176_ writes homes in creation order; putting an existing
		 * key again replaces the entry but keeps its place.
		 */
		private final Map<String, HomeEntry> homes = new LinkedHashMap<>();
		/**
		 * 0 is also what getCooldownEndTick reports for a player with no entry.
		 */
		private long cooldownEndTick = 0L;
	}

	public static BetterHomeData load(CompoundTag tag) {
		BetterHomeData data = new BetterHomeData();
		// Negative stored values are clamped: the two timings to 0 and maxHomes to at least 1.
		data.warmupSeconds = Math.max(0, tag.m_128451_("warmupSeconds"));
		data.cooldownSeconds = Math.max(0, tag.m_128451_("cooldownSeconds"));
		data.maxHomes = Math.max(1, tag.m_128451_("maxHomes"));
		if (data.maxHomes <= 0) {
			data.maxHomes = 3;
		}
		// 缺少字段时回退到默认值。
		if (data.warmupSeconds == 0 && !tag.m_128441_("warmupSeconds")) {
			data.warmupSeconds = 10;
		}
		if (data.cooldownSeconds == 0 && !tag.m_128441_("cooldownSeconds")) {
			data.cooldownSeconds = 60;
		}
		// The check is for 1 rather than 0 because the clamp above has already raised a missing
		// value to 1; a stored 1 with the key present stays 1, while a tag without the key yields
		// 3.
		if (data.maxHomes == 1 && !tag.m_128441_("maxHomes")) {
			data.maxHomes = 3;
		}

		ListTag playerList = tag.m_128437_("players", 10);
		for (int i = 0; i < playerList.size(); i++) {
			CompoundTag playerTag = playerList.m_128728_(i);
			// Player entries without a uuid are dropped rather than failing the whole load.
			if (!playerTag.m_128403_("uuid")) {
				continue;
			}
			UUID uuid = playerTag.m_128342_("uuid");
			PlayerHomeData playerData = new PlayerHomeData();
			playerData.cooldownEndTick = playerTag.m_128454_("cooldownEndTick");

			ListTag homesList = playerTag.m_128437_("homes", 10);
			for (int j = 0; j < homesList.size(); j++) {
				CompoundTag homeTag = homesList.m_128728_(j);
				// Keys are normalized again on load, so a stored " Base" becomes "base"; blank
				// keys are skipped, and if two stored keys normalize alike the later one wins.
				String key = normalizeName(homeTag.m_128461_("key"));
				if (key.isEmpty()) {
					continue;
				}
				String displayName = homeTag.m_128461_("displayName");
				// A missing display name falls back to the normalized key.
				if (displayName == null || displayName.isEmpty()) {
					displayName = key;
				}
				String dimensionId = homeTag.m_128461_("dimension");
				double x = homeTag.m_128459_("x");
				double y = homeTag.m_128459_("y");
				double z = homeTag.m_128459_("z");
				float yaw = homeTag.m_128457_("yaw");
				float pitch = homeTag.m_128457_("pitch");

				playerData.homes.put(key, new HomeEntry(key, displayName, dimensionId, x, y, z, yaw, pitch));
			}

			// If the same uuid appears twice, the later entry replaces the earlier one.
			data.players.put(uuid, playerData);
		}

		return data;
	}

	public static BetterHomeData get(MinecraftServer server) {
		return server.m_129783_().m_8895_().m_164861_(BetterHomeData::load, BetterHomeData::new, DATA_NAME);
	}

	/**
	 * Writes the keys that load reads, one compound per player and one per home inside it.
	 */
	public CompoundTag m_7176_(CompoundTag tag) {
		tag.m_128405_("warmupSeconds", this.warmupSeconds);
		tag.m_128405_("cooldownSeconds", this.cooldownSeconds);
		tag.m_128405_("maxHomes", this.maxHomes);

		ListTag playerList = new ListTag();
		for (Map.Entry<UUID, PlayerHomeData> playerEntry : this.players.entrySet()) {
			CompoundTag playerTag = new CompoundTag();
			playerTag.m_128362_("uuid", playerEntry.getKey());
			playerTag.m_128356_("cooldownEndTick", playerEntry.getValue().cooldownEndTick);

			ListTag homesList = new ListTag();
			for (HomeEntry home : playerEntry.getValue().homes.values()) {
				CompoundTag homeTag = new CompoundTag();
				homeTag.m_128359_("key", home.key());
				homeTag.m_128359_("displayName", home.displayName());
				homeTag.m_128359_("dimension", home.dimensionId());
				homeTag.m_128347_("x", home.x());
				homeTag.m_128347_("y", home.y());
				homeTag.m_128347_("z", home.z());
				homeTag.m_128350_("yaw", home.yaw());
				homeTag.m_128350_("pitch", home.pitch());
				homesList.add(homeTag);
			}
			playerTag.m_128365_("homes", homesList);
			playerList.add(playerTag);
		}
		tag.m_128365_("players", playerList);
		return tag;
	}

	public int getWarmupSeconds() {
		return this.warmupSeconds;
	}

	public void setWarmupSeconds(int warmupSeconds) {
		this.warmupSeconds = Math.max(0, warmupSeconds);
		this.m_77762_();
	}

	public int getCooldownSeconds() {
		return this.cooldownSeconds;
	}

	public void setCooldownSeconds(int cooldownSeconds) {
		this.cooldownSeconds = Math.max(0, cooldownSeconds);
		this.m_77762_();
	}

	public int getMaxHomes() {
		return this.maxHomes;
	}

	public void setMaxHomes(int maxHomes) {
		this.maxHomes = Math.max(1, maxHomes);
		this.m_77762_();
	}

	public long getCooldownEndTick(UUID playerId) {
		PlayerHomeData playerData = this.players.get(playerId);
		return playerData == null ? 0L : playerData.cooldownEndTick;
	}

	public void setCooldownEndTick(UUID playerId, long cooldownEndTick) {
		// This creates the player entry if needed, so a cooldown is kept even for a player with no
		// homes.
		PlayerHomeData playerData = getOrCreatePlayerData(playerId);
		playerData.cooldownEndTick = cooldownEndTick;
		this.m_77762_();
	}

	public HomeEntry getHome(UUID playerId, String rawName) {
		PlayerHomeData playerData = this.players.get(playerId);
		if (playerData == null) {
			return null;
		}
		// Because the name is normalized, " Base " and "base" find the same home.
		return playerData.homes.get(normalizeName(rawName));
	}

	public boolean setHome(UUID playerId, String rawName, String dimensionId, double x, double y, double z, float yaw, float pitch) {
		String key = normalizeName(rawName);
		if (key.isEmpty()) {
			return false;
		}

		PlayerHomeData playerData = getOrCreatePlayerData(playerId);
		// The display name keeps rawName untrimmed, e.g. " Base " is stored under key "base" but
		// shown as " Base "; an existing home with that key is overwritten and the count stays the
		// same.
		playerData.homes.put(key, new HomeEntry(key, rawName, dimensionId, x, y, z, yaw, pitch));
		this.m_77762_();
		return true;
	}

	public boolean deleteHome(UUID playerId, String rawName) {
		PlayerHomeData playerData = this.players.get(playerId);
		if (playerData == null) {
			return false;
		}
		// m_77762_ is called only when something was actually removed.
		boolean removed = playerData.homes.remove(normalizeName(rawName)) != null;
		if (removed) {
			this.m_77762_();
		}
		return removed;
	}

	public int getHomeCount(UUID playerId) {
		PlayerHomeData playerData = this.players.get(playerId);
		return playerData == null ? 0 : playerData.homes.size();
	}

	public boolean hasHome(UUID playerId, String rawName) {
		return this.getHome(playerId, rawName) != null;
	}

	public List<String> getHomeDisplayNames(UUID playerId) {
		PlayerHomeData playerData = this.players.get(playerId);
		if (playerData == null || playerData.homes.isEmpty()) {
			// This shared list is immutable, while the non-empty case returns a new modifiable
			// list.
			return Collections.emptyList();
		}
		List<String> names = new ArrayList<>();
		for (HomeEntry entry : playerData.homes.values()) {
			names.add(entry.displayName());
		}
		// The result is sorted case-insensitively, so its order can differ from the insertion
		// order kept in the map.
		names.sort(String.CASE_INSENSITIVE_ORDER);
		return names;
	}

	private PlayerHomeData getOrCreatePlayerData(UUID playerId) {
		return this.players.computeIfAbsent(playerId, ignored -> new PlayerHomeData());
	}

	public static String normalizeName(String rawName) {
		// Null becomes an empty key, which setHome rejects and load skips.
		if (rawName == null) {
			return "";
		}
		return rawName.trim().toLowerCase();
	}
}
