// Stand-in for Cloth Config's ConfigEntryBuilder.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.builders.IntFieldBuilder;
import net.minecraft.class_2561;

public class ConfigEntryBuilder {
	public IntFieldBuilder startIntField(class_2561 name, int value) {
		return new IntFieldBuilder(name, value);
	}
}
