// Small working replacement of Brigadier; not Mojang's library.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
	private final String literal;

	private LiteralArgumentBuilder(String literal) {
		this.literal = literal;
	}

	public static <S> LiteralArgumentBuilder<S> literal(String name) {
		return new LiteralArgumentBuilder<>(name);
	}

	@Override
	protected LiteralArgumentBuilder<S> getThis() {
		return this;
	}

	@Override
	public boolean parse(String word, Map<String, Object> arguments) {
		return this.literal.equals(word);
	}

	@Override
	public void listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
		// Matches case-sensitively in this stub, unlike Brigadier, whose literal suggestions
		// ignore case.
		if (this.literal.startsWith(builder.getRemaining())) {
			builder.suggest(this.literal);
		}
	}
}
