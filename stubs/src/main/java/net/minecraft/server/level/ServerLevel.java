// Stand-in for the host (Minecraft 1.18): net.minecraft.server.level.ServerLevel, the level on the server side.
package net.minecraft.server.level;

import net.minecraft.world.Difficulty;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel(Difficulty difficulty) { super(false, difficulty); }
}
