// Plain stand-in for Minecraft; not the real game.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;

public class ServerPlayer extends Entity {
	public final MinecraftServer f_8924_;
	private final String name;
	private final UUID uuid;
	private ServerLevel level;
	private double x;
	private double y;
	private double z;
	private float yaw;
	private float pitch;
	/** 0 for a plain player, 4 for an operator. */
	public int permissionLevel;

	/** Joins in the overworld at 0 64 0; the UUID comes from the name, as on an offline-mode server. */
	public ServerPlayer(MinecraftServer server, String name) {
		this.f_8924_ = server;
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		m_264318_(server.m_129783_(), 0, 64, 0, Set.of(), 0, 0);
	}

	public UUID m_20148_() {
		return this.uuid;
	}

	public ServerLevel m_9236_() {
		return this.level;
	}

	public double m_20185_() {
		return this.x;
	}

	public double m_20186_() {
		return this.y;
	}

	public double m_20189_() {
		return this.z;
	}

	public float m_146908_() {
		return this.yaw;
	}

	public float m_146909_() {
		return this.pitch;
	}

	public MinecraftServer m_20194_() {
		return this.f_8924_;
	}

	public void m_213846_(Component message) {
		this.f_8924_.chat(this.name, message);
	}

	/**
	 * The relative set is ignored here, unlike Minecraft, which treats flagged coordinates and
	 * angles as offsets.
	 */
	public boolean m_264318_(ServerLevel level, double x, double y, double z, Set<?> relative, float yaw, float pitch) {
		this.level = level;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
		return true;
	}
}
