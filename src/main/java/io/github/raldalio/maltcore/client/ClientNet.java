/*
 * Wraps NeoForge's client packet distributor, so one static call sends any registered payload to
 * the server.
 */
package io.github.raldalio.maltcore.client;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

/** Client-side sending. */
public final class ClientNet {
    private ClientNet() {}

    /** Sends a payload to the server. */
    public static void sendToServer(CustomPacketPayload payload) {
        ClientPacketDistributor.sendToServer(payload);
    }
}
