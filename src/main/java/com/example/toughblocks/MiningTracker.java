package com.example.toughblocks;

import com.example.ExampleMod;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2338;

/**
 * Tracks per-player mining target for Tough Blocks.
 */
public final class MiningTracker {
	/**
	 * Concurrent map so calls from different threads need no extra locking; keyed by player UUID.
	 */
	private static final Map<UUID, class_2338> PLAYER_MINING_TARGETS = new ConcurrentHashMap<>();

	private MiningTracker() {}

	/**
	 * Set or clear the block a player is currently breaking.
	 */
	public static void setMiningTarget(UUID playerUuid, class_2338 pos) {
		// Passing null clears the target, the same as clearMiningTarget.
		ExampleMod.LOGGER.debug("[TRACKER] Set mining target for player {} to {}", playerUuid, pos);
		if (pos == null) {
			PLAYER_MINING_TARGETS.remove(playerUuid);
		} else {
			// Stores method_10062's result of the position rather than the caller's object.
			PLAYER_MINING_TARGETS.put(playerUuid, pos.method_10062());
		}
	}

	/**
	 * Get the block a player is currently breaking, or null.
	 */
	public static class_2338 getMiningTarget(UUID playerUuid) {
		class_2338 pos = PLAYER_MINING_TARGETS.get(playerUuid);
		ExampleMod.LOGGER.debug("[TRACKER] Get mining target for player {}: {}", playerUuid, pos);
		return pos;
	}

	/**
	 * Clear a player's mining target (e.g. when they stop breaking).
	 */
	public static void clearMiningTarget(UUID playerUuid) {
		ExampleMod.LOGGER.debug("[TRACKER] Clear mining target for player {}", playerUuid);
		PLAYER_MINING_TARGETS.remove(playerUuid);
	}

	/**
	 * Check if a player is currently breaking a block.
	 */
	public static boolean isMining(UUID playerUuid) {
		// True exactly when a non-null target was last set and not cleared.
		return PLAYER_MINING_TARGETS.containsKey(playerUuid);
	}
}
