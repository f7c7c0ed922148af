// Stand-in for Minecraft's SoundEvents: the one sound the mod plays, named by its field.
package net.minecraft;

public final class class_3417 {
	public static final class_3414 field_14559 = new class_3414("field_14559");
}
