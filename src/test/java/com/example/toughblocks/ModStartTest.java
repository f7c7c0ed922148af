/*
 * Checks what the mod sets up at start, the whitelist commands end to end, and the test mode
 * toggle. TestGame.start loads the mod, so the registry entry, item group, receiver and config
 * files are already in place when the first assertion runs.
 */
package com.example.toughblocks;

import static com.example.toughblocks.TestGame.configFile;
import static com.example.toughblocks.TestGame.play;
import static com.example.toughblocks.TestGame.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.toughblocks.network.ToughBlocksNetworking;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Files;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.StandInGame;
import net.minecraft.class_2168;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class ModStartTest {
	@Test
	void fabricLoadsTheModFromItsEntrypoints() throws Exception {
		TestGame.start(false);
		assertSame(TBItems.BLOCK_STRENGTHENER, class_7923.field_41178.method_10223(new class_2960("toughblocks", "block_strengthener")));
		FabricItemGroupEntries tools = new FabricItemGroupEntries();
		// Fires the tools group event into an empty entries list to see what the mod adds to it.
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).invoker().modifyEntries(tools);
		assertTrue(tools.items.contains(TBItems.BLOCK_STRENGTHENER));
		// The client entrypoint already registered the highlight receiver.
		assertFalse(ClientPlayNetworking.registerGlobalReceiver(ToughBlocksNetworking.STRENGTHENED_SYNC_RESPONSE_ID, (c, h, b, s) -> {}));
		// The two sides are compared as parsed JSON, so spacing and key order don't matter. This
		// needs the file to still hold the defaults, which other tests keep by writing their
		// changes back.
		assertEquals(JsonParser.parseString(new Gson().toJson(new ToughBlocksConfig())),
				JsonParser.parseString(Files.readString(configFile(ToughBlocksConfig.CONFIG_FILE_NAME))));
		assertTrue(Files.exists(configFile(WhitelistStore.FILE_NAME)));
	}

	@Test
	void whitelistCommands() throws Exception {
		StandInGame game = TestGame.start(false);
		// The second add reports that dan is already on the list. Adding nobody fails on the
		// player argument with "No player was found".
		String out = play(game, "join cara\njoin dan\ncmd cara toughblocks whitelist add dan\ncmd cara toughblocks whitelist add dan\n"
				+ "cmd cara toughblocks whitelist list\ncmd dan toughblocks whitelist owners\ncmd cara toughblocks whitelist add nobody");
		assertTrue(out.contains("Added dan to your whitelist\ndan is already on your whitelist\nYour whitelist: dan\n"
				+ "You may break the strengthened blocks of: cara\nerror: No player was found"), out);
		UUID dan = player(game, "dan").method_5667();
		// change saves after each edit, so the file already holds dan's UUID.
		assertTrue(Files.readString(configFile(WhitelistStore.FILE_NAME)).contains(dan.toString()));

		out = play(game, "cmd cara toughblocks whitelist remove dan\ncmd cara toughblocks whitelist remove dan\n"
				+ "cmd cara toughblocks whitelist list\ncmd dan toughblocks whitelist owners");
		// Removal clears both views: cara's list is empty and dan has no owners.
		assertTrue(out.contains("Removed dan from your whitelist\ndan is not on your whitelist\nYour whitelist is empty\n"
				+ "No one has whitelisted you"), out);
		assertFalse(Files.readString(configFile(WhitelistStore.FILE_NAME)).contains(dan.toString()));
	}

	@Test
	void testModeTogglesForPlayersOnly() throws Exception {
		StandInGame game = TestGame.start(false);
		String out = play(game, "join eve\ncmd eve toughblocks testmode");
		assertTrue(out.contains("Test mode on"), out);
		assertTrue(ToughBlocks.getSelfSlowPlayers(game.server.world).contains(player(game, "eve").method_5667()));
		assertTrue(play(game, "cmd eve toughblocks testmode").contains("Test mode off"));
		assertFalse(ToughBlocks.getSelfSlowPlayers(game.server.world).contains(player(game, "eve").method_5667()));
		// Runs the dispatcher directly with a source that has no player. This must throw rather
		// than toggle anything.
		assertThrows(CommandSyntaxException.class, () -> game.server.dispatcher.execute("toughblocks testmode", new class_2168(game.server, null)));
	}
}
