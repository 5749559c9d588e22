// Stand-in for the host (Minecraft 1.18): net.minecraft.nbt.ListTag, a list of tags.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    /** getElementType: the id of the tags held (0 while empty) */
    public byte m_7264_() { return list.isEmpty() ? 0 : list.get(0).m_7060_(); }

    public Tag get(int i) { return list.get(i); }

    public int size() { return list.size(); }

    public void add(int i, Tag tag) { list.add(i, tag); }

    public Tag set(int i, Tag tag) { return list.set(i, tag); }

    public Tag remove(int i) { return list.remove(i); }

    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.add(t.m_6426_());
        return copy;
    }

    public byte m_7060_() { return 9; }

    public String m_7916_() { return list.toString(); }
}
