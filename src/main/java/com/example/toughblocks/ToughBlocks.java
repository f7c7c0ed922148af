package com.example.toughblocks;

import com.example.ExampleMod;
import com.example.toughblocks.commands.ToughBlocksCommands;
import com.example.toughblocks.network.ToughBlocksNetworking;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Tough Blocks (server-side).
 */
public final class ToughBlocks {
	public static final String MOD_ID = "toughblocks";

	/** Loaded from config folder on init. */
	public static ToughBlocksConfig CONFIG;

	/** Loaded from config folder on init. */
	public static WhitelistStore WHITELISTS;

	/** Tracks which blocks have been strengthened and their owners. */
	public static StrengthenedBlocks STRENGTHENED_BLOCKS;

	/** Test-mode: world-specific sets of player UUIDs whose own blocks are forced to report canBreakNormally=false. */
	public static final Map<String, Set<UUID>> TEST_FORCE_SELF_SLOW_MINING = new ConcurrentHashMap<>();
	
	/** Gets the set of player UUIDs forced to self-slow-mine for a given server/world. */
	public static Set<UUID> getSelfSlowPlayers(class_3218 world) {
		// Key combines the save name with the server instance identity, so two servers in one JVM
		// using the same save name still get separate sets.
		String saveKey = world.method_8503().method_27728().method_150() + "_" + 
				System.identityHashCode(world.method_8503());
		return TEST_FORCE_SELF_SLOW_MINING.computeIfAbsent(saveKey, k -> ConcurrentHashMap.newKeySet());
	}

	/** Mining fatigue lasts this long unless renewed, so it lapses soon after a player stops mining. */
	private static final int MINING_FATIGUE_TICKS = 20;

	/** Beyond this distance from a block's centre (the host's breaking reach, squared) a player is no longer mining it. */
	private static final double MAX_MINING_DISTANCE_SQ = 6.0 * 6.0;

	private static boolean initialized = false;

	private ToughBlocks() {}

	public static void init() {
		// Guards against double registration of items and event handlers.
		if (initialized) {
			return;
		}
		initialized = true;

		// Config and whitelists load before item registration, which reads CONFIG.
		CONFIG = ToughBlocksConfig.loadOrCreate();
		WHITELISTS = WhitelistStore.loadOrCreate();
		STRENGTHENED_BLOCKS = new StrengthenedBlocks();
		
		// Initialize items
		TBItems.register();

		// Allow right-clicking blocks with Block Strengthener to strengthen them
		UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
			class_1799 stack = player.method_5998(hand);
			if (!stack.method_31574(TBItems.BLOCK_STRENGTHENER)) {
				return class_1269.field_5811;
			}
			// Client side claims success without changing anything; the server does the real work.
			if (world.field_9236) {
				return class_1269.field_5812;
			}
			if (!(world instanceof class_3218 serverWorld)) {
				return class_1269.field_5811;
			}
			class_2338 pos = hitResult.method_17777();
			class_2680 state = serverWorld.method_8320(pos);
			// Cannot strengthen air or unbreakable blocks
			if (state.method_26215()) {
				return class_1269.field_5811;
			}
			// Negative hardness marks unbreakable blocks, which cannot be strengthened.
			if (state.method_26204().method_36555() < 0) {
				return class_1269.field_5811;
			}
			// A block strengthened by another player stays theirs.
			UUID owner = STRENGTHENED_BLOCKS.getOwner(serverWorld, pos);
			if (owner != null && !owner.equals(player.method_5667())) {
				return class_1269.field_5814;
			}
			// Damages the stack first; when it breaks, the hand's break callback runs.
			stack.method_7956(CONFIG.strengthenerDurabilityDamagePerUse, player, p -> p.method_20236(hand));
			STRENGTHENED_BLOCKS.strengthen(serverWorld, pos, player.method_5667());
			ExampleMod.LOGGER.info("Block strengthened at {} by {}", pos, player.method_5477().getString());
			// A volume of zero or less skips the sound entirely.
			if (CONFIG.strengthenerSoundVolume > 0) {
				world.method_8396(null, pos, class_3417.field_14559, class_3419.field_15245, CONFIG.strengthenerSoundVolume, CONFIG.strengthenerSoundPitch);
			}
			return class_1269.method_29236(true);
		});

		// Clean up strengthened status when blocks are broken
		PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
			// Runs after any player break, so the strengthened mark never outlives the block.
			if (world instanceof class_3218 serverWorld) {
				STRENGTHENED_BLOCKS.remove(serverWorld, pos);
			}
			MiningTracker.clearMiningTarget(player.method_5667());
		});

		// Remember which block each player starts breaking, for the mining fatigue check below
		AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) -> {
			if (world instanceof class_3218) {
				MiningTracker.setMiningTarget(player.method_5667(), pos);
			}
			return class_1269.field_5811;
		});

		// Players mining a strengthened block they may not break normally get mining fatigue, renewed
		// every tick while they keep at it
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			for (class_3222 player : server.method_3760().method_14571()) {
				class_2338 pos = MiningTracker.getMiningTarget(player.method_5667());
				if (pos == null) {
					continue;
				}
				class_3218 world = player.method_51469();
				UUID owner = STRENGTHENED_BLOCKS.getOwner(world, pos);
				if (owner == null
						|| StrengthenedBlocks.distanceSq(pos, player.method_19538()) > MAX_MINING_DISTANCE_SQ
						|| StrengthenedBlocks.canBreakNormally(owner, player.method_5667(),
								getSelfSlowPlayers(world).contains(player.method_5667()), WHITELISTS)) {
					MiningTracker.clearMiningTarget(player.method_5667());
					continue;
				}
				// Level 1 is amplifier 0.
				player.method_6092(new class_1293(class_1294.field_5901, MINING_FATIGUE_TICKS, CONFIG.unauthorizedMiningFatigueLevel - 1));
			}
		});

		// Register server command(s)
		ToughBlocksCommands.register();

		// Register network packet receivers
		ToughBlocksNetworking.registerServerReceivers();
	}
}
