/*
 * Declares the Forge mod entry point with id betterhome and no members.
 */
package net.mcreator.betterhome;

import net.minecraftforge.fml.common.Mod;

@Mod("betterhome")
public class BetterhomeMod {
}
