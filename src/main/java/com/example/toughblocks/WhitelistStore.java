package com.example.toughblocks;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Whitelist: each owner's set of players allowed to break the owner's strengthened blocks.
 */
public class WhitelistStore {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	/**
	 * Owner UUID to the set of players allowed to break that owner's blocks; not thread-safe.
	 */
	private final Map<UUID, Set<UUID>> whitelistByOwner = new HashMap<>();

	public static final String FILE_NAME = "toughblocks_whitelist.json";

	public static WhitelistStore loadOrCreate() {
		WhitelistStore store = new WhitelistStore();
		Path configDir = FabricLoader.getInstance().getConfigDir();
		Path configPath = configDir.resolve(FILE_NAME);

		if (!Files.exists(configPath)) {
			try {
				Files.createDirectories(configDir);
				store.save(configPath);
			} catch (IOException ignored) {
				// Return empty store
			}
			return store;
		}

		try {
			String json = Files.readString(configPath, StandardCharsets.UTF_8);
			// Parsed untyped, so a wrong shape throws and is swallowed below.
			Map<String, List<String>> raw = GSON.fromJson(json, Map.class);
			if (raw == null) {
				return store;
			}
			for (Map.Entry<String, List<String>> e : raw.entrySet()) {
				UUID owner = parseUUID(e.getKey());
				if (owner == null) {
					// Entries with an unparsable owner key are skipped rather than failing the
					// whole load.
					continue;
				}
				Set<UUID> targets = new HashSet<>();
				for (String s : e.getValue()) {
					UUID u = parseUUID(s);
					if (u != null) {
						targets.add(u);
					}
				}
				store.whitelistByOwner.put(owner, targets);
			}
		} catch (Exception e) {
			// Return the store as loaded so far on parse failure; the file is copied aside first, as
			// the next save overwrites it.
			try {
				Files.copy(configPath, configPath.resolveSibling(FILE_NAME + ".broken"), StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException ignored) {
				// The next save still overwrites the file
			}
		}
		return store;
	}

	private void save(Path configPath) throws IOException {
		// Convert to Map<String, List<String>> for JSON output.
		Map<String, List<String>> raw = new HashMap<>();
		for (Map.Entry<UUID, Set<UUID>> e : whitelistByOwner.entrySet()) {
			String owner = e.getKey().toString();
			// Set order is not kept, so the file's list order may change between saves.
			raw.put(owner, e.getValue().stream().map(UUID::toString).toList());
		}
		String json = GSON.toJson(raw);
		Files.writeString(configPath, json, StandardCharsets.UTF_8);
	}

	private static UUID parseUUID(String s) {
		if (s == null) {
			return null;
		}
		try {
			// Any malformed string yields null, which callers skip.
			return UUID.fromString(s);
		} catch (Exception ignored) {
			return null;
		}
	}

	public boolean isWhitelisted(UUID owner, UUID viewer) {
		Set<UUID> targets = whitelistByOwner.get(owner);
		return targets != null && targets.contains(viewer);
	}

	/** @return true if newly added, false if already existed */
	public boolean addWhitelist(UUID owner, UUID target) {
		// Creates the owner's set on first add; does not persist until saveToConfig is called.
		return whitelistByOwner.computeIfAbsent(owner, k -> new HashSet<>()).add(target);
	}

	/** @return true if removed, false if was not present */
	public boolean removeWhitelist(UUID owner, UUID target) {
		Set<UUID> targets = whitelistByOwner.get(owner);
		if (targets == null) {
			return false;
		}
		boolean removed = targets.remove(target);
		// Empty sets are dropped so owners with no entries disappear from the saved file.
		if (targets.isEmpty()) {
			whitelistByOwner.remove(owner);
		}
		return removed;
	}

	public Set<UUID> getWhitelisted(UUID owner) {
		Set<UUID> targets = whitelistByOwner.get(owner);
		// Read-only view; it reflects later changes to the owner's whitelist.
		return targets == null ? Collections.emptySet() : Collections.unmodifiableSet(targets);
	}

	/** Owners who have the given viewer on their whitelist. */
	public Set<UUID> getOwnersWhitelistedYou(UUID viewer) {
		Set<UUID> owners = new HashSet<>();
		// Scans every owner, so cost grows with the total number of owners.
		for (Map.Entry<UUID, Set<UUID>> e : whitelistByOwner.entrySet()) {
			if (e.getValue().contains(viewer)) {
				owners.add(e.getKey());
			}
		}
		return owners;
	}

	public void saveToConfig() {
		Path configDir = FabricLoader.getInstance().getConfigDir();
		Path configPath = configDir.resolve(FILE_NAME);
		try {
			Files.createDirectories(configDir);
			save(configPath);
		} catch (IOException ignored) {
			// Silently fail
		}
	}
}
