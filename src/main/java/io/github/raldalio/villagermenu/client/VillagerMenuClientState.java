package io.github.raldalio.villagermenu.client;

import io.github.raldalio.villagermenu.VillagerStatusData;

import java.util.function.Consumer;

/**
 * Hand-off between received status payloads and the screens that show them.
 */
public final class VillagerMenuClientState {
    private VillagerMenuClientState() {}

    /** Entity id of the last villager, or -1 if none. */
    public static volatile int lastVillagerId = -1;

    /**
     * The payload is held until a screen consumes it. A newer payload overwrites one that was
     * never consumed.
     */
    public static volatile VillagerStatusData pendingStatusData;

    /** Applies live status updates to whatever window is open. */
    public static volatile Consumer<VillagerStatusData> liveDataSink;

    public static void acceptStatusData(VillagerStatusData data) {
        pendingStatusData = data;
        // The sink is read once into a local, so a sink swapped after the null check can't leave a
        // null to call.
        Consumer<VillagerStatusData> sink = liveDataSink;
        if (sink != null) {
            sink.accept(data);
        }
    }

    /**
     * Returns the next pending status data, or {@link VillagerStatusData#EMPTY} if none.
     */
    public static VillagerStatusData consumePendingStatusData() {
        // The field is cleared after reading, so each payload seeds at most one screen. Callers
        // get EMPTY, never null.
        VillagerStatusData fromPayload = pendingStatusData;
        pendingStatusData = null;
        return fromPayload != null ? fromPayload : VillagerStatusData.EMPTY;
    }
}
