// Stand-in for Minecraft's NbtList: a list of NBT elements.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;

public class class_2499 extends ArrayList<class_2520> implements class_2520 {
	@Override
	public JsonElement json() {
		JsonArray array = new JsonArray();
		forEach(e -> array.add(e.json()));
		return array;
	}

	public class_2487 method_10602(int index) {
		// An out-of-range index throws here; Minecraft gives an empty compound.
		return get(index) instanceof class_2487 compound ? compound : new class_2487();
	}
}
