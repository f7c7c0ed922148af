// Stand-in for Minecraft's OverlayTexture: the packed overlay coordinates that leave a vertex untinted.
package net.minecraft;

public class class_4608 {
	public static final int field_21444 = 10 << 16;
}
