// Small working replacement of Brigadier; not Mojang's library.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

@FunctionalInterface
public interface Command<S> {
	int run(CommandContext<S> context);
}
