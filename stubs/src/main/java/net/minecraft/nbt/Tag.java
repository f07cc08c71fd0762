// Stand-in for Minecraft's NBT Tag: a value with the game's type id.
package net.minecraft.nbt;

public interface Tag {
    byte m_7060_();

    Tag m_6426_();
}
