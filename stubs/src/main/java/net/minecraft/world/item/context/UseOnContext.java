// Stand-in for Minecraft's UseOnContext: a player using the item in a hand on a block face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {
    private final Player player;
    private final BlockHitResult hitResult;
    private final Level level;
    private final ItemStack itemStack;

    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Drops the hand; Minecraft's context keeps it and offers a getter for it.
        this(player.m_9236_(), player, player.m_21120_(hand), hitResult);
    }

    protected UseOnContext(Level level, Player player, ItemStack itemStack, BlockHitResult hitResult) {
        this.player = player;
        this.hitResult = hitResult;
        this.level = level;
        this.itemStack = itemStack;
    }

    public Level m_43725_() {
        return level;
    }

    public BlockPos m_8083_() {
        return hitResult.m_82425_();
    }

    public Direction m_43719_() {
        return hitResult.m_82434_();
    }

    public Player m_43723_() {
        return player;
    }

    public ItemStack m_43722_() {
        return itemStack;
    }

    public float m_7074_() {
        return player == null ? 0.0F : player.m_146908_();
    }
}
