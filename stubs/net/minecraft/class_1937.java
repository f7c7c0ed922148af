// Stand-in for Minecraft's World: blocks by position (air where none is set) and sounds played.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
	public final boolean field_9236;
	/** Set by the stand-in game; a missing position is air. */
	public final Map<class_2338, class_2680> blocks = new HashMap<>();
	private final MinecraftServer server;
	private final class_5321<class_1937> key;

	protected class_1937(boolean isClient, MinecraftServer server, class_5321<class_1937> key) {
		field_9236 = isClient;
		this.server = server;
		this.key = key;
	}

	public class_2680 method_8320(class_2338 pos) {
		return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
	}

	public class_5321<class_1937> method_27983() {
		return key;
	}

	public MinecraftServer method_8503() {
		return server;
	}

	/**
	 * Prints and ignores except, where Minecraft sends the sound to nearby players other than
	 * except.
	 */
	public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
		System.out.printf("sound %s (%s) at %d %d %d, volume %.2f, pitch %.2f%n", sound.id(), category,
				pos.method_10263(), pos.method_10264(), pos.method_10260(), volume, pitch);
	}
}
