package net.bravotec.dev.sdu;

/**
 * What the server reported about its key. Stays false until a report arrives; this build makes no
 * key and sends no report, so multiplayer client features stay off.
 */
public final class KeyGate {
    private static volatile boolean serverHasKey;

    private KeyGate() {}

    public static boolean serverHasKey() { return serverHasKey; }

    /** Called with the server's report. */
    public static void onServerReport(boolean hasKey) { serverHasKey = hasKey; }
}
