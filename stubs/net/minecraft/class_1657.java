// Stand-in for Minecraft's PlayerEntity.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

public abstract class class_1657 extends class_1309 {
	protected class_1657(UUID uuid, String name, class_1937 world) {
		super(uuid, name, world);
	}

	/**
	 * A new profile each call, built from the name alone, unlike Minecraft's stored profile with
	 * its id.
	 */
	public GameProfile method_7334() {
		return new GameProfile(method_5477().getString());
	}
}
