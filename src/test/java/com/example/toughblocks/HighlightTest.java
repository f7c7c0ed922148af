/*
 * Drives highlighting end to end. Players mark blocks and one of them holds the item. The render
 * output is checked as the server's radius and per-sync cap change, as both hands empty, and after
 * the client's player entity is replaced.
 */
package com.example.toughblocks;

import static com.example.toughblocks.TestGame.play;
import static com.example.toughblocks.TestGame.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.StandInGame;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;

class HighlightTest {
	private static int highlights(String printed) {
		// The number of pieces minus one counts the occurrences. The trailing space keeps "nothing
		// highlighted" from counting.
		return printed.split("highlight ").length - 1;
	}

	@Test
	void holdingTheItemHighlightsNearbyBlocksByWhoMayBreakThem() {
		StandInGame game = TestGame.start(false);
		// Seen from nia at 5000: 5001 is hers, 5002 is oto's and oto whitelists her, and 5003 and
		// 5060 are pim's. 5060 lies beyond the 48-block request, so it is not shown.
		play(game, "join nia\njoin oto\njoin pim\ntp nia 5000 64 0\n"
				+ "set 5001 64 0 stone\nset 5002 64 0 stone\nset 5003 64 0 stone\nset 5060 64 0 stone\n"
				+ "give nia\ngive oto\ngive pim\nuse nia 5001 64 0\nuse oto 5002 64 0\nuse pim 5003 64 0\nuse pim 5060 64 0\n"
				+ "cmd oto toughblocks whitelist add nia");
		// Either hand counts.
		player(game, "nia").hands[0] = class_1799.field_8037;
		String out = play(game, "give nia off\ntick\nrender");
		assertTrue(out.contains("highlight 5001 64 0 green ") && out.contains("highlight 5002 64 0 blue ")
				&& out.contains("highlight 5003 64 0 red "), out);
		assertEquals(3, highlights(out));

		// The client asks for 48 blocks; the server allows 2. The next request goes out 20 ticks after the last.
		ToughBlocks.CONFIG.highlightSyncRadiusBlocks = 2;
		assertEquals(3, highlights(play(game, "tick 19\nrender")));
		// Only the 20th tick brings the smaller answer; until then the previous highlights stay.
		assertEquals(1, highlights(play(game, "tick\nrender")));

		ToughBlocks.CONFIG.highlightSyncRadiusBlocks = 48;
		ToughBlocks.CONFIG.highlightMaxBlocksPerSync = 2;
		assertEquals(2, highlights(play(game, "tick 20\nrender")));

		player(game, "nia").hands[1] = class_1799.field_8037;
		// With both hands empty, the highlights are cleared.
		assertTrue(play(game, "tick\nrender").contains("nothing highlighted"));

		// After a respawn the client's new player entity starts again at age 0.
		class_310 client = class_310.method_1551();
		client.field_1724 = new class_746(client.field_1687, player(game, "nia"));
		assertEquals(2, highlights(play(game, "give nia\ntick\nrender")));
	}
}
