// Stand-in for the host (Minecraft 1.18): net.minecraft.nbt.CompoundTag, typed values by key (numbers and UUIDs as Java values).
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> tags = new HashMap<>();

    private static byte idOf(Object v) {
        if (v instanceof Tag t) return t.m_7060_();
        if (v instanceof Byte) return 1;
        if (v instanceof Integer) return 3;
        if (v instanceof Long) return 4;
        if (v instanceof Float) return 5;
        if (v instanceof Double) return 6;
        return v instanceof UUID ? (byte) 11 : 0;
    }

    public byte m_7060_() { return 10; }

    /** getAsString: {key:value,...}, text in quotes */
    public String m_7916_() {
        StringJoiner text = new StringJoiner(",", "{", "}");
        tags.forEach((k, v) -> text.add(k + ":" + v));
        return text.toString();
    }

    /** copy: nested compounds and lists are copied too */
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v instanceof Tag t ? t.m_6426_() : v));
        return copy;
    }

    /** getAllKeys */
    public Set<String> m_128431_() { return tags.keySet(); }

    /** contains */
    public boolean m_128441_(String key) { return tags.containsKey(key); }

    /** contains(key, type); 99 = any number */
    public boolean m_128425_(String key, int type) {
        byte id = idOf(tags.get(key));
        return id == type || type == 99 && id >= 1 && id <= 6;
    }

    /** remove */
    public void m_128473_(String key) { tags.remove(key); }

    /** put: the tag under key; gives the one it replaced */
    public Tag m_128365_(String key, Tag tag) {
        Object old = tags.put(key, tag);
        return old instanceof Tag t ? t : null;
    }

    /** putString */
    public void m_128359_(String key, String value) { tags.put(key, StringTag.m_129297_(value)); }

    /** getString; "" unless a string is stored */
    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.m_7916_() : ""; }

    /** putInt */
    public void m_128405_(String key, int value) { tags.put(key, value); }

    /** getInt; 0 unless a number is stored */
    public int m_128451_(String key) { return tags.get(key) instanceof Number n ? n.intValue() : 0; }

    /** putFloat */
    public void m_128350_(String key, float value) { tags.put(key, value); }

    /** getFloat; 0 unless a number is stored */
    public float m_128457_(String key) { return tags.get(key) instanceof Number n ? n.floatValue() : 0f; }

    /** putDouble */
    public void m_128347_(String key, double value) { tags.put(key, value); }

    /** getDouble; 0 unless a number is stored */
    public double m_128459_(String key) { return tags.get(key) instanceof Number n ? n.doubleValue() : 0.0; }

    /** getBoolean: a stored byte other than 0 */
    public boolean m_128471_(String key) { return tags.get(key) instanceof Number n && n.byteValue() != 0; }

    /** putUUID */
    public void m_128362_(String key, UUID value) { tags.put(key, value); }

    /** hasUUID */
    public boolean m_128403_(String key) { return tags.get(key) instanceof UUID; }

    /** getUUID */
    public UUID m_128342_(String key) { return (UUID) tags.get(key); }

    /** getCompound; a new empty one unless a compound is stored */
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    /** getList: the list if it holds tags of that type (or nothing), else a new empty one */
    public ListTag m_128437_(String key, int type) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.m_7264_() == type) ? l : new ListTag();
    }

    @Override
    public boolean equals(Object o) { return this == o || o instanceof CompoundTag c && tags.equals(c.tags); }

    @Override
    public int hashCode() { return tags.hashCode(); }

    @Override
    public String toString() { return m_7916_(); }
}
