// Stand-in for the host (Minecraft 1.18): net.minecraft.world.level.material.Material, the members the mod calls.
package net.minecraft.world.level.material;

public final class Material {
    public static final Material AIR = new Material(true);
    public static final Material PLANT = new Material(false);
    public static final Material WATER = new Material(true);
    public static final Material FIRE = new Material(true);
    public static final Material DIRT = new Material(false);
    public static final Material WOOD = new Material(false);
    public static final Material STONE = new Material(false);

    /**
     * Only replaceability is modelled; Minecraft's materials also record liquid, solid and
     * flammable flags.
     */
    private final boolean replaceable;

    public Material(boolean replaceable) { this.replaceable = replaceable; }

    /** isReplaceable */
    public boolean m_76336_() { return replaceable; }
}
