/*
 * Registers the player home commands and drives their timed teleports, keeping homes and settings
 * in BetterHomeData and in-flight teleports in a static map keyed by player UUID. /home either
 * teleports at once when the warmup is zero or stores a PendingTeleport snapshot. The per-player
 * tick handler then cancels that snapshot on movement or a dimension change, or completes it once
 * its finish tick is reached. Logout and death clear the snapshot. Cooldowns start only after a
 * teleport succeeds and are compared against the same tick clock as warmups.
 */
package net.mcreator.betterhome;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Static handlers here are found through the Forge event bus annotation, so the class is never
 * instantiated and all state lives in static fields.
 */
@Mod.EventBusSubscriber(modid = "betterhome", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BetterHomeManager {
    /**
     * Squared distance in blocks, compared against dx²+dy²+dz², so a player may drift up to 0.1
     * blocks from the start point during a warmup; e.g. moving 0.08 in x and 0.08 in z gives
     * 0.0128 and cancels.
     */
    private static final double MOVE_TOLERANCE_SQR = 0.01D;
    /**
     * At most one pending teleport per player UUID; runHome adds entries, and the tick, logout and
     * death handlers remove them.
     */
    private static final Map<UUID, PendingTeleport> PENDING_TELEPORTS = new HashMap<>();

    /**
     * Tab completion for /home and /delhome offers the calling player's saved display names; a
     * source whose entity is not a ServerPlayer gets an empty suggestion list.
     */
    private static final SuggestionProvider<CommandSourceStack> HOME_SUGGESTIONS = (context, builder) -> {
        Entity source = context.getSource().m_81373_();
        if (source instanceof ServerPlayer player) {
            BetterHomeData data = BetterHomeData.get(context.getSource().m_81377_());
            List<String> names = data.getHomeDisplayNames(player.m_20148_());
            return SharedSuggestionProvider.m_82970_(names, builder);
        }
        return builder.buildFuture();
    };

    private BetterHomeManager() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Every name argument uses StringArgumentType.word(), so home names arrive as a single
        // token without spaces.
        event.getDispatcher().register(Commands.m_82127_("sethome")
                .then(Commands.m_82129_("name", StringArgumentType.word())
                        .executes(BetterHomeManager::runSetHome)));

        event.getDispatcher().register(Commands.m_82127_("home")
                .then(Commands.m_82129_("name", StringArgumentType.word())
                        .suggests(HOME_SUGGESTIONS)
                        .executes(BetterHomeManager::runHome)));

        event.getDispatcher().register(Commands.m_82127_("delhome")
                .then(Commands.m_82129_("name", StringArgumentType.word())
                        .suggests(HOME_SUGGESTIONS)
                        .executes(BetterHomeManager::runDelHome)));

        event.getDispatcher().register(Commands.m_82127_("homes")
                .executes(BetterHomeManager::runHomes));

        // The three settings commands are gated by m_6761_(2), and their integer bounds are
        // enforced by Brigadier before the run methods execute, so setters only ever receive
        // in-range values.
        event.getDispatcher().register(Commands.m_82127_("homesetwarmup")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(0, 3600))
                        .executes(BetterHomeManager::runSetWarmup)));

        event.getDispatcher().register(Commands.m_82127_("homesetcooldown")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(0, 86400))
                        .executes(BetterHomeManager::runSetCooldown)));

        event.getDispatcher().register(Commands.m_82127_("homesetmax")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("number", IntegerArgumentType.integer(1, 100))
                        .executes(BetterHomeManager::runSetMaxHomes)));
    }

    /**
     * Creates or overwrites a home at the player's current dimension, position, yaw and pitch.
     */
    private static int runSetHome(CommandContext<CommandSourceStack> context) {
        Entity entity = context.getSource().m_81373_();
        if (!(entity instanceof ServerPlayer player)) {
            context.getSource().m_81352_(errorMessage("Only players can use /sethome."));
            return 0;
        }

        // The name is trimmed before both the empty check and storage, so the trimmed form is what
        // the existence check and setHome see.
        String rawName = StringArgumentType.getString(context, "name").trim();
        if (rawName.isEmpty()) {
            context.getSource().m_81352_(errorMessage("Home name cannot be empty."));
            return 0;
        }

        BetterHomeData data = BetterHomeData.get(context.getSource().m_81377_());
        boolean alreadyExists = data.hasHome(player.m_20148_(), rawName);
        // The cap only blocks adding a new name; overwriting an existing home is allowed at the
        // limit, e.g. with max 3 and 3 homes, /sethome on an existing name still succeeds as an
        // update.
        if (!alreadyExists && data.getHomeCount(player.m_20148_()) >= data.getMaxHomes()) {
            context.getSource().m_81352_(errorMessage("You already have the maximum number of homes (" + data.getMaxHomes() + ")."));
            return 0;
        }

        data.setHome(
                player.m_20148_(),
                rawName,
                player.m_9236_().m_46472_().m_135782_().toString(),
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                player.m_146908_(),
                player.m_146909_()
        );

        if (alreadyExists) {
            context.getSource().m_288197_(() -> successMessage("Updated home '" + rawName + "'."), false);
        } else {
            context.getSource().m_288197_(() -> successMessage("Set home '" + rawName + "'."), false);
        }
        return 1;
    }

    /**
     * Validates in order: player source, no pending teleport, home exists, cooldown elapsed,
     * dimension parses and is loaded; only then does it teleport or start a warmup.
     */
    private static int runHome(CommandContext<CommandSourceStack> context) {
        Entity entity = context.getSource().m_81373_();
        if (!(entity instanceof ServerPlayer player)) {
            context.getSource().m_81352_(errorMessage("Only players can use /home."));
            return 0;
        }

        // Checked first so a second /home during a warmup is refused instead of replacing the
        // running snapshot.
        if (PENDING_TELEPORTS.containsKey(player.m_20148_())) {
            context.getSource().m_81352_(errorMessage("You are already preparing a home teleport."));
            return 0;
        }

        String rawName = StringArgumentType.getString(context, "name");
        BetterHomeData data = BetterHomeData.get(context.getSource().m_81377_());
        BetterHomeData.HomeEntry home = data.getHome(player.m_20148_(), rawName);
        if (home == null) {
            context.getSource().m_81352_(errorMessage("Home '" + rawName + "' does not exist."));
            return 0;
        }

        long now = getServerTick(player);
        long cooldownEnd = data.getCooldownEndTick(player.m_20148_());
        if (cooldownEnd > now) {
            // Remaining ticks rounded up to whole seconds
            long secondsLeft = (cooldownEnd - now + 19L) / 20L;
            // Example: cooldown end 1041 at tick 1000 leaves 41 ticks, (41+19)/20 = 3 seconds,
            // shown as "3 seconds".
            context.getSource().m_81352_(errorMessage("You must wait " + formatDuration((int) secondsLeft) + " before using /home again."));
            return 0;
        }

        ResourceLocation dimensionId = ResourceLocation.m_135820_(home.dimensionId());
        // A stored string that does not parse yields null here, so a corrupt saved dimension is
        // reported instead of throwing.
        if (dimensionId == null) {
            context.getSource().m_81352_(errorMessage("That home has an invalid dimension saved."));
            return 0;
        }

        ResourceKey<Level> targetKey = ResourceKey.m_135785_(Registries.f_256858_, dimensionId);
        ServerLevel targetLevel = context.getSource().m_81377_().m_129880_(targetKey);
        if (targetLevel == null) {
            context.getSource().m_81352_(errorMessage("That home's dimension is not currently available."));
            return 0;
        }

        int warmupSeconds = data.getWarmupSeconds();
        // With zero warmup the teleport happens immediately, and the cooldown starts only when
        // teleportPlayer reports success.
        if (warmupSeconds <= 0) {
            if (teleportPlayer(player, targetLevel, home)) {
                applyCooldown(data, player);
                context.getSource().m_288197_(() -> successMessage("Teleported to home '" + home.displayName() + "'."), false);
                return 1;
            }
            context.getSource().m_81352_(errorMessage("Teleport failed."));
            return 0;
        }

        // The start position and target are copied into the snapshot now, so the tick handler
        // teleports to these coordinates even if the home is changed or deleted during the warmup;
        // e.g. a 5 second warmup at tick 1000 finishes at tick 1100.
        PENDING_TELEPORTS.put(player.m_20148_(), new PendingTeleport(
                home.displayName(),
                player.m_9236_().m_46472_(),
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                targetKey,
                home.x(),
                home.y(),
                home.z(),
                home.yaw(),
                home.pitch(),
                now + warmupSeconds * 20L
        ));
        context.getSource().m_288197_(() -> infoMessage("Stand still for " + warmupSeconds + " seconds to teleport to home '" + home.displayName() + "'."), false);
        return 1;
    }

    /**
     * deleteHome's boolean result decides between the success and "does not exist" replies.
     */
    private static int runDelHome(CommandContext<CommandSourceStack> context) {
        Entity entity = context.getSource().m_81373_();
        if (!(entity instanceof ServerPlayer player)) {
            context.getSource().m_81352_(errorMessage("Only players can use /delhome."));
            return 0;
        }

        String rawName = StringArgumentType.getString(context, "name");
        BetterHomeData data = BetterHomeData.get(context.getSource().m_81377_());
        if (!data.deleteHome(player.m_20148_(), rawName)) {
            context.getSource().m_81352_(errorMessage("Home '" + rawName + "' does not exist."));
            return 0;
        }

        context.getSource().m_288197_(() -> successMessage("Deleted home '" + rawName + "'."), false);
        return 1;
    }

    /**
     * Lists display names as count/max; an empty list still returns 1 because having no homes is
     * not a command failure.
     */
    private static int runHomes(CommandContext<CommandSourceStack> context) {
        Entity entity = context.getSource().m_81373_();
        if (!(entity instanceof ServerPlayer player)) {
            context.getSource().m_81352_(errorMessage("Only players can use /homes."));
            return 0;
        }

        BetterHomeData data = BetterHomeData.get(context.getSource().m_81377_());
        List<String> names = data.getHomeDisplayNames(player.m_20148_());
        if (names.isEmpty()) {
            context.getSource().m_288197_(() -> infoMessage("You do not have any homes set."), false);
            return 1;
        }

        context.getSource().m_288197_(() -> infoMessage("Homes (" + names.size() + "/" + data.getMaxHomes() + "): " + String.join(", ", names)), false);
        return 1;
    }

    /**
     * The next three handlers write one setting each to BetterHomeData; unlike the player commands
     * they have no player-only check.
     */
    private static int runSetWarmup(CommandContext<CommandSourceStack> context) {
        int seconds = IntegerArgumentType.getInteger(context, "seconds");
        BetterHomeData data = BetterHomeData.get(context.getSource().m_81377_());
        data.setWarmupSeconds(seconds);
        context.getSource().m_288197_(() -> successMessage("Set home warmup to " + seconds + " seconds."), true);
        return 1;
    }

    private static int runSetCooldown(CommandContext<CommandSourceStack> context) {
        int seconds = IntegerArgumentType.getInteger(context, "seconds");
        BetterHomeData data = BetterHomeData.get(context.getSource().m_81377_());
        data.setCooldownSeconds(seconds);
        context.getSource().m_288197_(() -> successMessage("Set home cooldown to " + seconds + " seconds."), true);
        return 1;
    }

    private static int runSetMaxHomes(CommandContext<CommandSourceStack> context) {
        int number = IntegerArgumentType.getInteger(context, "number");
        BetterHomeData data = BetterHomeData.get(context.getSource().m_81377_());
        data.setMaxHomes(number);
        context.getSource().m_288197_(() -> successMessage("Set max homes per player to " + number + "."), true);
        return 1;
    }

    /**
     * Runs once per server player per tick (END phase only), so a warmup is checked every tick
     * until it completes or is canceled.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (!(event.player instanceof ServerPlayer player) || event.phase != TickEvent.Phase.END) {
            return;
        }

        PendingTeleport pending = PENDING_TELEPORTS.get(player.m_20148_());
        if (pending == null) {
            return;
        }

        // A dimension change cancels before the movement check because coordinates in a different
        // dimension are not comparable with the start point.
        if (!player.m_9236_().m_46472_().equals(pending.startDimension)) {
            PENDING_TELEPORTS.remove(player.m_20148_());
            player.m_213846_(errorMessage("/home canceled because your dimension changed."));
            return;
        }

        double dx = player.m_20185_() - pending.startX;
        double dy = player.m_20186_() - pending.startY;
        double dz = player.m_20189_() - pending.startZ;
        if (dx * dx + dy * dy + dz * dz > MOVE_TOLERANCE_SQR) {
            PENDING_TELEPORTS.remove(player.m_20148_());
            player.m_213846_(errorMessage("/home canceled because you moved."));
            return;
        }

        long now = getServerTick(player);
        // Waiting ends when the shared clock reaches finishTick; the movement check above still
        // runs on every tick before that.
        if (now < pending.finishTick) {
            return;
        }

        // The target level is looked up again because it may have become unavailable since /home
        // was run.
        ServerLevel targetLevel = player.m_20194_().m_129880_(pending.targetDimension);
        if (targetLevel == null) {
            PENDING_TELEPORTS.remove(player.m_20148_());
            player.m_213846_(errorMessage("/home failed because the target dimension is unavailable."));
            return;
        }

        BetterHomeData data = BetterHomeData.get(player.m_20194_());
        // A HomeEntry is rebuilt from the snapshot only so teleportPlayer can be reused; its name
        // key comes from normalizeName applied to the stored display name.
        BetterHomeData.HomeEntry home = new BetterHomeData.HomeEntry(
                BetterHomeData.normalizeName(pending.homeName),
                pending.homeName,
                pending.targetDimension.m_135782_().toString(),
                pending.targetX,
                pending.targetY,
                pending.targetZ,
                pending.targetYaw,
                pending.targetPitch
        );

        // The entry is removed before teleporting so it is gone on both success and failure, and
        // the teleport's own position change can never trigger the "you moved" cancel on a later
        // tick.
        PENDING_TELEPORTS.remove(player.m_20148_());
        if (teleportPlayer(player, targetLevel, home)) {
            applyCooldown(data, player);
            player.m_213846_(successMessage("Teleported to home '" + pending.homeName + "'."));
        } else {
            player.m_213846_(errorMessage("/home failed."));
        }
    }

    /**
     * Dropping the entry on logout keeps a warmup from surviving into the next session, where it
     * would otherwise block /home as "already preparing".
     */
    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PENDING_TELEPORTS.remove(player.m_20148_());
        }
    }

    /**
     * Death clears any warmup in the same way; LivingDeathEvent fires for all living entities, so
     * only ServerPlayer instances are acted on.
     */
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PENDING_TELEPORTS.remove(player.m_20148_());
        }
    }

    /**
     * The empty Set.of() passes no relative-movement flags, so the coordinates and rotation are
     * used as stored; the boolean result decides whether a cooldown is applied.
     */
    private static boolean teleportPlayer(ServerPlayer player, ServerLevel targetLevel, BetterHomeData.HomeEntry home) {
        return player.m_264318_(targetLevel, home.x(), home.y(), home.z(), Set.of(), home.yaw(), home.pitch());
    }

    private static void applyCooldown(BetterHomeData data, ServerPlayer player) {
        // Seconds become ticks at 20 per second in long arithmetic, e.g. a 30 second cooldown set
        // at tick 5000 ends at tick 5600.
        long cooldownTicks = data.getCooldownSeconds() * 20L;
        data.setCooldownEndTick(player.m_20148_(), getServerTick(player) + cooldownTicks);
    }

    /**
     * Every tick value in this class (warmup finish, cooldown end and "now") comes from this one
     * method, so comparisons between them stay on the same clock.
     */
    private static long getServerTick(ServerPlayer player) {
        return player.f_8924_.m_129783_().m_46467_();
    }

    /**
     * Renders a second count as minutes and seconds with singular forms, e.g. 125 gives "2 minutes
     * 5 seconds", 60 gives "1 minute", 1 gives "1 second"; zero or negative gives "0 seconds".
     */
    private static String formatDuration(int totalSeconds) {
        if (totalSeconds <= 0) {
            return "0 seconds";
        }

        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        if (minutes > 0 && seconds > 0) {
            return minutes + (minutes == 1 ? " minute " : " minutes ") + seconds + (seconds == 1 ? " second" : " seconds");
        }
        if (minutes > 0) {
            return minutes + (minutes == 1 ? " minute" : " minutes");
        }
        return seconds + (seconds == 1 ? " second" : " seconds");
    }

    /**
     * Builds the shared "[Home] " prefix: dark gray brackets around bold aqua text, with a
     * trailing space before the message.
     */
    private static MutableComponent prefix() {
        return Component.m_237113_("[")
                .m_130940_(ChatFormatting.DARK_GRAY)
                .m_7220_(Component.m_237113_("Home").m_130944_(ChatFormatting.AQUA, ChatFormatting.BOLD))
                .m_7220_(Component.m_237113_("] ").m_130940_(ChatFormatting.DARK_GRAY));
    }

    /**
     * Success, error and info messages differ only in text colour (green, red, yellow) after the
     * shared prefix.
     */
    private static MutableComponent successMessage(String text) {
        return prefix().m_7220_(Component.m_237113_(text).m_130940_(ChatFormatting.GREEN));
    }

    private static MutableComponent errorMessage(String text) {
        return prefix().m_7220_(Component.m_237113_(text).m_130940_(ChatFormatting.RED));
    }

    private static MutableComponent infoMessage(String text) {
        return prefix().m_7220_(Component.m_237113_(text).m_130940_(ChatFormatting.YELLOW));
    }

    /**
     * Immutable snapshot of one warmup: the start dimension and position checked each tick, the
     * target copied from the home, and the absolute tick at which to teleport.
     */
    private static class PendingTeleport {
        private final String homeName;
        private final ResourceKey<Level> startDimension;
        private final double startX;
        private final double startY;
        private final double startZ;
        private final ResourceKey<Level> targetDimension;
        private final double targetX;
        private final double targetY;
        private final double targetZ;
        private final float targetYaw;
        private final float targetPitch;
        private final long finishTick;

        private PendingTeleport(
                String homeName,
                ResourceKey<Level> startDimension,
                double startX,
                double startY,
                double startZ,
                ResourceKey<Level> targetDimension,
                double targetX,
                double targetY,
                double targetZ,
                float targetYaw,
                float targetPitch,
                long finishTick
        ) {
            this.homeName = homeName;
            this.startDimension = startDimension;
            this.startX = startX;
            this.startY = startY;
            this.startZ = startZ;
            this.targetDimension = targetDimension;
            this.targetX = targetX;
            this.targetY = targetY;
            this.targetZ = targetZ;
            this.targetYaw = targetYaw;
            this.targetPitch = targetPitch;
            this.finishTick = finishTick;
        }
    }
}
