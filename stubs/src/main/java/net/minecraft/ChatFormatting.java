// Stand-in for Minecraft's ChatFormatting: text colours.
package net.minecraft;

public enum ChatFormatting {
    GOLD, BLUE, GREEN, AQUA, RED, LIGHT_PURPLE, YELLOW, WHITE
}
