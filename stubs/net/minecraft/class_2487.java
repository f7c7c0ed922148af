// Stand-in for Minecraft's NbtCompound: named values, kept in a JSON object.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

public class class_2487 implements class_2520 {
	final JsonObject json;

	public class_2487() {
		this(new JsonObject());
	}

	class_2487(JsonObject json) {
		this.json = json;
	}

	@Override
	public JsonElement json() {
		return json;
	}

	public void method_10544(String key, long value) {
		json.addProperty(key, value);
	}

	public long method_10537(String key) {
		return json.has(key) ? json.get(key).getAsLong() : 0L;
	}

	public void method_25927(String key, UUID value) {
		json.addProperty(key, value.toString());
	}

	public UUID method_25926(String key) {
		return UUID.fromString(json.get(key).getAsString());
	}

	public void method_10566(String key, class_2520 element) {
		json.add(key, element.json());
	}

	/** Only compounds (type 10) are kept here; a missing key gives an empty list. */
	public class_2499 method_10554(String key, int type) {
		class_2499 list = new class_2499();
		if (type == 10 && json.get(key) instanceof JsonArray array) {
			array.forEach(e -> list.add(new class_2487(e.getAsJsonObject())));
		}
		return list;
	}
}
