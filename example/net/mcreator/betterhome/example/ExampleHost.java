// Example host: does the Forge server's part for Better Home, so the mod can be run here by typed lines.
package net.mcreator.betterhome.example;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import net.mcreator.betterhome.BetterHomeManager;
import net.mcreator.betterhome.BetterhomeMod;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.EventBus;

/**
 * Feeds typed lines to one server, event bus and command dispatcher: a leading slash runs a
 * console command, "tick N" advances time, and other lines start with a player's name.
 */
public class ExampleHost {
	private final MinecraftServer server;
	private final EventBus bus = new EventBus();
	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
	/**
	 * Online players by name; a name keeps one ServerPlayer until its logout line.
	 */
	private final Map<String, ServerPlayer> players = new HashMap<>();

	public ExampleHost(File world, PrintStream out) throws IOException {
		this.server = new MinecraftServer(world, out);
		new BetterhomeMod();
		this.bus.register(BetterHomeManager.class);
		// Posted after registering BetterHomeManager, since post calls only listeners registered
		// by then.
		this.bus.post(new RegisterCommandsEvent(this.dispatcher));
	}

	public static void main(String[] args) throws IOException {
		new ExampleHost(new File(args.length > 0 ? args[0] : "run/world"), System.out).run(new InputStreamReader(System.in));
	}

	/** Runs each line until stop or the end of input, then saves the world. */
	public void run(Reader input) throws IOException {
		BufferedReader lines = new BufferedReader(input);
		String line;
		// The test is exact: " stop" is reported as an unknown line.
		while ((line = lines.readLine()) != null && !line.equals("stop")) {
			try {
				runLine(line);
			} catch (NumberFormatException e) {
				this.server.chat("console", Component.m_237113_("Not a number in: " + line));
			}
		}
		this.server.save();
	}

	private void runLine(String line) {
		// An empty line gives one empty word and ends as unknown.
		String[] words = line.trim().split(" +");
		// Tested untrimmed, so " /home" is not a console command.
		if (line.startsWith("/")) {
			runCommand(new CommandSourceStack(this.server, null, 4), line.substring(1));
		} else if (words[0].equals("tick") && words.length == 2) {
			// "tick 3" with two players raises each level's gameTime by 3 and posts twelve events;
			// zero or less does nothing.
			for (int i = Integer.parseInt(words[1]); i > 0; i--) {
				this.server.getAllLevels().forEach(level -> level.gameTime++);
				for (ServerPlayer player : this.players.values()) {
					this.bus.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
					this.bus.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
				}
			}
		} else if (words.length < 2 || !runPlayerLine(words, line)) {
			this.server.chat("console", Component.m_237113_("Unknown line: " + line));
		}
	}

	/** Runs a line that starts with a player's name, who joins first when not online; false when it is not known. */
	private boolean runPlayerLine(String[] words, String line) {
		String name = words[0];
		// Joins before the rest is checked, so an unknown line still leaves the name online.
		ServerPlayer player = this.players.computeIfAbsent(name, ignored -> new ServerPlayer(this.server, name));
		CommandSourceStack source = new CommandSourceStack(this.server, player, player.permissionLevel);
		// Cut at the raw line's first space, so " alice /home" keeps the name in rest and is
		// unknown.
		String rest = line.substring(line.indexOf(' ') + 1);
		if (rest.startsWith("/")) {
			runCommand(source, rest.substring(1));
		} else if (rest.startsWith("tab /")) {
			this.server.chat(name, Component.m_237113_("suggestions: " + String.join(", ", this.dispatcher.getCompletionSuggestions(rest.substring(5), source))));
		} else if (words[1].equals("move") && words.length >= 5) {
			ServerLevel level = words.length > 7 ? this.server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.m_135820_(words[7]))) : player.m_9236_();
			// Any location but the server's three levels gives null.
			if (level == null) {
				this.server.chat(name, Component.m_237113_("No such dimension: " + words[7]));
			} else {
				player.m_264318_(level, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Set.of(),
						words.length > 6 ? Float.parseFloat(words[5]) : player.m_146908_(), words.length > 6 ? Float.parseFloat(words[6]) : player.m_146909_());
			}
		} else if (words[1].equals("pos")) {
			this.server.chat(name, Component.m_237113_(player.m_9236_().m_46472_().m_135782_() + " " + player.m_20185_() + " " + player.m_20186_() + " "
					+ player.m_20189_() + " " + player.m_146908_() + " " + player.m_146909_()));
		} else if (words[1].equals("op")) {
			// Lost on logout, as the name rejoins as a new player at level 0.
			player.permissionLevel = 4;
		} else if (words[1].equals("die")) {
			// Only posts the event; the player stays online and in place.
			this.bus.post(new LivingDeathEvent(player));
		} else if (words[1].equals("logout")) {
			this.bus.post(new PlayerEvent.PlayerLoggedOutEvent(player));
			this.players.remove(name);
		} else {
			return false;
		}
		return true;
	}

	private void runCommand(CommandSourceStack source, String command) {
		try {
			this.dispatcher.execute(command, source);
		} catch (CommandSyntaxException e) {
			// Goes to the player's chat line, or to "console" when there is no entity.
			source.m_81352_(Component.m_237113_(e.getMessage()));
		}
	}
}
