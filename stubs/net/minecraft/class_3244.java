// Stand-in for Minecraft's ServerPlayNetworkHandler: a player's connection to the server.
package net.minecraft;

public class class_3244 {
	/** This machine's client at the other end, or null where the player plays elsewhere; set by the stand-in game. */
	public class_634 client;
}
