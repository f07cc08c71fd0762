// Stand-in for Minecraft's ByteTag: a byte value (type id 1).
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private final byte data;

    private ByteTag(byte data) {
        this.data = data;
    }

    public static ByteTag valueOf(byte data) {
        return new ByteTag(data);
    }

    @Override
    public Number value() {
        return data;
    }

    @Override
    public byte m_7060_() {
        return 1;
    }
}
