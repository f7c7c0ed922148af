/*
 * Builds a Cloth Config screen over the given config object, with six integer fields whose save
 * consumers write straight back into that object. On save, the object is written as pretty-printed
 * JSON to the Fabric config directory. Its values are then sent to the server when a connection
 * exists. Each field's min and max bound the accepted input, and a freshly constructed config
 * supplies the reset values.
 */
package com.example.toughblocks.client.config;

import com.example.toughblocks.ToughBlocksConfig;
import com.example.toughblocks.network.ToughBlocksNetworking;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class ToughBlocksConfigScreen {
    private ToughBlocksConfigScreen() {
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static class_437 create(class_437 parent, ToughBlocksConfig config) {
        // A new instance supplies the default values shown by each field's reset button,
        // independent of what was loaded.
        ToughBlocksConfig defaults = new ToughBlocksConfig();
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(class_2561.method_43470("Tough Blocks"));

        // Cloth Config runs the entries' save consumers before this runnable, so saveConfig writes
        // the edited values.
        builder.setSavingRunnable(() -> saveConfig(config));

        ConfigCategory general = builder.getOrCreateCategory(class_2561.method_43470("General"));
        ConfigEntryBuilder eb = builder.entryBuilder();

        // Each entry updates a field on the config when saved.
        general.addEntry(eb.startIntField(class_2561.method_43470("Unauthorized mining fatigue level"), config.unauthorizedMiningFatigueLevel)
                .setDefaultValue(defaults.unauthorizedMiningFatigueLevel)
                .setMin(1)
                .setMax(5)
                .setSaveConsumer(v -> config.unauthorizedMiningFatigueLevel = v)
                .build());

        general.addEntry(eb.startIntField(class_2561.method_43470("Highlight sync radius (blocks)"), config.highlightSyncRadiusBlocks)
                .setDefaultValue(defaults.highlightSyncRadiusBlocks)
                .setMin(8)
                .setMax(256)
                .setSaveConsumer(v -> config.highlightSyncRadiusBlocks = v)
                .build());

        general.addEntry(eb.startIntField(class_2561.method_43470("Highlight sync interval (ticks)"), config.highlightSyncIntervalTicks)
                .setDefaultValue(defaults.highlightSyncIntervalTicks)
                .setMin(5)
                .setMax(200)
                .setSaveConsumer(v -> config.highlightSyncIntervalTicks = v)
                .build());

        // Volume is edited as a whole percent: 0.35 is shown as 35, and saving 35 stores 35/100 =
        // 0.35f. A volume between percent steps is rounded when displayed, so saving stores the
        // rounded value.
        general.addEntry(eb.startIntField(class_2561.method_43470("Sound volume (0.0 - 1.0) x100"), Math.round(config.strengthenerSoundVolume * 100.0f))
                .setDefaultValue(Math.round(defaults.strengthenerSoundVolume * 100.0f))
                .setMin(0)
                .setMax(100)
                .setSaveConsumer(v -> config.strengthenerSoundVolume = v / 100.0f)
                .build());

        general.addEntry(eb.startIntField(class_2561.method_43470("Strengthener durability damage per use"), config.strengthenerDurabilityDamagePerUse)
                .setDefaultValue(defaults.strengthenerDurabilityDamagePerUse)
                .setMin(1)
                .setMax(10)
                .setSaveConsumer(v -> {
                    config.strengthenerDurabilityDamagePerUse = v;
                })
                .build());

        general.addEntry(eb.startIntField(class_2561.method_43470("Strengthener max durability"), config.strengthenerMaxDurability)
                .setDefaultValue(defaults.strengthenerMaxDurability)
                .setMin(50)
                .setMax(1000)
                .setSaveConsumer(v -> {
                    config.strengthenerMaxDurability = v;
                })
                .build());

        // The built screen returns to the parent screen when closed.
        return builder.build();
    }

    /**
     * A write failure is swallowed, so the server sync below still runs even if the file was not
     * written.
     */
    private static void saveConfig(ToughBlocksConfig config) {
        Path configDir = FabricLoader.getInstance().getConfigDir();
        Path configPath = configDir.resolve(ToughBlocksConfig.CONFIG_FILE_NAME);
        try {
            Files.createDirectories(configDir);
            String json = GSON.toJson(config);
            Files.writeString(configPath, json, StandardCharsets.UTF_8);
        } catch (IOException ignored) {
        }
        syncConfigToServer(config);
    }

    private static void syncConfigToServer(ToughBlocksConfig config) {
        class_310 client = class_310.method_1551();
        // While method_1562() returns null, no packet is sent, and saving only updates the file.
        if (client.method_1562() == null) {
            return;
        }
        ClientPlayNetworking.send(ToughBlocksNetworking.CONFIG_SYNC_ID, createConfigPacket(config));
    }

    /**
     * Writes the six values in a fixed order, five ints with one float in fourth place. The
     * receiver of CONFIG_SYNC_ID must read them in that same order.
     */
    private static class_2540 createConfigPacket(ToughBlocksConfig config) {
        class_2540 buf = PacketByteBufs.create();
        buf.writeInt(config.unauthorizedMiningFatigueLevel);
        buf.writeInt(config.highlightSyncRadiusBlocks);
        buf.writeInt(config.highlightSyncIntervalTicks);
        buf.writeFloat(config.strengthenerSoundVolume);
        buf.writeInt(config.strengthenerDurabilityDamagePerUse);
        buf.writeInt(config.strengthenerMaxDurability);
        return buf;
    }
}
