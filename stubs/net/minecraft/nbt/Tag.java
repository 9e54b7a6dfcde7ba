// Plain stand-in for Minecraft; not the real game.
package net.minecraft.nbt;

import java.io.Serializable;

public interface Tag extends Serializable {
}
