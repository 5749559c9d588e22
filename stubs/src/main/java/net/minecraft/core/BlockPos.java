// Stand-in for the host (Minecraft 1.18): net.minecraft.core.BlockPos, the members the mod calls.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) { super(x, y, z); }

    /** offset; always a new object */
    public BlockPos m_142082_(int dx, int dy, int dz) {
        return new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
    }

    public BlockPos offset(int dx, int dy, int dz) { return m_142082_(dx, dy, dz); }

    /** relative */
    public BlockPos m_142300_(Direction d) { return m_142082_(d.stepX, d.stepY, d.stepZ); }

    /** above */
    public BlockPos m_7494_() { return m_142300_(Direction.UP); }

    public BlockPos below() { return m_142300_(Direction.DOWN); }
}
