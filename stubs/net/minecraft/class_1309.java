// Stand-in for Minecraft's LivingEntity: what it holds in each hand and its status effects.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public abstract class class_1309 extends class_1297 {
	/** Indexed by hand; the stand-in game fills them and counts the effects down. */
	public class_1799[] hands = {class_1799.field_8037, class_1799.field_8037};
	public final Map<class_1291, class_1293> effects = new LinkedHashMap<>();

	protected class_1309(UUID uuid, String name, class_1937 world) {
		super(uuid, name, world);
	}

	public class_1799 method_5998(class_1268 hand) {
		return hands[hand.ordinal()];
	}

	public class_1799 method_6047() {
		return method_5998(class_1268.field_5808);
	}

	public class_1799 method_6079() {
		return method_5998(class_1268.field_5810);
	}

	public void method_20236(class_1268 hand) {
		System.out.println(method_5477().getString() + "'s item in the " + (hand == class_1268.field_5808 ? "main hand" : "offhand") + " broke");
	}

	/**
	 * Always replaces and returns true; Minecraft merges with an existing effect of that type.
	 */
	public boolean method_6092(class_1293 effect) {
		effects.put(effect.method_5579(), effect);
		return true;
	}

	public class_1293 method_6112(class_1291 type) {
		return effects.get(type);
	}
}
