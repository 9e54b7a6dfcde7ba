// Plain stand-in for Minecraft; not the real game.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public interface SharedSuggestionProvider {
	/** Offers each value that starts with the typed text, ignoring case. */
	static CompletableFuture<Suggestions> m_82970_(Iterable<String> values, SuggestionsBuilder builder) {
		String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
		for (String value : values) {
			if (value.toLowerCase(Locale.ROOT).startsWith(typed)) {
				builder.suggest(value);
			}
		}
		return builder.buildFuture();
	}
}
