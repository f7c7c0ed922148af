// Stand-in for Minecraft's ActionResult.
package net.minecraft;

public enum class_1269 {
	field_5811("PASS"), field_5812("SUCCESS"), field_21466("CONSUME"), field_5814("FAIL");

	private final String label;

	class_1269(String label) {
		this.label = label;
	}

	public static class_1269 method_29236(boolean swingHand) {
		return swingHand ? field_5812 : field_21466;
	}

	@Override
	public String toString() {
		return label;
	}
}
