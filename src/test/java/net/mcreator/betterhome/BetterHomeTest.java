/*
 * Drives the home mod end to end through ExampleHost and compares the chat lines it prints, in
 * order, with an expected list. Each test feeds typed lines: player commands, moves, ticks,
 * logouts, deaths, tab completion and console commands. Every run in one test reads and writes the
 * same world folder, so a later run starts from what an earlier one saved; the restart test relies
 * on this. Warmups and cooldowns are given in seconds but advanced by tick lines at 20 a second.
 * Two tests call BetterHomeData directly, one to save homes before a run and one to check load
 * defaults.
 */
package net.mcreator.betterhome;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.List;
import java.util.UUID;
import net.mcreator.betterhome.example.ExampleHost;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the mod through the example host, as typed lines, and reads the chat lines it prints. */
class BetterHomeTest {
	/**
	 * JUnit gives each test method a fresh empty folder, so no test sees homes or settings saved
	 * by another.
	 */
	@TempDir
	File world;

	private List<String> run(String... lines) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// One input line per command; autoflush puts each message in the buffer as it is printed.
		new ExampleHost(this.world, new PrintStream(out, true)).run(new StringReader(String.join("\n", lines)));
		// Lines that print nothing add nothing, so each expected list holds only the answering
		// lines.
		return out.toString().lines().toList();
	}

	@Test
	void setHomeSetsUpdatesAtTheMaximumAndRefusesTheConsole() throws IOException {
		// The default maximum is 3, so 'd' is refused. 'B' updates 'b' because names ignore case,
		// and the reply echoes the typed name. With warmup 0 the teleport is immediate and lands
		// on the saved nether position and angles.
		assertEquals(List.of(
				"Steve: [Home] Set home 'Base'.",
				"Steve: [Home] Set home 'b'.",
				"Steve: [Home] Set home 'c'.",
				"Steve: [Home] You already have the maximum number of homes (3).",
				"Steve: [Home] Updated home 'B'.",
				"console: [Home] Only players can use /sethome.",
				"console: [Home] Set home warmup to 0 seconds.",
				"Steve: [Home] Teleported to home 'Base'.",
				"Steve: minecraft:the_nether 5.0 70.0 -3.0 90.0 10.0"),
				run("Steve move 5 70 -3 90 10 minecraft:the_nether", "Steve /sethome Base", "Steve /sethome b", "Steve /sethome c",
						"Steve /sethome d", "Steve /sethome B", "/sethome x", "/homesetwarmup 0", "Steve move 0 64 0 0 0 minecraft:overworld",
						"Steve /home BASE", "Steve pos"));
	}

	@Test
	void homeWaitsTheWarmupAcrossDimensionsThenCoolsDown() throws IOException {
		// A 10 second warmup is 200 ticks, so Alex is still in the nether after 199 and arrives on
		// the 200th. The default 60 second cooldown then reads as '1 minute'.
		assertEquals(List.of(
				"Alex: [Home] Set home 'Base'.",
				"Alex: [Home] Stand still for 10 seconds to teleport to home 'Base'.",
				"Alex: [Home] You are already preparing a home teleport.",
				"Alex: minecraft:the_nether 1.0 2.0 3.0 0.0 0.0",
				"Alex: [Home] Teleported to home 'Base'.",
				"Alex: minecraft:overworld 0.0 64.0 0.0 0.0 0.0",
				"Alex: [Home] Home 'nowhere' does not exist.",
				"Alex: [Home] You must wait 1 minute before using /home again."),
				run("Alex /sethome Base", "Alex move 1 2 3 0 0 minecraft:the_nether", "Alex /home base", "Alex /home base", "tick 199",
						"Alex pos", "tick 1", "Alex pos", "Alex /home nowhere", "Alex /home base"));
	}

	@Test
	void homeSetCooldownSetsTheWaitWhoseMessageRoundsUpToWholeSecondsInMinutesAndSeconds() throws IOException {
		// The 61 second cooldown is 1220 ticks. After 1 tick, 1219 remain (60.95 s), which rounds
		// up to 61 and reads '1 minute 1 second'. After 21 ticks, 1199 remain (59.95 s), which
		// reads '1 minute'. After 1181 ticks, 39 remain (1.95 s), which reads '2 seconds'. At 1220
		// the teleport goes through.
		assertEquals(List.of(
				"console: Integer must not be more than 86400, found 86401",
				"console: [Home] Set home warmup to 0 seconds.",
				"console: [Home] Set home cooldown to 61 seconds.",
				"Ray: [Home] Set home 'a'.",
				"Ray: [Home] Teleported to home 'a'.",
				"Ray: [Home] You must wait 1 minute 1 second before using /home again.",
				"Ray: [Home] You must wait 1 minute before using /home again.",
				"Ray: [Home] You must wait 2 seconds before using /home again.",
				"Ray: [Home] Teleported to home 'a'."),
				run("/homesetcooldown 86401", "/homesetwarmup 0", "/homesetcooldown 61", "Ray /sethome a", "Ray /home a", "tick 1", "Ray /home a", "tick 20",
						"Ray /home a", "tick 1160", "Ray /home a", "tick 39", "Ray /home a"));
	}

	@Test
	void warmupIsCanceledByAMoveADimensionChangeALogoutOrADeath() throws IOException {
		// A move or a dimension change cancels at the next tick with a message. A logout or a
		// death cancels silently, since the next /home starts a new warmup instead of saying one
		// is already running.
		assertEquals(List.of(
				"Fay: [Home] Set home 'a'.",
				"Fay: [Home] Stand still for 10 seconds to teleport to home 'a'.",
				"Fay: [Home] /home canceled because you moved.",
				"Fay: [Home] Stand still for 10 seconds to teleport to home 'a'.",
				"Fay: [Home] /home canceled because your dimension changed.",
				"Fay: [Home] Stand still for 10 seconds to teleport to home 'a'.",
				"Fay: [Home] Stand still for 10 seconds to teleport to home 'a'.",
				"Fay: [Home] Stand still for 10 seconds to teleport to home 'a'."),
				run("Fay /sethome a", "Fay /home a", "Fay move 1 64 0", "tick 1", "Fay /home a", "Fay move 1 64 0 0 0 minecraft:the_end",
						"tick 1", "Fay /home a", "Fay logout", "Fay /home a", "Fay die", "Fay /home a", "Fay logout"));
	}

	@Test
	void homeRefusesADimensionThatDoesNotParseOrIsNotLoaded() throws IOException {
		// A separate server on the same folder; its chat goes to standard output and is not
		// compared.
		MinecraftServer server = new MinecraftServer(this.world, System.out);
		UUID gus = new ServerPlayer(server, "Gus").m_20148_();
		// This name has characters a dimension id may not contain, while 'minecraft:moon' parses
		// but is not a loaded level.
		BetterHomeData.get(server).setHome(gus, "bad", "Not A Dimension", 0, 64, 0, 0, 0);
		BetterHomeData.get(server).setHome(gus, "gone", "minecraft:moon", 0, 64, 0, 0, 0);
		// Writes the homes to the folder so the host's own server loads them.
		server.save();
		assertEquals(List.of(
				"Gus: [Home] That home has an invalid dimension saved.",
				"Gus: [Home] That home's dimension is not currently available."),
				run("Gus /home bad", "Gus /home gone"));
	}

	@Test
	void delHomeDeletesIgnoringCaseOrSaysItDoesNotExist() throws IOException {
		// The delete matches 'Base' ignoring case, so the second delete finds nothing.
		assertEquals(List.of(
				"Kim: [Home] Set home 'Base'.",
				"Kim: [Home] Deleted home 'BASE'.",
				"Kim: [Home] Home 'base' does not exist."),
				run("Kim /sethome Base", "Kim /delhome BASE", "Kim /delhome base"));
	}

	@Test
	void homesListsTheNamesSortedIgnoringCaseOrSaysThereAreNone() throws IOException {
		// Sorted ignoring case, and shown as the count over the maximum.
		assertEquals(List.of(
				"Lee: [Home] You do not have any homes set.",
				"Lee: [Home] Set home 'zed'.",
				"Lee: [Home] Set home 'Alpha'.",
				"Lee: [Home] Set home 'beta'.",
				"Lee: [Home] Homes (3/3): Alpha, beta, zed"),
				run("Lee /homes", "Lee /sethome zed", "Lee /sethome Alpha", "Lee /sethome beta", "Lee /homes"));
	}

	@Test
	void tabCompletesTheHomeNamesThatStartWithTheTypedText() throws IOException {
		// The typed prefix matches ignoring case; 'b' gives both Base and bed.
		assertEquals(List.of(
				"Max: [Home] Set home 'Base'.",
				"Max: [Home] Set home 'bed'.",
				"Max: [Home] Set home 'Cave'.",
				"Max: suggestions: Base, bed",
				"Max: suggestions: Cave"),
				run("Max /sethome Base", "Max /sethome bed", "Max /sethome Cave", "Max tab /home b", "Max tab /delhome C"));
	}

	@Test
	void homeSetWarmupChangesTheWait() throws IOException {
		// 3601 is over the 3600 limit. The 5 seconds are 100 ticks, so 99 are not enough and the
		// next one teleports.
		assertEquals(List.of(
				"console: Integer must not be more than 3600, found 3601",
				"console: [Home] Set home warmup to 5 seconds.",
				"Ann: [Home] Set home 'a'.",
				"Ann: [Home] Stand still for 5 seconds to teleport to home 'a'.",
				"Ann: [Home] Teleported to home 'a'."),
				run("/homesetwarmup 3601", "/homesetwarmup 5", "Ann /sethome a", "Ann /home a", "tick 99", "tick 1"));
	}

	@Test
	void homeSetMaxChangesTheLimitForAnOperator() throws IOException {
		// Cat must be made an operator first, and 0 is below the minimum of 1.
		assertEquals(List.of(
				"Cat: Integer must not be less than 1, found 0",
				"Cat: [Home] Set max homes per player to 1.",
				"Cat: [Home] Set home 'a'.",
				"Cat: [Home] You already have the maximum number of homes (1)."),
				run("Cat op", "Cat /homesetmax 0", "Cat /homesetmax 1", "Cat /sethome a", "Cat /sethome b"));
	}

	@Test
	void operatorCommandsAreRefusedBelowPermissionTwo() throws IOException {
		// Without the required permission the nodes are skipped, so the dispatcher reports them as
		// unknown.
		assertEquals(List.of(
				"Dan: Unknown or incomplete command",
				"Dan: Unknown or incomplete command",
				"Dan: Unknown or incomplete command"),
				run("Dan /homesetwarmup 5", "Dan /homesetcooldown 5", "Dan /homesetmax 5"));
	}

	@Test
	void homesCooldownsAndSettingsAreThereAfterARestart() throws IOException {
		// The cooldown of 100 starts at this teleport. Setting it to 0 afterwards does not clear
		// the running wait, which the second run still shows as 1 minute 40 seconds.
		run("/homesetwarmup 0", "/homesetcooldown 100", "Eve move 7 80 9 45 30 minecraft:the_end", "Eve /sethome Tower", "Eve /home tower",
				"/homesetcooldown 0", "/homesetmax 1");
		// After 2000 ticks (100 s) the wait ends, and with the saved cooldown of 0 the next /home
		// works at once.
		assertEquals(List.of(
				"Eve: [Home] Homes (1/1): Tower",
				"Eve: [Home] You must wait 1 minute 40 seconds before using /home again.",
				"Eve: [Home] Teleported to home 'Tower'.",
				"Eve: [Home] Teleported to home 'Tower'.",
				"Eve: minecraft:the_end 7.0 80.0 9.0 45.0 30.0"),
				run("Eve /homes", "Eve /home tower", "tick 2000", "Eve /home tower", "Eve /home tower", "Eve pos"));
	}

	@Test
	void loadFallsBackToDefaultsForMissingFields() {
		// An empty tag gives the defaults: warmup 10, cooldown 60, max 3.
		BetterHomeData data = BetterHomeData.load(new CompoundTag());
		assertEquals(List.of(10, 60, 3), List.of(data.getWarmupSeconds(), data.getCooldownSeconds(), data.getMaxHomes()));
	}
}
