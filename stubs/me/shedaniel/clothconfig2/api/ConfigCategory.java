// Stand-in for Cloth Config's ConfigCategory.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.impl.builders.IntFieldBuilder;

public class ConfigCategory {
	final List<IntFieldBuilder> entries = new ArrayList<>();

	/**
	 * Cloth Config's addEntry takes built list entries instead.
	 */
	public ConfigCategory addEntry(IntFieldBuilder entry) {
		entries.add(entry);
		return this;
	}
}
