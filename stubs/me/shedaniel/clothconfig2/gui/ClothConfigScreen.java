// Stand-in for Cloth Config's built screen: its fields, and Save.
package me.shedaniel.clothconfig2.gui;

import java.util.List;

import me.shedaniel.clothconfig2.impl.builders.IntFieldBuilder;
import net.minecraft.class_437;

public class ClothConfigScreen extends class_437 {
	public final List<IntFieldBuilder> fields;
	private final Runnable savingRunnable;

	public ClothConfigScreen(List<IntFieldBuilder> fields, Runnable savingRunnable) {
		this.fields = fields;
		this.savingRunnable = savingRunnable;
	}

	/** Runs every field's save consumer, then the saving runnable; refused, with the reason, while a field is invalid. */
	public String save() {
		for (IntFieldBuilder field : fields) {
			if (field.error() != null) {
				return field.name.getString() + ": " + field.error();
			}
		}
		fields.forEach(IntFieldBuilder::save);
		savingRunnable.run();
		return null;
	}
}
