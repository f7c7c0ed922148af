/*
 * Checks that mining a strengthened block gives fatigue only to players not allowed to break it.
 * It also checks that test mode applies fatigue to the owner, and that fatigue ends once the block
 * is gone or the player moves away.
 */
package com.example.toughblocks;

import static com.example.toughblocks.TestGame.play;
import static com.example.toughblocks.TestGame.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.minecraft.StandInGame;
import net.minecraft.class_1293;
import net.minecraft.class_1294;

import org.junit.jupiter.api.Test;

class MiningFatigueTest {
	private static class_1293 fatigue(StandInGame game, String name) {
		return player(game, name).method_6112(class_1294.field_5901);
	}

	@Test
	void onlyPlayersWhoMayNotBreakABlockGetFatigueWhileMiningIt() {
		StandInGame game = TestGame.start(false);
		ToughBlocks.CONFIG.unauthorizedMiningFatigueLevel = 3;
		play(game, "join fay\njoin gil\njoin hub\ntp fay 200 64 2\ntp gil 200 64 2\ntp hub 200 64 2\nset 200 64 0 stone\nset 201 64 0 stone\ngive fay\nuse fay 200 64 0\nuse fay 201 64 0\n"
				+ "cmd fay toughblocks whitelist add hub\nmine fay 200 64 0\nmine gil 200 64 0\nmine hub 200 64 0\ntick");
		// A configured level of 3 reads back as 2 from method_5578, one below the configured
		// number.
		assertEquals(2, fatigue(game, "gil").method_5578());
		assertNull(fatigue(game, "fay"));
		assertNull(fatigue(game, "hub"));

		play(game, "cmd fay toughblocks testmode\nmine fay 200 64 0\ntick");
		assertNotNull(fatigue(game, "fay"));

		play(game, "break gil 200 64 0\ntick 20");
		assertNull(fatigue(game, "gil"));

		// gil stops mining 201 by moving away, and 20 ticks later the effect is gone.
		play(game, "mine gil 201 64 0\ntick\ntp gil 200 64 7\ntick 20");
		assertNull(fatigue(game, "gil"));
	}
}
