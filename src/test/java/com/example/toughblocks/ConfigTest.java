/*
 * Checks the config screen's save path, who may change a running server's config, and how loading
 * copes with damaged files. Each test reads the real config files first and writes them back in
 * finally. TestGame keeps one game folder for the whole run, so later tests read the same files.
 */
package com.example.toughblocks;

import static com.example.toughblocks.TestGame.configFile;
import static com.example.toughblocks.TestGame.play;
import static com.example.toughblocks.TestGame.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.toughblocks.network.ToughBlocksNetworking;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.StandInGame;
import net.minecraft.class_2540;

import org.junit.jupiter.api.Test;

class ConfigTest {
	/**
	 * A fresh config carries the default values that the assertions compare against.
	 */
	private final ToughBlocksConfig defaults = new ToughBlocksConfig();

	@Test
	void savingTheScreenWritesTheFileAndSetsTheIntegratedServer() throws Exception {
		StandInGame game = TestGame.start(false);
		Path file = configFile(ToughBlocksConfig.CONFIG_FILE_NAME);
		String before = Files.readString(file);
		try {
			// The 300 is refused by the field's maximum. ClothConfigScreen.save builds the message
			// from the field name, a colon and the error. Only the 64 is saved.
			String out = play(game, "join quin\nconfig 2 300\nconfig 2 64\ntick");
			assertTrue(out.contains("refused: Highlight sync radius (blocks): Value too large") && out.endsWith("saved\n"), out);
			// Reloading from disk checks the written file; the next line checks the config that
			// the game is running with.
			assertEquals(64, ToughBlocksConfig.loadOrCreate().highlightSyncRadiusBlocks);
			assertEquals(64, ToughBlocks.CONFIG.highlightSyncRadiusBlocks);
		} finally {
			Files.writeString(file, before);
		}
	}

	@Test
	void aServerTakesChangesFromItsHostOrOperatorsOnly() throws Exception {
		String before = Files.readString(configFile(ToughBlocksConfig.CONFIG_FILE_NAME));
		try {
			StandInGame lan = TestGame.start(false);
			play(lan, "join una\njoin vic");
			class_2540 fatigue4 = PacketByteBufs.create();
			// This is an int 4 followed by 20 zero bytes, received as if vic, the second player to
			// join, had sent it. The config must keep its default afterwards.
			fatigue4.writeInt(4).writeZero(20);
			ServerPlayNetworking.receive(player(lan, "vic"), ToughBlocksNetworking.CONFIG_SYNC_ID, fatigue4);
			play(lan, "tick");
			assertEquals(defaults.unauthorizedMiningFatigueLevel, ToughBlocks.CONFIG.unauthorizedMiningFatigueLevel);
			// On a dedicated server, a plain player's change is ignored, while the change of one
			// who joined as op is applied.
			play(TestGame.start(true), "join ray\nconfig 1 4\ntick");
			assertEquals(defaults.unauthorizedMiningFatigueLevel, ToughBlocks.CONFIG.unauthorizedMiningFatigueLevel);
			play(TestGame.start(true), "join sam op\nconfig 1 4\ntick");
			assertEquals(4, ToughBlocks.CONFIG.unauthorizedMiningFatigueLevel);
		} finally {
			Files.writeString(configFile(ToughBlocksConfig.CONFIG_FILE_NAME), before);
		}
	}

	@Test
	void malformedFilesLoseOnlyWhatIsMalformed() throws Exception {
		TestGame.start(false);
		Path config = configFile(ToughBlocksConfig.CONFIG_FILE_NAME);
		Path whitelist = configFile(WhitelistStore.FILE_NAME);
		String configBefore = Files.readString(config);
		String whitelistBefore = Files.readString(whitelist);
		UUID owner = UUID.randomUUID();
		UUID friend = UUID.randomUUID();
		try {
			// The JSON here is cut off. Loading falls back to the defaults and leaves the bad file
			// as written, rather than overwriting it.
			Files.writeString(config, "{\"highlightSyncRadiusBlocks\": ");
			assertEquals(defaults.highlightSyncRadiusBlocks, ToughBlocksConfig.loadOrCreate().highlightSyncRadiusBlocks);
			assertEquals("{\"highlightSyncRadiusBlocks\": ", Files.readString(config));

			// One friend UUID is valid and one is malformed; only the malformed entry is dropped
			// on load.
			Files.writeString(whitelist, "{\"" + owner + "\": [\"" + friend + "\", \"not-a-uuid\"]}");
			WhitelistStore store = WhitelistStore.loadOrCreate();
			assertEquals(java.util.Set.of(friend), store.getWhitelisted(owner));
		} finally {
			Files.writeString(config, configBefore);
			Files.writeString(whitelist, whitelistBefore);
		}
	}
}
