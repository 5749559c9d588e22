// Stand-in for the host (Minecraft 1.18): net.minecraft.world.level.LevelReader (a level as canSurvive sees it).
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {
}
