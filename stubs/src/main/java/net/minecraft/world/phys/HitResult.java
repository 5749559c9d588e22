// Stand-in for the host (Minecraft 1.18): net.minecraft.world.phys.HitResult, what the crosshair points at.
package net.minecraft.world.phys;

public abstract class HitResult {
}
