// Stand-in for Minecraft's ListTag: a list of tags of one type (type id 9).
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    /** The element type: 0 while empty, else the type of the first element. */
    public byte m_7264_() {
        return list.isEmpty() ? 0 : list.get(0).m_7060_();
    }

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Tag set(int index, Tag tag) {
        // There is no type check here, while the game's list throws when the new tag's type
        // differs from the element type.
        return list.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        if (!list.isEmpty() && tag.m_7060_() != m_7264_()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.m_7060_() + " to list of " + m_7264_());
        }
        list.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        return list.remove(index);
    }

    public String m_128778_(int index) {
        if (index >= 0 && index < list.size() && list.get(index) instanceof StringTag tag) {
            return tag.m_7916_();
        }
        // A non-string element also gives "" here, while the game's list gives that element's SNBT
        // text.
        return "";
    }

    public CompoundTag m_128728_(int index) {
        if (index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag tag) {
            return tag;
        }
        return new CompoundTag();
    }

    public double m_128772_(int index) {
        return index >= 0 && index < list.size() && list.get(index) instanceof NumericTag tag ? tag.m_7061_() : 0.0;
    }

    public float m_128775_(int index) {
        return index >= 0 && index < list.size() && list.get(index) instanceof NumericTag tag ? tag.m_7057_() : 0.0F;
    }

    @Override
    public byte m_7060_() {
        return 9;
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag tag : list) {
            copy.add(tag.m_6426_());
        }
        return copy;
    }
}
