/*
 * Registers the /toughblocks command tree with Fabric's command callback, and each leaf acts for
 * the player who runs it. The whitelist add and remove leaves pass the named player to change,
 * which edits the runner's entry in ToughBlocks.WHITELISTS and then saves the store. The list and
 * owners leaves read the same store from either side and print through reply. The testmode leaf
 * toggles the runner in a self-slow set. Each leaf returns 1 or 0 for a change, or a count, as its
 * command result.
 */
package com.example.toughblocks.commands;

import com.example.toughblocks.ToughBlocks;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * /toughblocks commands: whitelist management and test mode, for the player who runs them.
 */
public final class ToughBlocksCommands {
	private ToughBlocksCommands() {}

	public static void register() {
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
				class_2170.method_9247("toughblocks")
						.then(class_2170.method_9247("whitelist")
								.then(class_2170.method_9247("add")
										.then(class_2170.method_9244("player", class_2186.method_9305())
												.executes(ctx -> change(ctx.getSource(), class_2186.method_9315(ctx, "player"), true))))
								.then(class_2170.method_9247("remove")
										.then(class_2170.method_9244("player", class_2186.method_9305())
												.executes(ctx -> change(ctx.getSource(), class_2186.method_9315(ctx, "player"), false))))
								.then(class_2170.method_9247("list").executes(ctx -> {
									// For a source with no player, method_9207 throws
									// CommandSyntaxException; ModStartTest checks this for
									// testmode. So each leaf that calls it fails for such a
									// source.
									class_3222 player = ctx.getSource().method_9207();
									Set<UUID> whitelisted = ToughBlocks.WHITELISTS.getWhitelisted(player.method_5667());
									return reply(ctx.getSource(), whitelisted, "Your whitelist is empty", "Your whitelist: ");
								}))
								.then(class_2170.method_9247("owners").executes(ctx -> {
									class_3222 player = ctx.getSource().method_9207();
									// This is the reverse lookup: owners whose whitelist holds the
									// runner. After cara adds dan, dan sees cara here.
									Set<UUID> owners = ToughBlocks.WHITELISTS.getOwnersWhitelistedYou(player.method_5667());
									return reply(ctx.getSource(), owners, "No one has whitelisted you",
											"You may break the strengthened blocks of: ");
								})))
						.then(class_2170.method_9247("testmode").executes(ctx -> testMode(ctx.getSource())))));
	}

	/** Adds the target to, or removes them from, the source player's whitelist, and saves it. */
	private static int change(class_2168 source, class_3222 target, boolean add) throws CommandSyntaxException {
		class_3222 player = source.method_9207();
		// The store's add and remove report whether the set changed. A repeated add gives false,
		// which picks the already-on message below and a result of 0.
		boolean changed = add
				? ToughBlocks.WHITELISTS.addWhitelist(player.method_5667(), target.method_5667())
				: ToughBlocks.WHITELISTS.removeWhitelist(player.method_5667(), target.method_5667());
		// The store is saved even when nothing changed, and before the reply is sent.
		ToughBlocks.WHITELISTS.saveToConfig();
		String name = target.method_5477().getString();
		String message = add
				? (changed ? "Added " + name + " to your whitelist" : name + " is already on your whitelist")
				: (changed ? "Removed " + name + " from your whitelist" : name + " is not on your whitelist");
		source.method_9226(() -> class_2561.method_43470(message), false);
		return changed ? 1 : 0;
	}

	/** Names each player where online, else gives the UUID. */
	private static int reply(class_2168 source, Set<UUID> players, String empty, String prefix) {
		// Online UUIDs are shown by name and offline ones as the raw UUID. Sorting runs on these
		// strings, so names and UUIDs are mixed in plain string order.
		String names = players.stream().map(uuid -> {
			class_3222 online = source.method_9211().method_3760().method_14602(uuid);
			return online != null ? online.method_5477().getString() : uuid.toString();
		}).sorted().collect(Collectors.joining(", "));
		// An empty set prints the empty message alone, rather than the prefix with no names after
		// it.
		source.method_9226(() -> class_2561.method_43470(players.isEmpty() ? empty : prefix + names), false);
		return players.size();
	}

	private static int testMode(class_2168 source) throws CommandSyntaxException {
		class_3222 player = source.method_9207();
		Set<UUID> selfSlow = ToughBlocks.getSelfSlowPlayers(player.method_51469());
		// Toggles: a player already in test mode is taken out of it.
		boolean on = !selfSlow.remove(player.method_5667());
		if (on) {
			selfSlow.add(player.method_5667());
		}
		source.method_9226(() -> class_2561.method_43470(on
				? "Test mode on: your own strengthened blocks count as not breakable by you"
				: "Test mode off"), false);
		return on ? 1 : 0;
	}
}
