// Small working replacement of Brigadier; not Mojang's library.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
	private final String remaining;
	private final List<String> result = new ArrayList<>();

	public SuggestionsBuilder(String remaining) {
		this.remaining = remaining;
	}

	/** The text of the word being typed. */
	public String getRemaining() {
		return this.remaining;
	}

	public SuggestionsBuilder suggest(String text) {
		this.result.add(text);
		return this;
	}

	public CompletableFuture<Suggestions> buildFuture() {
		// Kept unsorted, whereas Brigadier sorts them.
		return CompletableFuture.completedFuture(new Suggestions(this.result));
	}
}
