// Plain stand-in for Minecraft; not the real game.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
	/** Parses "namespace:path" or "path" (namespace minecraft); null when a character is not allowed. */
	public static ResourceLocation m_135820_(String id) {
		int colon = id.indexOf(':');
		String namespace = colon > 0 ? id.substring(0, colon) : "minecraft";
		String path = id.substring(colon + 1);
		return namespace.matches("[a-z0-9_.-]*") && path.matches("[a-z0-9/._-]*") ? new ResourceLocation(namespace, path) : null;
	}

	@Override
	public String toString() {
		return this.namespace + ":" + this.path;
	}
}
