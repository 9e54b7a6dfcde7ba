// Plain stand-in for Minecraft; not the real game.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** Chat text; its styles are not kept, as the host shows plain text. */
public class MutableComponent implements Component {
	private final StringBuilder text;

	public MutableComponent(String text) {
		this.text = new StringBuilder(text);
	}

	public MutableComponent m_130940_(ChatFormatting format) {
		return this;
	}

	public MutableComponent m_130944_(ChatFormatting... formats) {
		return this;
	}

	public MutableComponent m_7220_(Component sibling) {
		this.text.append(sibling.getString());
		return this;
	}

	@Override
	public String getString() {
		return this.text.toString();
	}
}
