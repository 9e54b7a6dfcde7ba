// Plain stand-in for Minecraft; not the real game.
package net.minecraft.network.chat;

public interface Component {
	/** The plain text, with all that was appended. */
	String getString();

	static MutableComponent m_237113_(String text) {
		return new MutableComponent(text);
	}
}
