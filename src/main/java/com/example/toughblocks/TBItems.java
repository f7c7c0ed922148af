package com.example.toughblocks;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public class TBItems {
	public static final class_2960 ID_BLOCK_STRENGTHENER = new class_2960(ToughBlocks.MOD_ID, "block_strengthener");

	public static class_1792 BLOCK_STRENGTHENER;

	/** Registers the Block Strengthener item and adds it to the tools item group. */
	public static void register() {
		// Durability read from config at registration time; default 150 if config not loaded yet
		int maxDurability = ToughBlocks.CONFIG != null ? ToughBlocks.CONFIG.strengthenerMaxDurability : 150;
		// Tool-style durability bar (green/yellow/red).
		BLOCK_STRENGTHENER = class_2378.method_10230(class_7923.field_41178, ID_BLOCK_STRENGTHENER,
				new class_1792(new class_1792.class_1793().method_7889(1).method_7895(maxDurability)));

		ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(entries -> {
			entries.method_45421(BLOCK_STRENGTHENER);
		});
	}
}
