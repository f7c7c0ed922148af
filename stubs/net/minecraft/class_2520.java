// Stand-in for Minecraft's NbtElement; here an element is kept as JSON.
package net.minecraft;

import com.google.gson.JsonElement;

public interface class_2520 {
	JsonElement json();
}
