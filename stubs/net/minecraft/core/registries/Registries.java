// Plain stand-in for Minecraft; not the real game.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public final class Registries {
	/**
	 * Made with the record's public constructor, whereas Minecraft makes keys through an interning
	 * factory; here keys compare by value.
	 */
	public static final ResourceKey<Registry<Level>> f_256858_ = new ResourceKey<>(new ResourceLocation("minecraft", "root"), new ResourceLocation("minecraft", "dimension"));

	private Registries() {
	}
}
