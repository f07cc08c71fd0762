// Stand-in for Minecraft's Block: a block kind, solid or not.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String name;
    private final BlockState defaultState;
    final boolean hasCollision;

    Block(String name, boolean hasCollision) {
        this.name = name;
        this.hasCollision = hasCollision;
        this.defaultState = new BlockState(this);
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    public boolean hasCollision() {
        return hasCollision;
    }

    /**
     * Gives minecraft:name, while Minecraft's Block gives Block{id}.
     */
    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
