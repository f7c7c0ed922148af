// Stand-in for Fabric Loader: reads fabric.mod.json, runs its entrypoints once per process, and names the config folder.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	private JsonObject entrypoints;

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	/** The game folder is named by the system property fabric.gameDir (default run). */
	public Path getGameDir() {
		return Path.of(System.getProperty("fabric.gameDir", "run"));
	}

	public Path getConfigDir() {
		return getGameDir().resolve("config");
	}

	/** Runs the "main", then the "client" entrypoints of fabric.mod.json; later calls do nothing. */
	public synchronized void launch() {
		if (entrypoints != null) {
			return;
		}
		try (InputStreamReader in = new InputStreamReader(FabricLoader.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
			entrypoints = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("entrypoints");
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read fabric.mod.json", e);
		}
		getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
	}

	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> list = new ArrayList<>();
		if (entrypoints.has(key)) {
			for (JsonElement name : entrypoints.getAsJsonArray(key)) {
				try {
					// Makes a new instance on every call, where Fabric Loader hands back the same
					// instance each time.
					list.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Cannot create entrypoint " + name, e);
				}
			}
		}
		return list;
	}
}
