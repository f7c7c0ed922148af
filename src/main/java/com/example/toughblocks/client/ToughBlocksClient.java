/*
 * Client-side highlighter for strengthened blocks. While the player holds the block strengthener
 * in either hand, a tick handler periodically sends the server a sync request carrying the
 * configured radius. A packet receiver then replaces the shared position map with the server's
 * reply. A world-render handler draws, for each entry, nested outlines plus a translucent shell,
 * colored by whether the viewer owns the block or may break it. The three handlers share the map
 * and the holdingItem and lastSyncAge flags. init must run once before any of them, since it also
 * loads the config the tick handler reads.
 */
package com.example.toughblocks.client;

import com.example.toughblocks.TBItems;
import com.example.toughblocks.ToughBlocksConfig;
import com.example.toughblocks.network.ToughBlocksNetworking;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_746;
import net.minecraft.class_761;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public final class ToughBlocksClient {
    // Outline expand keeps the highlight just outside the block so edges are visible.
    private static final double OUTLINE_EXPAND = 0.003d;
    private static final double INNER_SHRINK = 0.0015d;
    // Fill alpha to make blocks look translucent.
    private static final float FILL_ALPHA = 0.22f;
    private static final int FULL_BRIGHT = 15728880;

    private ToughBlocksClient() {
    }

    /**
     * Keyed by the packed position long from the sync packet. Each reply clears and refills it,
     * and it is emptied whenever the item is not held. It is a ConcurrentHashMap so the receiver's
     * writes and the render loop's reads can interleave without concurrent-modification errors.
     */
    private static final Map<Long, StrengthenedClientEntry> strengthened = new ConcurrentHashMap<>();
    /**
     * Set by the tick handler and read by the render handler, which draws nothing while it is
     * false.
     */
    private static boolean holdingItem = false;
    /**
     * Player age at the last sync request. -1 means none has been sent yet, which forces a request
     * on the next tick with the item held.
     */
    private static int lastSyncAge = -1;
    /**
     * Null until init runs, and the tick handler dereferences it without a check.
     */
    private static ToughBlocksConfig config;

    public static void init() {
        // Load client-side config once so syncing can read the radius and interval.
        config = ToughBlocksConfig.loadOrCreate();

        // Reads a count, then for each entry a position long, a UUID and a boolean, in that order,
        // which must match what the server writes. The map is cleared first, so a reply fully
        // replaces the previous set, and a count of 0 leaves it empty.
        ClientPlayNetworking.registerGlobalReceiver(ToughBlocksNetworking.STRENGTHENED_SYNC_RESPONSE_ID, (client, handler, buf, responseSender) -> {
            int count = buf.readInt();
            strengthened.clear();
            for (int i = 0; i < count; i++) {
                long posLong = buf.readLong();
                UUID owner = buf.method_10790();
                boolean canBreak = buf.readBoolean();
                // The position is decoded from the same long used as the key, so duplicate
                // positions in one reply keep only the last entry.
                strengthened.put(posLong, new StrengthenedClientEntry(class_2338.method_10092(posLong), owner, canBreak));
            }
        });

        // We only render when the player is actually holding the strengthener.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // With either checked field null, all sync state resets, so the next session starts
            // with an immediate request.
            if (client.field_1724 == null || client.field_1687 == null) {
                strengthened.clear();
                holdingItem = false;
                lastSyncAge = -1;
                return;
            }

            boolean nowHolding = isHoldingStrengthener(client.field_1724);
            // lastSyncAge is kept here. Taking the item up again therefore requests a sync only
            // once the interval since the previous request has passed, or once the age has gone
            // backwards.
            if (!nowHolding) {
                holdingItem = false;
                strengthened.clear();
                return;
            }

            holdingItem = true;
            // Player age is compared with the last sync age. With an interval of 20, a sync at age
            // 100 means the next one is sent at age 120 or later. A younger age means a new player
            // entity (respawn or dimension change), which syncs at once.
            int age = client.field_1724.field_6012;
            if (lastSyncAge == -1 || age < lastSyncAge || age - lastSyncAge >= config.highlightSyncIntervalTicks) {
                lastSyncAge = age;
                requestSync(client);
            }
        });

        WorldRenderEvents.LAST.register(context -> {
            class_310 client = class_310.method_1551();
            if (!holdingItem || client.field_1724 == null) {
                return;
            }

            // Nothing is drawn until the tick handler has seen the item held and a reply has put
            // at least one entry in the map.
            if (strengthened.isEmpty()) {
                return;
            }

            class_4597 consumers = context.consumers();
            // context.consumers() can be null, and then there is no buffer source to draw into for
            // this frame.
            if (consumers == null) {
                return;
            }

            UUID viewer = client.field_1724.method_5667();
            class_4588 lines = consumers.getBuffer(class_1921.method_23594());
            class_4588 translucent = consumers.getBuffer(class_1921.method_23583());
            class_4587 matrices = context.matrixStack();
            class_243 cam = context.camera().method_19326();

            // Translating by the negated camera position turns the absolute block coordinates
            // below into camera-relative ones. This push is matched by the pop after the loop.
            matrices.method_22903();
            matrices.method_22904(-cam.field_1352, -cam.field_1351, -cam.field_1350);

            for (StrengthenedClientEntry entry : strengthened.values()) {
                float r;
                float g;
                float b;
                float lineA;

                // Ownership is checked first, so an owned block is green even when
                // canBreakNormally is also true.
                if (entry.owner.equals(viewer)) {
                    // Owner: bright green lines and translucent fill.
                    r = 0.0f;
                    g = 1.0f;
                    b = 0.15f;
                    lineA = 1.0f;
                } else if (entry.canBreakNormally) {
                    // Non-owner with permission: bright blue.
                    r = 0.1f;
                    g = 0.45f;
                    b = 1.0f;
                    lineA = 1.0f;
                } else {
                    // Non-owner without permission: bright red.
                    r = 1.0f;
                    g = 0.1f;
                    b = 0.1f;
                    lineA = 1.0f;
                }

                class_2338 p = entry.pos;
                // The outer box grows each side by OUTLINE_EXPAND, so a block at x=10 spans 9.997
                // to 11.003.
                double x0 = p.method_10263() - OUTLINE_EXPAND;
                double y0 = p.method_10264() - OUTLINE_EXPAND;
                double z0 = p.method_10260() - OUTLINE_EXPAND;
                double x1 = p.method_10263() + 1 + OUTLINE_EXPAND;
                double y1 = p.method_10264() + 1 + OUTLINE_EXPAND;
                double z1 = p.method_10260() + 1 + OUTLINE_EXPAND;

                // Draw several nested outlines so the indicator is very visible.
                class_761.method_22982(matrices, lines, new class_238(x0, y0, z0, x1, y1, z1), r, g, b, lineA);

                // Each layer insets the outer box. For the block at x=10, layer1 gives 9.9985 to
                // 11.0015, layer2 exactly 10 to 11, and layer3 10.0015 to 10.9985. Each is drawn
                // darker, at 0.75, 0.55 and 0.35 of the base color.
                double layer1 = OUTLINE_EXPAND * 0.5d;
                double layer2 = OUTLINE_EXPAND;
                double layer3 = OUTLINE_EXPAND * 1.5d;

                class_761.method_22982(matrices, lines, new class_238(x0 + layer1, y0 + layer1, z0 + layer1,
                        x1 - layer1, y1 - layer1, z1 - layer1), r * 0.75f, g * 0.75f, b * 0.75f, 0.95f);
                class_761.method_22982(matrices, lines, new class_238(x0 + layer2, y0 + layer2, z0 + layer2,
                        x1 - layer2, y1 - layer2, z1 - layer2), r * 0.55f, g * 0.55f, b * 0.55f, 0.95f);
                class_761.method_22982(matrices, lines, new class_238(x0 + layer3, y0 + layer3, z0 + layer3,
                        x1 - layer3, y1 - layer3, z1 - layer3), r * 0.35f, g * 0.35f, b * 0.35f, 0.95f);

                // Draw a translucent shell just outside the block's faces.
                drawTranslucentShell(matrices.method_23760().method_23761(), translucent, p, r, g, b, FILL_ALPHA);
            }

            // Pops the camera translation pushed before the loop, leaving the matrix stack as the
            // event handed it.
            matrices.method_22909();
        });
    }

    /**
     * Draws six quads offset outward by e=0.004, slightly more than OUTLINE_EXPAND, so the shell
     * sits just outside the outermost outline; for a block at y=64 the top face lies at 65.004.
     * Each face passes its outward unit normal to all four of its vertices, and the matrix is the
     * stack top after the camera translation.
     */
    private static void drawTranslucentShell(Matrix4f matrix, class_4588 buffer, class_2338 pos,
                                             float r, float g, float b, float a) {
        float bx = pos.method_10263();
        float by = pos.method_10264();
        float bz = pos.method_10260();
        float x1 = bx + 1.0f;
        float y1 = by + 1.0f;
        float z1 = bz + 1.0f;
        float e = 0.004f;

        // Each face is drawn slightly outside the block to avoid z-fighting.
        quad(buffer, matrix, bx, y1 + e, bz, x1, y1 + e, bz, x1, y1 + e, z1, bx, y1 + e, z1, r, g, b, a, 0.0f, 1.0f, 0.0f);
        quad(buffer, matrix, bx, by - e, z1, x1, by - e, z1, x1, by - e, bz, bx, by - e, bz, r, g, b, a, 0.0f, -1.0f, 0.0f);
        quad(buffer, matrix, bx, by, z1 + e, x1, by, z1 + e, x1, y1, z1 + e, bx, y1, z1 + e, r, g, b, a, 0.0f, 0.0f, 1.0f);
        quad(buffer, matrix, x1, by, bz - e, bx, by, bz - e, bx, y1, bz - e, x1, y1, bz - e, r, g, b, a, 0.0f, 0.0f, -1.0f);
        quad(buffer, matrix, x1 + e, by, bz, x1 + e, by, z1, x1 + e, y1, z1, x1 + e, y1, bz, r, g, b, a, 1.0f, 0.0f, 0.0f);
        quad(buffer, matrix, bx - e, by, z1, bx - e, by, bz, bx - e, y1, bz, bx - e, y1, z1, r, g, b, a, -1.0f, 0.0f, 0.0f);
    }

    /**
     * Emits the four corners in the order given. Each caller lists them so that consecutive
     * vertices walk around the face's edge.
     */
    private static void quad(class_4588 buffer, Matrix4f matrix,
                             float x0, float y0, float z0,
                             float x1, float y1, float z1,
                             float x2, float y2, float z2,
                             float x3, float y3, float z3,
                             float r, float g, float b, float a,
                             float nx, float ny, float nz) {
        vertex(buffer, matrix, x0, y0, z0, r, g, b, a, nx, ny, nz);
        vertex(buffer, matrix, x1, y1, z1, r, g, b, a, nx, ny, nz);
        vertex(buffer, matrix, x2, y2, z2, r, g, b, a, nx, ny, nz);
        vertex(buffer, matrix, x3, y3, z3, r, g, b, a, nx, ny, nz);
    }

    private static void vertex(class_4588 buffer, Matrix4f matrix,
                               float x, float y, float z, float r, float g, float b, float a,
                               float nx, float ny, float nz) {
        // Every vertex gets zero texture coordinates and the same color, FULL_BRIGHT value and
        // normal, so each face comes out as one flat tint.
        buffer.method_22918(matrix, x, y, z).method_22915(r, g, b, a).method_22913(0.0f, 0.0f)
                .method_22922(class_4608.field_21444).method_22916(FULL_BRIGHT).method_22914(nx, ny, nz).method_1344();
    }

    /**
     * Checks both hands, so holding the strengthener in either one enables syncing and rendering.
     */
    private static boolean isHoldingStrengthener(class_746 player) {
        return player.method_6047().method_31574(TBItems.BLOCK_STRENGTHENER)
                || player.method_6079().method_31574(TBItems.BLOCK_STRENGTHENER);
    }

    /**
     * Sends only the radius. The server's answer arrives on STRENGTHENED_SYNC_RESPONSE_ID and is
     * handled by the receiver registered in init.
     */
    private static void requestSync(class_310 client) {
        if (client.field_1724 == null) {
            return;
        }

        int radius = config.highlightSyncRadiusBlocks;
        class_2540 buf = PacketByteBufs.create();
        buf.writeInt(radius);
        ClientPlayNetworking.send(ToughBlocksNetworking.STRENGTHENED_SYNC_REQUEST_ID, buf);
    }

    /**
     * Per-position data from one sync reply. canBreakNormally picks blue over red for blocks the
     * viewer does not own.
     */
    @Environment(EnvType.CLIENT)
    private record StrengthenedClientEntry(class_2338 pos, UUID owner, boolean canBreakNormally) {
    }
}
