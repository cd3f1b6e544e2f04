// Stand-in for Minecraft's KeyMapping: a key bound to an action; each press of that key is one click
// that consumeClick hands out once.
package net.minecraft.client;

public class KeyMapping {
    private final int key;
    private int clicks;

    public KeyMapping(String name, int key, String category) { this.key = key; }

    /** The host calls this for each key the player presses. */
    public void press(int pressed) {
        if (pressed == key) clicks++;
    }

    public boolean m_90859_() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }
}
