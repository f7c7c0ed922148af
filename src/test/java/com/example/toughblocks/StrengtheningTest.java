/*
 * Checks the strengthening item. It marks a block for its user, with a sound and a durability
 * cost. It refuses blocks that others own, passes on targets it won't mark or when the user has no
 * item, and breaks once worn out. A mark is cleared when its block is broken, and it survives a
 * restart in its own dimension only.
 */
package com.example.toughblocks;

import static com.example.toughblocks.TestGame.play;
import static com.example.toughblocks.TestGame.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.StandInGame;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;

import org.junit.jupiter.api.Test;

class StrengtheningTest {
	@Test
	void theItemStrengthensBlocksForItsUser() {
		StandInGame game = TestGame.start(false);
		ToughBlocks.CONFIG.strengthenerDurabilityDamagePerUse = 3;
		ToughBlocks.CONFIG.strengthenerSoundVolume = 0.5f;
		class_2338 pos = new class_2338(300, 64, 0);
		String out = play(game, "join ida\njoin jon\nset 300 64 0 stone\nset 301 64 0 bedrock\ngive ida\ngive jon\nuse ida 300 64 0");
		// Volume 0.50 is the configured 0.5 printed to two places.
		assertTrue(out.contains("sound field_14559 (field_15245) at 300 64 0, volume 0.50") && out.endsWith("use: SUCCESS\n"), out);
		assertEquals(player(game, "ida").method_5667(), ToughBlocks.STRENGTHENED_BLOCKS.getOwner(game.server.world, pos));
		// One use costs the configured 3 points of damage.
		assertEquals(3, player(game, "ida").method_6047().method_7919());

		// jon cannot take over ida's mark, and the owner stays ida.
		assertTrue(play(game, "use jon 300 64 0").endsWith("use: FAIL\n"));
		assertEquals(player(game, "ida").method_5667(), ToughBlocks.STRENGTHENED_BLOCKS.getOwner(game.server.world, pos));

		// There are three passes: 301 is bedrock, 302 was never set, and kai was given no item.
		// Neither of the checked blocks gets marked.
		out = play(game, "use ida 301 64 0\nuse ida 302 64 0\njoin kai\nset 303 64 0 stone\nuse kai 303 64 0");
		assertEquals(3, out.split("use: PASS").length - 1, out);
		assertFalse(ToughBlocks.STRENGTHENED_BLOCKS.isStrengthened(game.server.world, new class_2338(301, 64, 0)));
		assertFalse(ToughBlocks.STRENGTHENED_BLOCKS.isStrengthened(game.server.world, new class_2338(303, 64, 0)));

		ToughBlocks.CONFIG.strengthenerSoundVolume = 0;
		// Damage so far is 3, so adding max minus 4 brings it to max minus 1, and the item
		// survives. The next use at 1 reaches max and breaks the item.
		ToughBlocks.CONFIG.strengthenerDurabilityDamagePerUse = ToughBlocks.CONFIG.strengthenerMaxDurability - 4;
		out = play(game, "use ida 303 64 0");
		// A volume of 0 plays no sound at all.
		assertFalse(out.contains("sound"), out);
		assertEquals(1, player(game, "ida").method_6047().method_7947());
		ToughBlocks.CONFIG.strengthenerDurabilityDamagePerUse = 1;
		out = play(game, "use ida 303 64 0\nstatus ida");
		assertTrue(out.contains("ida's item in the main hand broke") && out.contains("main hand: empty"), out);
	}

	@Test
	void breakingAStrengthenedBlockClearsItsMark() {
		StandInGame game = TestGame.start(false);
		play(game, "join lou\nset 310 64 0 stone\ngive lou\nuse lou 310 64 0\nbreak lou 310 64 0");
		assertFalse(ToughBlocks.STRENGTHENED_BLOCKS.isStrengthened(game.server.world, new class_2338(310, 64, 0)));
	}

	@Test
	void marksSurviveARestartInTheirOwnDimension() {
		StandInGame game = TestGame.start(false);
		class_2338 pos = new class_2338(320, 64, 0);
		play(game, "join mia\nset 320 64 0 stone\ngive mia\nuse mia 320 64 0\nrestart");
		assertEquals(player(game, "mia").method_5667(), ToughBlocks.STRENGTHENED_BLOCKS.getOwner(game.server.world, pos));
		// A world in another dimension finds no mark at the same position.
		class_3218 nether = new class_3218(game.server, new class_5321<>(new class_2960("minecraft", "the_nether")), game.server.world.method_17983());
		assertFalse(ToughBlocks.STRENGTHENED_BLOCKS.isStrengthened(nether, pos));
	}
}
