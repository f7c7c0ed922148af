// Stand-in for Fabric API's WorldRenderEvents: LAST, once the world is drawn in a frame.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
	public static final Event<Last> LAST = new Event<>(listeners -> context -> listeners.forEach(l -> l.onLast(context)));

	public interface Last {
		void onLast(WorldRenderContext context);
	}
}
