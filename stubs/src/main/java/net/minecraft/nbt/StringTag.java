// Stand-in for the host (Minecraft 1.18): net.minecraft.nbt.StringTag.
package net.minecraft.nbt;

public final class StringTag implements Tag {
    private final String data;

    /**
     * Accepts null, which the host constructor rejects with a NullPointerException.
     */
    private StringTag(String data) { this.data = data; }

    /** valueOf */
    public static StringTag m_129297_(String data) { return new StringTag(data); }

    public byte m_7060_() { return 8; }

    public String m_7916_() { return data; }

    /** copy: immutable, so itself */
    public StringTag m_6426_() { return this; }

    @Override
    public boolean equals(Object o) { return this == o || o instanceof StringTag t && data.equals(t.data); }

    @Override
    public int hashCode() { return data.hashCode(); }

    @Override
    public String toString() { return "\"" + data + "\""; }
}
