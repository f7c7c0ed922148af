// Stand-in for Minecraft's BlockState: the state of a block at a position.
package net.minecraft;

public class class_2680 {
	private final class_2248 block;

	class_2680(class_2248 block) {
		this.block = block;
	}

	public boolean method_26215() {
		return block == class_2246.field_10124;
	}

	public class_2248 method_26204() {
		return block;
	}
}
