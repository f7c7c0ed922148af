package com.example.toughblocks;

import net.minecraft.class_2338;

/**
 * Thread-local holder for the position of the block currently being broken.
 */
public final class MiningContext {
	/**
	 * One slot per thread, so a position set on one thread is never seen by another.
	 */
	private static final ThreadLocal<class_2338> BREAK_POS = new ThreadLocal<>();

	private MiningContext() {}

	public static void setBreakPos(class_2338 pos) {
		// Stores method_10062's result of the given position instead of the argument itself; null
		// clears the slot's value but keeps the entry.
		BREAK_POS.set(pos == null ? null : pos.method_10062());
	}

	public static class_2338 getBreakPos() {
		return BREAK_POS.get();
	}

	public static void clear() {
		// Removes the entry entirely so the thread holds no stale position.
		BREAK_POS.remove();
	}
}
