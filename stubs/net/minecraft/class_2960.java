// Stand-in for Minecraft's Identifier: a namespaced id such as "toughblocks:block_strengthener".
package net.minecraft;

public class class_2960 {
	private final String id;

	public class_2960(String namespace, String path) {
		// No character check, unlike Minecraft.
		id = namespace + ":" + path;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_2960 other && other.id.equals(id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public String toString() {
		return id;
	}
}
