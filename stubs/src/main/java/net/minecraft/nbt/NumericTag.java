// Stand-in for Minecraft's NumericTag: a number tag readable as any number type.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract Number value();

    public int m_7047_() {
        // This truncates toward zero, so -1.5 gives -1, while the game's float and double tags
        // floor it to -2.
        return value().intValue();
    }

    public float m_7057_() {
        return value().floatValue();
    }

    public double m_7061_() {
        return value().doubleValue();
    }

    public byte m_7063_() {
        return value().byteValue();
    }

    @Override
    public Tag m_6426_() {
        return this;
    }

    public String m_7916_() {
        return value().toString();
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && value().equals(((NumericTag) other).value());
    }

    @Override
    public int hashCode() {
        return value().hashCode();
    }

    @Override
    public String toString() {
        return m_7916_();
    }
}
