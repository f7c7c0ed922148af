// Stand-in for Minecraft itself: loads the mod through the stand-in Fabric Loader, runs an integrated (or, given
// "dedicated", a dedicated) server with one world and this machine's client, and plays the actions typed on
// standard input, a line each (README lists them).
package net.minecraft;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class StandInGame {
	private static final Map<String, class_2248> BLOCKS = Map.of("air", class_2246.field_10124, "stone", class_2246.field_10340,
			"obsidian", class_2246.field_10540, "bedrock", class_2246.field_9987);

	private final boolean dedicated;
	private final class_310 client = class_310.method_1551();
	/** The first player to join: the one who plays on this machine's client. */
	private String clientPlayer;
	public MinecraftServer server;

	public StandInGame(boolean dedicated) {
		System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
		this.dedicated = dedicated;
		FabricLoader.getInstance().launch();
		start();
	}

	public static void main(String[] args) throws IOException {
		StandInGame game = new StandInGame(args.length > 0 && args[0].equals("dedicated"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			if (!line.isBlank()) {
				System.out.println("> " + line.trim());
				game.run(line);
			}
		}
		game.server.stop();
		System.out.println("server stopped, world saved");
	}

	/** The client leaves any world it was in, and a server starts on the game folder's world/. */
	private void start() {
		client.field_1724 = null;
		client.field_1687 = null;
		client.networkHandler = null;
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
		server = new MinecraftServer(!dedicated, FabricLoader.getInstance().getGameDir().resolve("world"));
	}

	/** Plays one action; returns what it printed, which also goes to standard output. */
	public String run(String line) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			act(line.trim().split("\\s+"), line);
		} catch (IndexOutOfBoundsException e) {
			System.out.println("cannot read \"" + line.trim() + "\": a value is missing");
		} catch (IllegalArgumentException e) {
			System.out.println("cannot read \"" + line.trim() + "\": " + e.getMessage());
		} finally {
			System.setOut(out);
		}
		String text = printed.toString(StandardCharsets.UTF_8);
		out.print(text);
		return text;
	}

	private void act(String[] a, String line) {
		switch (a[0]) {
			case "join" -> join(a[1], a.length > 2 && a[2].equals("op"), null);
			case "tp" -> {
				class_3222 player = player(a[1]);
				player.pos = new class_243(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
				if (a[1].equals(clientPlayer) && client.field_1724 != null) {
					client.field_1724.pos = player.pos;
				}
				System.out.println(a[1] + " is at " + a[2] + " " + a[3] + " " + a[4]);
			}
			case "set" -> {
				class_2248 block = BLOCKS.get(a[4]);
				if (block == null) {
					throw new IllegalArgumentException("no block " + a[4] + " (air, stone, obsidian or bedrock)");
				}
				server.world.blocks.put(pos(a), block.method_9564());
				System.out.println(a[4] + " at " + a[1] + " " + a[2] + " " + a[3]);
			}
			case "give" -> {
				class_1268 hand = a.length > 2 && a[2].equals("off") ? class_1268.field_5810 : class_1268.field_5808;
				player(a[1]).hands[hand.ordinal()] = new class_1799(class_7923.field_41178.method_10223(new class_2960("toughblocks", "block_strengthener")));
				status(player(a[1]));
			}
			case "use" -> {
				class_2338 pos = pos(a);
				// The hit point is always the centre of the block's top face, where Minecraft uses
				// the point at which the player's aim meets the block.
				class_243 hit = new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5);
				System.out.println("use: " + UseBlockCallback.EVENT.invoker().interact(player(a[1]), server.world, class_1268.field_5808,
						new class_3965(hit, class_2350.field_11036, pos, false)));
			}
			case "mine" -> System.out.println("mine: " + AttackBlockCallback.EVENT.invoker().interact(player(a[1]), server.world,
					class_1268.field_5808, pos(a), class_2350.field_11036));
			case "break" -> {
				class_2338 pos = pos(a);
				class_2680 state = server.world.method_8320(pos);
				if (state.method_26215()) {
					throw new IllegalArgumentException("nothing to break there");
				}
				// Only AFTER fires here; Fabric API first fires BEFORE, whose listeners can cancel
				// the break.
				server.world.blocks.remove(pos);
				// The block entity is always null, as this world keeps blocks only.
				PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(server.world, player(a[1]), pos, state, null);
				System.out.println(a[1] + " broke the block at " + a[2] + " " + a[3] + " " + a[4]);
			}
			case "tick" -> {
				int ticks = a.length > 1 ? Integer.parseInt(a[1]) : 1;
				for (int i = 0; i < ticks; i++) {
					tick();
				}
			}
			case "render" -> render();
			case "cmd" -> server.runCommand(new class_2168(server, player(a[1])), line.trim().split("\\s+", 3)[2]);
			case "status" -> status(player(a[1]));
			case "config" -> {
				ModMenuApi modMenu = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
				ClothConfigScreen screen = (ClothConfigScreen) modMenu.getModConfigScreenFactory().create(null);
				if (a.length > 1) {
					screen.fields.get(Integer.parseInt(a[1]) - 1).text = a[2];
					String refusal = screen.save();
					System.out.println(refusal == null ? "saved" : "refused: " + refusal);
				} else {
					for (int i = 0; i < screen.fields.size(); i++) {
						System.out.println((i + 1) + ". " + screen.fields.get(i).name.getString() + ": " + screen.fields.get(i).text);
					}
				}
			}
			case "restart" -> {
				List<class_3222> players = new ArrayList<>(server.method_3760().method_14571());
				server.stop();
				System.out.println("server stopped, world saved");
				start();
				// Only held items and op level carry over; Minecraft would also restore each
				// player's position and effects from the saved world.
				players.forEach(p -> join(p.method_5477().getString(), p.method_5687(4), p.hands));
			}
			default -> throw new IllegalArgumentException("no such action");
		}
	}

	private void join(String name, boolean op, class_1799[] hands) {
		if (server.method_3760().method_14566(name) != null) {
			throw new IllegalArgumentException(name + " is already online");
		}
		class_3222 player = new class_3222(server.world, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
		player.permissionLevel = op ? 4 : 0;
		if (hands != null) {
			player.hands = hands;
		}
		server.method_3760().method_14571().add(player);
		if (clientPlayer == null) {
			clientPlayer = name;
		}
		if (name.equals(clientPlayer)) {
			server.hostName = dedicated ? null : name;
			player.networkHandler.client = new class_634(player);
			client.networkHandler = player.networkHandler.client;
			client.field_1687 = new class_638(server.world.method_27983());
			client.field_1724 = new class_746(client.field_1687, player);
		}
		System.out.println(name + " joined" + (op ? " as op" : "") + (name.equals(clientPlayer) ? " on this machine's client" : ""));
	}

	private class_3222 player(String name) {
		class_3222 player = server.method_3760().method_14566(name);
		if (player == null) {
			throw new IllegalArgumentException("no player " + name + " online");
		}
		return player;
	}

	private static class_2338 pos(String[] a) {
		int first = a[0].equals("set") ? 1 : 2;
		return new class_2338(Integer.parseInt(a[first]), Integer.parseInt(a[first + 1]), Integer.parseInt(a[first + 2]));
	}

	/** Players age and their effects count down; then the server ticks and runs its queued tasks; then the client ticks. */
	private void tick() {
		for (class_3222 player : server.method_3760().method_14571()) {
			player.field_6012++;
			player.effects.replaceAll((type, effect) -> new class_1293(type, effect.method_5584() - 1, effect.method_5578()));
			player.effects.values().removeIf(effect -> effect.method_5584() <= 0);
		}
		if (client.field_1724 != null) {
			client.field_1724.field_6012++;
		}
		ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
		server.runTasks();
		// The client ticks right after the server in the same step, where Minecraft runs an
		// integrated server on a thread of its own.
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
	}

	private void status(class_3222 player) {
		for (class_1268 hand : class_1268.values()) {
			class_1799 stack = player.method_5998(hand);
			System.out.println((hand == class_1268.field_5808 ? "main hand: " : "offhand: ") + (stack.method_7947() == 0 ? "empty"
					: class_7923.field_41178.method_10221(stack.method_7909()) + ", damage " + stack.method_7919()));
		}
		player.effects.values().forEach(e -> System.out.println("effect " + e.method_5579().name() + " level "
				+ (e.method_5578() + 1) + ", " + e.method_5584() + " ticks left"));
		if (player.effects.isEmpty()) {
			System.out.println("no effects");
		}
	}

	/** One frame, the camera at the client player; prints each highlighted block and the colour of its outer outline. */
	private void render() {
		if (client.field_1724 == null) {
			throw new IllegalArgumentException("no player on this machine's client");
		}
		Map<class_1921, List<float[]>> buffers = new HashMap<>();
		class_243 cam = client.field_1724.method_19538();
		// The camera sits at the player's position itself, where Minecraft places it at eye
		// height.
		WorldRenderEvents.LAST.invoker().onLast(new Frame(layer -> new Recorder(buffers.computeIfAbsent(layer, k -> new ArrayList<>())),
				new class_4587(), new class_4184(cam)));
		// A box is 24 line vertices, the first at its lowest corner; a block's first box is its outer outline.
		List<float[]> lines = buffers.getOrDefault(class_1921.method_23594(), List.of());
		Map<String, float[]> outlines = new LinkedHashMap<>();
		for (int i = 0; i + 24 <= lines.size(); i += 24) {
			float[] v = lines.get(i);
			outlines.putIfAbsent(Math.round(v[0] + cam.field_1352) + " " + Math.round(v[1] + cam.field_1351) + " "
					+ Math.round(v[2] + cam.field_1350), v);
		}
		outlines.forEach((pos, v) -> System.out.printf("highlight %s %s (%.2f %.2f %.2f)%n", pos,
				v[4] >= v[3] && v[4] >= v[5] ? "green" : v[5] >= v[3] ? "blue" : "red", v[3], v[4], v[5]));
		if (outlines.isEmpty()) {
			System.out.println("nothing highlighted");
		}
	}

	private record Frame(class_4597 consumers, class_4587 matrixStack, class_4184 camera) implements WorldRenderContext {
	}

	/** Records each vertex: its position after the matrix, then its colour. */
	private record Recorder(List<float[]> vertices) implements class_4588 {
		@Override
		public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
			Vector3f p = matrix.transformPosition(x, y, z, new Vector3f());
			vertices.add(new float[] {p.x, p.y, p.z, 0, 0, 0, 0});
			return this;
		}

		@Override
		public class_4588 method_22915(float r, float g, float b, float a) {
			float[] v = vertices.get(vertices.size() - 1);
			v[3] = r;
			v[4] = g;
			v[5] = b;
			v[6] = a;
			return this;
		}

		/**
		 * Texture, overlay, light and normal are dropped by these four methods, where a real
		 * consumer writes them into the buffer; only positions and colours are kept.
		 */
		@Override
		public class_4588 method_22913(float u, float v) {
			return this;
		}

		@Override
		public class_4588 method_22922(int overlay) {
			return this;
		}

		@Override
		public class_4588 method_22916(int light) {
			return this;
		}

		@Override
		public class_4588 method_22914(float x, float y, float z) {
			return this;
		}

		/**
		 * Ending a vertex does nothing here, as each vertex is already stored when its position is
		 * given.
		 */
		@Override
		public void method_1344() {
		}
	}
}
