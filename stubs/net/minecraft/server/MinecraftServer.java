// Stand-in for Minecraft's server: one world, its players, its commands and the tasks queued for its thread.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Path;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_26;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5219;
import net.minecraft.class_5321;
import net.minecraft.class_7157;

public class MinecraftServer {
	public final class_3218 world;
	public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
	/** The integrated server's host, the player on this machine's client; set by the stand-in game. */
	public String hostName;
	private final class_3324 playerManager = new class_3324();
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

	/** An integrated (singleplayer) or dedicated server of the world saved in worldDir. */
	public MinecraftServer(boolean singleplayer, Path worldDir) {
		world = new class_3218(this, new class_5321<class_1937>(new class_2960("minecraft", "overworld")), new class_26(worldDir.resolve("data")));
		CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(),
				singleplayer ? class_2170.class_5364.field_25421 : class_2170.class_5364.field_25420);
	}

	public boolean method_19466(GameProfile profile) {
		return profile.getName().equalsIgnoreCase(hostName);
	}

	public class_5219 method_27728() {
		// Fixed; Minecraft reads the name from the save.
		return () -> "world";
	}

	public class_3324 method_3760() {
		return playerManager;
	}

	/** Queues the task for the server thread, which runs it on its next tick. */
	public void execute(Runnable task) {
		// Queued even from the server thread, where Minecraft runs it at once.
		tasks.add(task);
	}

	public void runTasks() {
		for (Runnable task; (task = tasks.poll()) != null;) {
			task.run();
		}
	}

	/** Runs a command typed without its slash; a syntax error goes to the source as an error. */
	public void runCommand(class_2168 source, String command) {
		try {
			dispatcher.execute(command, source);
		} catch (CommandSyntaxException e) {
			source.method_9213(class_2561.method_43470(e.getMessage()));
		}
	}

	/** Saves the world's persistent states. */
	public void stop() {
		world.method_17983().save();
	}
}
