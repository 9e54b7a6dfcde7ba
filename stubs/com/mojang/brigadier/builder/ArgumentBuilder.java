// Small working replacement of Brigadier; not Mojang's library.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** A node of the command tree: its children, its command and who may use it. */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
	private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
	private Command<S> command;
	private Predicate<S> requirement = source -> true;

	protected abstract T getThis();

	/** Takes a typed word into the arguments; false when it is not for this node. */
	public abstract boolean parse(String word, Map<String, Object> arguments) throws CommandSyntaxException;

	/** Adds the completions of the word being typed. */
	public abstract void listSuggestions(CommandContext<S> context, SuggestionsBuilder builder);

	public T then(ArgumentBuilder<S, ?> argument) {
		this.arguments.add(argument);
		return getThis();
	}

	public T executes(Command<S> command) {
		this.command = command;
		return getThis();
	}

	public T requires(Predicate<S> requirement) {
		this.requirement = requirement;
		return getThis();
	}

	public List<ArgumentBuilder<S, ?>> getArguments() {
		return this.arguments;
	}

	public Command<S> getCommand() {
		return this.command;
	}

	public Predicate<S> getRequirement() {
		return this.requirement;
	}
}
