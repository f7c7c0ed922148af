// Stand-in for Minecraft's ServerCommandSource: who runs a command, where; feedback and errors print.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
	private final MinecraftServer server;
	private final class_3222 player;

	/** player is null for a source that is not a player, such as the console. */
	public class_2168(MinecraftServer server, class_3222 player) {
		this.server = server;
		this.player = player;
	}

	public class_3222 method_9207() throws CommandSyntaxException {
		if (player == null) {
			throw new CommandSyntaxException("A player is required to run this command here");
		}
		return player;
	}

	/**
	 * Ignores broadcastToOps; Minecraft also tells other ops when it is true.
	 */
	public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
		System.out.println(feedback.get().getString());
	}

	public void method_9213(class_2561 message) {
		System.out.println("error: " + message.getString());
	}

	public MinecraftServer method_9211() {
		return server;
	}
}
