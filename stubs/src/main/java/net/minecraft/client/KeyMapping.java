// Stand-in for the host (Minecraft 1.18): net.minecraft.client.KeyMapping, a key binding that counts its presses.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) { this.name = name; }

    public String m_90860_() { return name; } // getName

    /** A press of the key, as the keyboard handler records it. */
    public void click() { clickCount++; }

    /** consumeClick: true once for each press not yet consumed */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
