// Stand-in for the host (Minecraft): net.minecraft.Util, the members the mod calls.
package net.minecraft;

import java.util.UUID;

public class Util {
    public static final UUID f_137441_ = new UUID(0L, 0L);
}
