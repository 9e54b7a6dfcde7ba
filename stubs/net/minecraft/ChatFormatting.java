// Plain stand-in for Minecraft; not the real game.
package net.minecraft;

public enum ChatFormatting {
	DARK_GRAY, AQUA, BOLD, GREEN, RED, YELLOW
}
