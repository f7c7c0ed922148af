// Stand-in for Cloth Config's ConfigBuilder: builds a screen of fields in categories.
package me.shedaniel.clothconfig2.api;

import java.util.LinkedHashMap;
import java.util.Map;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ConfigBuilder {
	private Runnable savingRunnable = () -> {};
	private final Map<String, ConfigCategory> categories = new LinkedHashMap<>();

	public static ConfigBuilder create() {
		return new ConfigBuilder();
	}

	/**
	 * Ignores the parent, unlike Cloth Config, which keeps it for the built screen.
	 */
	public ConfigBuilder setParentScreen(class_437 parent) {
		return this;
	}

	/**
	 * Ignores the title, which Cloth Config keeps for the screen.
	 */
	public ConfigBuilder setTitle(class_2561 title) {
		return this;
	}

	public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
		this.savingRunnable = savingRunnable;
		return this;
	}

	public ConfigCategory getOrCreateCategory(class_2561 name) {
		return categories.computeIfAbsent(name.getString(), k -> new ConfigCategory());
	}

	public ConfigEntryBuilder entryBuilder() {
		return new ConfigEntryBuilder();
	}

	public class_437 build() {
		return new ClothConfigScreen(categories.values().stream().flatMap(c -> c.entries.stream()).toList(), savingRunnable);
	}
}
