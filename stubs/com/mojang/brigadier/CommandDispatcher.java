// Small working replacement of Brigadier; not Mojang's library.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
	private static final String UNKNOWN = "Unknown or incomplete command";

	private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

	public void register(LiteralArgumentBuilder<S> command) {
		this.root.then(command);
	}

	/** Runs a typed command line, without its slash, for the source. */
	public int execute(String line, S source) throws CommandSyntaxException {
		Map<String, Object> arguments = new HashMap<>();
		String[] words = line.split(" ", -1);
		Command<S> command = walk(words, words.length, source, arguments).getCommand();
		if (command == null) {
			throw new CommandSyntaxException(UNKNOWN);
		}
		return command.run(new CommandContext<>(source, arguments));
	}

	/** The completions of the last word of a partly typed line, without its slash. */
	public List<String> getCompletionSuggestions(String line, S source) {
		Map<String, Object> arguments = new HashMap<>();
		String[] words = line.split(" ", -1);
		SuggestionsBuilder builder = new SuggestionsBuilder(words[words.length - 1]);
		try {
			for (ArgumentBuilder<S, ?> child : walk(words, words.length - 1, source, arguments).getArguments()) {
				if (child.getRequirement().test(source)) {
					child.listSuggestions(new CommandContext<>(source, arguments), builder);
				}
			}
		} catch (CommandSyntaxException e) {
			// A line that does not parse up to the typed word has no completions.
		}
		return builder.buildFuture().join().getList();
	}

	private ArgumentBuilder<S, ?> walk(String[] words, int count, S source, Map<String, Object> arguments) throws CommandSyntaxException {
		ArgumentBuilder<S, ?> node = this.root;
		for (int i = 0; i < count; i++) {
			ArgumentBuilder<S, ?> next = null;
			for (ArgumentBuilder<S, ?> child : node.getArguments()) {
				if (child.getRequirement().test(source) && child.parse(words[i], arguments)) {
					next = child;
					break;
				}
			}
			if (next == null) {
				throw new CommandSyntaxException(UNKNOWN);
			}
			node = next;
		}
		return node;
	}
}
