// Stand-in for the host (Minecraft 1.18): net.minecraft.nbt.Tag, a typed NBT value.
package net.minecraft.nbt;

public interface Tag {
    /** getId: 1 byte .. 6 double, 8 string, 9 list, 10 compound, 11 int array */
    byte m_7060_();

    /** getAsString */
    String m_7916_();

    /** copy: a deep copy */
    Tag m_6426_();
}
