/*
 * Stores one dimension's strengthened blocks as a map from packed block position to owner UUID,
 * kept in the world's persistent state. getForWorld derives a per-dimension id and has the world's
 * state manager load the data through fromNbt or build an empty state through create. addBlock and
 * removeBlock mark the state dirty, so method_75 later writes the whole map as a list of pos/owner
 * compounds.
 */
package com.example.toughblocks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3218;
import net.minecraft.class_5321;

/**
 * Persistent storage for strengthened blocks.
 * Stores a map of block position (as long) to owner UUID.
 */
public class StrengthenedBlocksPersistentState extends class_18 {
	private static final String KEY_BLOCKS = "StrengthenedBlocks";

	private final Map<Long, UUID> strengthenedBlocks = new HashMap<>();

	// Factory methods for PersistentState

	public static StrengthenedBlocksPersistentState create() {
		return new StrengthenedBlocksPersistentState();
	}

	public static StrengthenedBlocksPersistentState fromNbt(class_2487 nbt) {
		StrengthenedBlocksPersistentState state = new StrengthenedBlocksPersistentState();
		// 10 selects compound entries, matching the compounds that method_75 writes.
		class_2499 blocksList = nbt.method_10554(KEY_BLOCKS, 10);
		for (int i = 0; i < blocksList.size(); i++) {
			class_2487 blockData = blocksList.method_10602(i);
			long posLong = blockData.method_10537("pos");
			UUID owner = blockData.method_25926("owner");
			// If a position appears twice in the list, the owner read last is kept.
			state.strengthenedBlocks.put(posLong, owner);
		}
		return state;
	}

	// PersistentState required methods
	@Override
	public class_2487 method_75(class_2487 nbt) {
		class_2499 blocksList = new class_2499();
		for (Map.Entry<Long, UUID> entry : strengthenedBlocks.entrySet()) {
			class_2487 blockData = new class_2487();
			// The packed long is the same key the map uses, so fromNbt can put it back unchanged.
			blockData.method_10544("pos", entry.getKey());
			blockData.method_25927("owner", entry.getValue());
			blocksList.add(blockData);
		}
		nbt.method_10566(KEY_BLOCKS, blocksList);
		return nbt;
	}

	// Public API

	public void addBlock(class_2338 pos, UUID owner) {
		// Strengthening a position again replaces its owner, and the dirty flag makes the next
		// save write the change.
		strengthenedBlocks.put(pos.method_10063(), owner);
		method_80(); // markDirty
	}

	public void removeBlock(class_2338 pos) {
		// The state is marked dirty even when the position was not in the map.
		strengthenedBlocks.remove(pos.method_10063());
		method_80(); // markDirty
	}

	public UUID getOwner(class_2338 pos) {
		return strengthenedBlocks.get(pos.method_10063());
	}

	public boolean isStrengthened(class_2338 pos) {
		return strengthenedBlocks.containsKey(pos.method_10063());
	}

	public Map<Long, UUID> getAllBlocks() {
		// Returns a copy, so callers can iterate a snapshot while blocks are added or removed.
		return new HashMap<>(strengthenedBlocks);
	}

	// Helper to get or create state for a world
	public static StrengthenedBlocksPersistentState getForWorld(class_3218 world) {
		class_5321<class_1937> dimensionKey = world.method_27983();
		// Gives one id per dimension; for example, minecraft:overworld becomes
		// toughblocks_strengthened_minecraft_overworld.
		String stateId = "toughblocks_strengthened_" + dimensionKey.method_29177().toString().replace(':', '_');
		// Loads the saved data with fromNbt if it exists, and otherwise creates an empty state.
		return world.method_17983().method_17924(
				StrengthenedBlocksPersistentState::fromNbt,
				StrengthenedBlocksPersistentState::create,
				stateId
		);
	}
}
