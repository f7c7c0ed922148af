// Stand-in for Minecraft's WorldRenderer: draws a box's outline.
package net.minecraft;

import org.joml.Matrix4f;

public class class_761 {
	/** The box's 12 edges, as pairs of line vertices through the stack's matrix, in the given colour. */
	public static void method_22982(class_4587 matrices, class_4588 lines, class_238 box, float r, float g, float b, float a) {
		Matrix4f matrix = matrices.method_23760().method_23761();
		for (int axis = 0; axis < 3; axis++) {
			for (int corner = 0; corner < 4; corner++) {
				double[] p = new double[3];
				p[(axis + 1) % 3] = (corner & 1) == 0 ? box.min[(axis + 1) % 3] : box.max[(axis + 1) % 3];
				p[(axis + 2) % 3] = (corner & 2) == 0 ? box.min[(axis + 2) % 3] : box.max[(axis + 2) % 3];
				for (double end : new double[] {box.min[axis], box.max[axis]}) {
					p[axis] = end;
					// Writes no normals; Minecraft's does.
					lines.method_22918(matrix, (float) p[0], (float) p[1], (float) p[2]).method_22915(r, g, b, a).method_1344();
				}
			}
		}
	}
}
