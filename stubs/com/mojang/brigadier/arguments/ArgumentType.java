// Small working replacement of Brigadier; not Mojang's library.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
	/** Parses one word of the typed line. */
	T parse(String word) throws CommandSyntaxException;
}
