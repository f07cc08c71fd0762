// Stand-in for Minecraft's FloatTag: a float value (type id 5).
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    private final float data;

    private FloatTag(float data) {
        this.data = data;
    }

    public static FloatTag valueOf(float data) {
        return new FloatTag(data);
    }

    @Override
    public Number value() {
        return data;
    }

    @Override
    public byte m_7060_() {
        return 5;
    }
}
