package net.bravotec.dev.sdu;

/**
 * Whether the server reported a key. This build makes no key and takes no report, so the answer is
 * always no and multiplayer client features stay off.
 */
public final class KeyGate {
    private KeyGate() {}

    public static boolean serverHasKey() { return false; }
}
