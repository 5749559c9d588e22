// Stand-in for the host (Minecraft 1.18): net.minecraft.world.level.material.FluidState; the level keeps no fluids.
package net.minecraft.world.level.material;

public final class FluidState {
    /** The state of "no fluid" (Fluids.EMPTY.defaultFluidState()). */
    public static final FluidState EMPTY = new FluidState();

    private FluidState() {
    }
}
