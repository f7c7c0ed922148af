// Stand-in for Minecraft's Box: an axis-aligned box from one corner to the other.
package net.minecraft;

public class class_238 {
	final double[] min;
	final double[] max;

	public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
		min = new double[] {Math.min(x1, x2), Math.min(y1, y2), Math.min(z1, z2)};
		max = new double[] {Math.max(x1, x2), Math.max(y1, y2), Math.max(z1, z2)};
	}
}
