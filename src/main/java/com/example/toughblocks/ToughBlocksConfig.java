package com.example.toughblocks;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Basic server-side configuration for Tough Blocks.
 * Stored as JSON in the Fabric config directory.
 */
public class ToughBlocksConfig {
	/**
	 * Mining fatigue level applied when attempting unauthorized mining.
	 * Default: 1.
	 */
	public int unauthorizedMiningFatigueLevel = 1;

	/**
	 * Radius in blocks to sync strengthened block highlights to each player.
	 * Default: 48.
	 */
	public int highlightSyncRadiusBlocks = 48;

	/**
	 * Maximum number of strengthened block positions to send per highlight sync.
	 * Default: 512.
	 */
	public int highlightMaxBlocksPerSync = 512;

	/**
	 * Interval in ticks between highlight sync updates. Default: 20 (1 second).
	 */
	public int highlightSyncIntervalTicks = 20;

	/**
	 * Volume of the sound when using a Block Strengthener (0 to 1). Default: 0.25.
	 */
	public float strengthenerSoundVolume = 0.25f;

	/**
	 * Pitch of the sound when using a Block Strengthener. Default: 1.0.
	 */
	public float strengthenerSoundPitch = 1.0f;

	/**
	 * Durability damage applied to the Block Strengthener per use. Default: 1.
	 */
	public int strengthenerDurabilityDamagePerUse = 1;

	/**
	 * Maximum durability of the Block Strengthener. Default: 150.
	 */
	public int strengthenerMaxDurability = 150;

	public static final String CONFIG_FILE_NAME = "toughblocks.json";
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	public static ToughBlocksConfig loadOrCreate() {
		Path configDir = FabricLoader.getInstance().getConfigDir();
		Path configPath = configDir.resolve(CONFIG_FILE_NAME);

		ToughBlocksConfig defaults = new ToughBlocksConfig();

		// First run writes defaults so the file can be edited; a write failure still returns
		// defaults.
		if (!Files.exists(configPath)) {
			try {
				Files.createDirectories(configDir);
				String json = GSON.toJson(defaults);
				Files.writeString(configPath, json, StandardCharsets.UTF_8);
			} catch (IOException ignored) {
				// If we fail to write, we still return defaults in memory.
			}
			return defaults;
		}

		try {
			String json = Files.readString(configPath, StandardCharsets.UTF_8);
			// Fields absent from the JSON keep the values set by their field initialisers.
			ToughBlocksConfig loaded = GSON.fromJson(json, ToughBlocksConfig.class);
			// An empty file parses to null, so defaults are used.
			if (loaded == null) {
				return defaults;
			}
			return loaded;
		} catch (Exception e) {
			// If parsing fails, fall back to defaults but do not overwrite existing file.
			return defaults;
		}
	}

	/**
	 * Write failures are silently ignored; callers get no signal.
	 */
	public static void save(ToughBlocksConfig config) {
		Path configDir = FabricLoader.getInstance().getConfigDir();
		Path configPath = configDir.resolve(CONFIG_FILE_NAME);
		try {
			Files.createDirectories(configDir);
			String json = GSON.toJson(config);
			Files.writeString(configPath, json, StandardCharsets.UTF_8);
		} catch (IOException ignored) {
			// If we fail to write, the in-memory config stays in use.
		}
	}
}
