// Stand-in for Minecraft's Blocks: the blocks the jobs need.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50016_ = new Block("air", false);
    public static final Block f_50069_ = new Block("stone", true);
    public static final Block f_50450_ = new Block("magma_block", true);
    public static final Block LAVA = new Block("lava", false);
}
