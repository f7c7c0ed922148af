// Stand-in for Cloth Config's IntFieldBuilder; what build() returns is the built field itself, which holds the text typed into it.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;

import net.minecraft.class_2561;

public class IntFieldBuilder {
	public final class_2561 name;
	public String text;
	private int min = Integer.MIN_VALUE;
	private int max = Integer.MAX_VALUE;
	private Consumer<Integer> saveConsumer = v -> {};

	public IntFieldBuilder(class_2561 name, int value) {
		this.name = name;
		text = String.valueOf(value);
	}

	/**
	 * Ignored here; Cloth Config keeps it for the reset button.
	 */
	public IntFieldBuilder setDefaultValue(int defaultValue) {
		return this;
	}

	public IntFieldBuilder setMin(int min) {
		this.min = min;
		return this;
	}

	public IntFieldBuilder setMax(int max) {
		this.max = max;
		return this;
	}

	public IntFieldBuilder setSaveConsumer(Consumer<Integer> saveConsumer) {
		this.saveConsumer = saveConsumer;
		return this;
	}

	public IntFieldBuilder build() {
		return this;
	}

	/** Why the text can't be saved, or null when it can. */
	public String error() {
		try {
			int value = Integer.parseInt(text.trim());
			return value < min ? "Value too small: at least " + min : value > max ? "Value too large: at most " + max : null;
		} catch (NumberFormatException e) {
			return "Not a whole number: " + text;
		}
	}

	public void save() {
		saveConsumer.accept(Integer.parseInt(text.trim()));
	}
}
