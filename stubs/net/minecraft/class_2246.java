// Stand-in for Minecraft's Blocks: the few blocks the stand-in game places.
package net.minecraft;

public final class class_2246 {
	public static final class_2248 field_10124 = new class_2248(0.0f);
	public static final class_2248 field_10340 = new class_2248(1.5f);
	public static final class_2248 field_10540 = new class_2248(50.0f);
	public static final class_2248 field_9987 = new class_2248(-1.0f);
}
