// Stand-in for Minecraft's DoubleTag: a double value (type id 6).
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private final double data;

    private DoubleTag(double data) {
        this.data = data;
    }

    public static DoubleTag valueOf(double data) {
        return new DoubleTag(data);
    }

    @Override
    public Number value() {
        return data;
    }

    @Override
    public byte m_7060_() {
        return 6;
    }
}
