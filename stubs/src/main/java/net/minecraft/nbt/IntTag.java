// Stand-in for Minecraft's IntTag: a int value (type id 3).
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    private final int data;

    private IntTag(int data) {
        this.data = data;
    }

    public static IntTag valueOf(int data) {
        return new IntTag(data);
    }

    @Override
    public Number value() {
        return data;
    }

    @Override
    public byte m_7060_() {
        return 3;
    }
}
