// Stand-in for Minecraft's Entity: id, name, position, world, age and permission level.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
	private final UUID uuid;
	private final String name;
	/** Set by the stand-in game. */
	public class_243 pos = new class_243(0, 64, 0);
	public class_1937 world;
	public int permissionLevel;
	public int field_6012;

	protected class_1297(UUID uuid, String name, class_1937 world) {
		this.uuid = uuid;
		this.name = name;
		this.world = world;
	}

	public UUID method_5667() {
		return uuid;
	}

	public class_2561 method_5477() {
		return class_2561.method_43470(name);
	}

	public class_243 method_19538() {
		return pos;
	}

	public class_1937 method_37908() {
		return world;
	}

	public boolean method_5687(int level) {
		return permissionLevel >= level;
	}
}
