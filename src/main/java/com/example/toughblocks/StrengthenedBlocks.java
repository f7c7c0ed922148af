package com.example.toughblocks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;

/**
 * Tracks which blocks have been strengthened and who owns them.
 * Persists across server restarts.
 */
public class StrengthenedBlocks {
	/**
	 * canBreakNormally is computed per viewer and is not stored.
	 */
	public record StrengthenedEntry(class_2338 pos, UUID owner, boolean canBreakNormally) {}

	/**
	 * Records a block as strengthened. Persists to world save file.
	 */
	public void strengthen(class_3218 world, class_2338 pos, UUID owner) {
		// Every call looks the state up again; the instance holds no cached copy.
		StrengthenedBlocksPersistentState state = StrengthenedBlocksPersistentState.getForWorld(world);
		state.addBlock(pos, owner);
	}

	/**
	 * Returns the owner UUID, or null if not strengthened.
	 */
	public UUID getOwner(class_3218 world, class_2338 pos) {
		StrengthenedBlocksPersistentState state = StrengthenedBlocksPersistentState.getForWorld(world);
		return state.getOwner(pos);
	}

	/**
	 * Returns true if this block was strengthened.
	 */
	public boolean isStrengthened(class_3218 world, class_2338 pos) {
		StrengthenedBlocksPersistentState state = StrengthenedBlocksPersistentState.getForWorld(world);
		return state.isStrengthened(pos);
	}

	/**
	 * Removes a block from the strengthened set (e.g., when block is mined).
	 */
	public void remove(class_3218 world, class_2338 pos) {
		StrengthenedBlocksPersistentState state = StrengthenedBlocksPersistentState.getForWorld(world);
		state.removeBlock(pos);
	}

	/**
	 * Returns a snapshot of all strengthened block positions (as long) for sync.
	 */
	public List<Long> getAllPosLongs(class_3218 world) {
		StrengthenedBlocksPersistentState state = StrengthenedBlocksPersistentState.getForWorld(world);
		// Keys are packed positions; the copy means callers cannot change the stored map.
		return new ArrayList<>(state.getAllBlocks().keySet());
	}

	/**
	 * Returns strengthened blocks within the given radius of center, up to maxEntries.
	 * For each entry, canBreakNormally is true if viewer is owner or on owner's whitelist.
	 * If viewerUUID is in viewersForcingSelfSlowMining, own blocks report canBreakNormally=false (test mode).
	 */
	public List<StrengthenedEntry> getEntriesWithin(
			class_3218 world,
			class_243 center,
			double radiusSq,
			int maxEntries,
			UUID viewerUUID,
			WhitelistStore whitelistStore,
			Set<UUID> viewersForcingSelfSlowMining
	) {
		List<StrengthenedEntry> result = new ArrayList<>();
		// A null set simply disables test mode.
		boolean testForceSelfSlow = viewersForcingSelfSlowMining != null && viewersForcingSelfSlowMining.contains(viewerUUID);
		StrengthenedBlocksPersistentState state = StrengthenedBlocksPersistentState.getForWorld(world);
		for (Map.Entry<Long, UUID> e : state.getAllBlocks().entrySet()) {
			// Stops once maxEntries are collected; map iteration order is unspecified, so which
			// blocks are kept is arbitrary. Zero or less yields an empty list.
			if (result.size() >= maxEntries) {
				break;
			}
			class_2338 pos = class_2338.method_10092(e.getKey());
			// Compared squared, so radiusSq must already be squared, e.g. 48 blocks gives 2304.
			if (distanceSq(pos, center) > radiusSq) {
				continue;
			}
			UUID owner = e.getValue();
			boolean canBreak = canBreakNormally(owner, viewerUUID, testForceSelfSlow, whitelistStore);
			result.add(new StrengthenedEntry(pos, owner, canBreak));
		}
		return result;
	}

	/**
	 * The owner may break their blocks normally unless in test mode; so may whoever is on the owner's whitelist.
	 */
	public static boolean canBreakNormally(UUID owner, UUID viewerUUID, boolean testForceSelfSlow, WhitelistStore whitelistStore) {
		// In test mode only ownership is ignored; a whitelist entry still grants normal
		// breaking.
		return (!testForceSelfSlow && owner.equals(viewerUUID))
				|| whitelistStore.isWhitelisted(owner, viewerUUID);
	}

	/** Squared distance from the block's centre, e.g. block x=10 gives 10.5, to the point. */
	public static double distanceSq(class_2338 pos, class_243 point) {
		double dx = (pos.method_10263() + 0.5) - point.field_1352;
		double dy = (pos.method_10264() + 0.5) - point.field_1351;
		double dz = (pos.method_10260() + 0.5) - point.field_1350;
		return dx * dx + dy * dy + dz * dz;
	}
}
