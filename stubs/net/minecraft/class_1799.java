// Stand-in for Minecraft's ItemStack: an item, a count and the damage taken.
package net.minecraft;

import java.util.function.Consumer;

public class class_1799 {
	public static final class_1799 field_8037 = new class_1799(null, 0);

	private final class_1792 item;
	private int count;
	private int damage;

	public class_1799(class_1935 item) {
		this(item.method_8389(), 1);
	}

	private class_1799(class_1792 item, int count) {
		this.item = item;
		this.count = count;
	}

	/** An empty stack (count 0) is of no item. */
	public boolean method_31574(class_1792 other) {
		return count > 0 && item == other;
	}

	public <T extends class_1309> void method_7956(int amount, T entity, Consumer<T> onBreak) {
		if (count <= 0 || item.maxDamage <= 0) {
			return;
		}
		damage += amount;
		if (damage >= item.maxDamage) {
			onBreak.accept(entity);
			count--;
			damage = 0;
		}
	}

	public int method_7919() {
		return damage;
	}

	public int method_7947() {
		return count;
	}

	public class_1792 method_7909() {
		// Null when empty, where Minecraft returns air.
		return count > 0 ? item : null;
	}
}
