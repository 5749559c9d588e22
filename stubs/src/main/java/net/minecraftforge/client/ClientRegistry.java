// Stand-in for the host (Forge 1.18): net.minecraftforge.client.ClientRegistry, the registered key bindings.
package net.minecraftforge.client;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.KeyMapping;

public class ClientRegistry {
    public static final List<KeyMapping> KEYS = new ArrayList<>();

    public static void registerKeyBinding(KeyMapping key) { KEYS.add(key); }
}
