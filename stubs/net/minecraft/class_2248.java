// Stand-in for Minecraft's Block: its hardness (negative: unbreakable) and default state.
package net.minecraft;

public class class_2248 {
	private final float hardness;
	private final class_2680 defaultState = new class_2680(this);

	public class_2248(float hardness) {
		this.hardness = hardness;
	}

	public float method_36555() {
		return hardness;
	}

	public class_2680 method_9564() {
		return defaultState;
	}
}
