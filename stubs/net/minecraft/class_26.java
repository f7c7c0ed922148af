// Stand-in for Minecraft's PersistentStateManager: creates, caches and saves states, as JSON files in a data folder.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class class_26 {
	private final Path dir;
	private final Map<String, class_18> loaded = new HashMap<>();

	public class_26(Path dir) {
		this.dir = dir;
	}

	@SuppressWarnings("unchecked")
	public <T extends class_18> T method_17924(Function<class_2487, T> readFromNbt, Supplier<T> create, String id) {
		return (T) loaded.computeIfAbsent(id, k -> {
			Path file = dir.resolve(id + ".json");
			if (!Files.exists(file)) {
				return create.get();
			}
			try {
				return readFromNbt.apply(new class_2487(JsonParser.parseString(Files.readString(file)).getAsJsonObject()));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
	}

	/** Writes every state changed since it was read or last saved. */
	public void save() {
		loaded.forEach((id, state) -> {
			if (state.dirty) {
				try {
					Files.createDirectories(dir);
					Files.writeString(dir.resolve(id + ".json"), state.method_75(new class_2487()).json.toString());
					state.dirty = false;
				} catch (IOException e) {
					// A write error stops the save; Minecraft logs it and goes on.
					throw new UncheckedIOException(e);
				}
			}
		});
	}
}
