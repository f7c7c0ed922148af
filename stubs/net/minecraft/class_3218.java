// Stand-in for Minecraft's ServerWorld: a world of the server, with its persistent-state manager.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
	private final class_26 stateManager;

	public class_3218(MinecraftServer server, class_5321<class_1937> key, class_26 stateManager) {
		super(false, server, key);
		this.stateManager = stateManager;
	}

	public class_26 method_17983() {
		return stateManager;
	}
}
