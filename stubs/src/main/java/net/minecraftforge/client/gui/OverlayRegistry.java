// Stand-in for the host (Forge 1.18): net.minecraftforge.client.gui.OverlayRegistry, the HUD overlays by name.
package net.minecraftforge.client.gui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OverlayRegistry {
    private static final Map<String, IIngameOverlay> OVERLAYS = new LinkedHashMap<>();

    public static IIngameOverlay registerOverlayTop(String displayName, IIngameOverlay overlay) {
        OVERLAYS.put(displayName, overlay);
        return overlay;
    }

    public static List<IIngameOverlay> orderedEntries() { return new ArrayList<>(OVERLAYS.values()); }
}
