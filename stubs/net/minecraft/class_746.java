// Stand-in for Minecraft's ClientPlayerEntity: the client's copy of its server player; it holds what that player holds.
package net.minecraft;

public class class_746 extends class_1657 {
	public class_746(class_638 world, class_3222 serverPlayer) {
		super(serverPlayer.method_5667(), serverPlayer.method_5477().getString(), world);
		hands = serverPlayer.hands;
	}
}
