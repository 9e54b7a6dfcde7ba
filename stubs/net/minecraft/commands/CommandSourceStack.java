// Plain stand-in for Minecraft; not the real game.
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** Who runs a command: a player, or the server console when the entity is null. */
public class CommandSourceStack {
	private final MinecraftServer server;
	private final Entity entity;
	private final int permissionLevel;

	public CommandSourceStack(MinecraftServer server, Entity entity, int permissionLevel) {
		this.server = server;
		this.entity = entity;
		this.permissionLevel = permissionLevel;
	}

	public Entity m_81373_() {
		return this.entity;
	}

	public MinecraftServer m_81377_() {
		return this.server;
	}

	public boolean m_6761_(int level) {
		return this.permissionLevel >= level;
	}

	public void m_81352_(Component message) {
		if (this.entity instanceof ServerPlayer player) {
			player.m_213846_(message);
		} else {
			this.server.chat("console", message);
		}
	}

	public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
		m_81352_(message.get());
	}
}
