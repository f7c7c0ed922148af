// Stand-in for Minecraft's client (MinecraftClient): the one client of this machine, its player, world and connection.
package net.minecraft;

public class class_310 {
	private static final class_310 INSTANCE = new class_310();

	/** Set by the stand-in game while the client is in a world. */
	public class_746 field_1724;
	public class_638 field_1687;
	public class_634 networkHandler;

	public static class_310 method_1551() {
		return INSTANCE;
	}

	public class_634 method_1562() {
		return networkHandler;
	}
}
