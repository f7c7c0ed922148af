package com.example.toughblocks;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.StandInGame;
import net.minecraft.class_3222;

/** Starts the stand-in game, and with it the mod, in a temporary game folder shared by all tests of a run. */
final class TestGame {
	private TestGame() {}

	/** A new server; the server config starts from the defaults. */
	static StandInGame start(boolean dedicated) {
		// Set once per JVM, so every test shares one temporary folder and files persist between
		// tests.
		if (System.getProperty("fabric.gameDir") == null) {
			try {
				System.setProperty("fabric.gameDir", Files.createTempDirectory("toughblocks").toString());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		StandInGame game = new StandInGame(dedicated);
		// Reset after the game starts, so whatever was loaded at start or set by an earlier test
		// is replaced by defaults.
		ToughBlocks.CONFIG = new ToughBlocksConfig();
		return game;
	}

	/** Plays the actions, a line each; returns what they printed. */
	static String play(StandInGame game, String actions) {
		StringBuilder printed = new StringBuilder();
		for (String line : actions.split("\n")) {
			printed.append(game.run(line));
		}
		return printed.toString();
	}

	static class_3222 player(StandInGame game, String name) {
		return game.server.method_3760().method_14566(name);
	}

	static Path configFile(String name) {
		return FabricLoader.getInstance().getConfigDir().resolve(name);
	}
}
