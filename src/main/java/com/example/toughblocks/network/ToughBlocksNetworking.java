/*
 * Registers the server's receivers for this mod's packets. A sync request returns the strengthened
 * block entries near the requesting player, written in a fixed record layout. A config packet lets
 * a permitted player overwrite six shared config fields and save them. registerServerReceivers
 * must run before any of these packets arrive.
 */
package com.example.toughblocks.network;

import com.example.toughblocks.StrengthenedBlocks;
import com.example.toughblocks.ToughBlocks;
import com.example.toughblocks.ToughBlocksConfig;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3218;

/**
 * Central place for mod network packet ids and their server-side handlers.
 */
public final class ToughBlocksNetworking {
   private ToughBlocksNetworking() {
   }

   /**
    * Both sides must use identical ids, so the client must register matching names under the same
    * mod namespace.
    */
   public static final class_2960 STRENGTHENED_SYNC_REQUEST_ID = new class_2960(ToughBlocks.MOD_ID, "strengthened_sync_request");
   public static final class_2960 STRENGTHENED_SYNC_RESPONSE_ID = new class_2960(ToughBlocks.MOD_ID, "strengthened_sync_response");
   public static final class_2960 CONFIG_SYNC_ID = new class_2960(ToughBlocks.MOD_ID, "config_sync");

   public static void registerServerReceivers() {
      ServerPlayNetworking.registerGlobalReceiver(
         STRENGTHENED_SYNC_REQUEST_ID,
         (server, player, handler, buf, responseSender) -> {
            // The requested radius is clamped to the range 0 through the configured limit. With a
            // limit of 64, a request of 200 becomes 64 and a request of -5 becomes 0.
            int radius = Math.max(0, Math.min(buf.readInt(), ToughBlocks.CONFIG.highlightSyncRadiusBlocks));
            class_243 center = player.method_19538();
            // The cast makes the multiplication happen in double, so it cannot overflow int. For
            // example, 64 becomes 4096.0.
            double radiusSq = (double)radius * radius;
            int maxEntries = ToughBlocks.CONFIG.highlightMaxBlocksPerSync;
            class_3218 world = (class_3218)player.method_37908();
            List<StrengthenedBlocks.StrengthenedEntry> entries = ToughBlocks.STRENGTHENED_BLOCKS
               .getEntriesWithin(
                  world,
                  center,
                  radiusSq,
                  maxEntries,
                  player.method_5667(),
                  ToughBlocks.WHITELISTS,
                  ToughBlocks.getSelfSlowPlayers(world)
               );
            class_2540 out = PacketByteBufs.create();
            // The count goes first so the reader knows how many records follow.
            out.writeInt(entries.size());

            for (StrengthenedBlocks.StrengthenedEntry entry : entries) {
               class_2338 pos = entry.pos();
               // Each record is a long position, then the owner, then the flag. The response
               // reader must read them in exactly this order.
               out.writeLong(pos.method_10063());
               out.method_10797(entry.owner());
               out.writeBoolean(entry.canBreakNormally());
            }

            ServerPlayNetworking.send(player, STRENGTHENED_SYNC_RESPONSE_ID, out);
         }
      );
      // Only the host of an integrated server or permission level 2 operators may push config changes
      ServerPlayNetworking.registerGlobalReceiver(CONFIG_SYNC_ID, (server, player, handler, buf, responseSender) -> {
         if (server.method_19466(player.method_7334()) || player.method_5687(2)) {
            // These reads must match the sender's write order: four ints, then a float, then two
            // ints.
            int fatigueLevel = buf.readInt();
            int syncRadius = buf.readInt();
            int syncInterval = buf.readInt();
            float soundVolume = buf.readFloat();
            int durabilityDamage = buf.readInt();
            int maxDurability = buf.readInt();
            // Values are read from the buffer before this point. The assignments and the save then
            // run together as one task on the server thread.
            server.execute(() -> {
               ToughBlocks.CONFIG.unauthorizedMiningFatigueLevel = fatigueLevel;
               ToughBlocks.CONFIG.highlightSyncRadiusBlocks = syncRadius;
               ToughBlocks.CONFIG.highlightSyncIntervalTicks = syncInterval;
               ToughBlocks.CONFIG.strengthenerSoundVolume = soundVolume;
               ToughBlocks.CONFIG.strengthenerDurabilityDamagePerUse = durabilityDamage;
               ToughBlocks.CONFIG.strengthenerMaxDurability = maxDurability;
               ToughBlocksConfig.save(ToughBlocks.CONFIG);
            });
         }
      });
   }
}
