/*
 * Base class for items that place a tower entity when used on a block. It first checks that a box
 * horizontalRange wide and deep and verticalHeight tall, starting at the block next to the clicked
 * face, passes the shape test. On the server it then spawns the entity and copies the stack's
 * "defensetowerevolutionary" compound onto it. For a non-creative player it also consumes one item
 * and gives back a tower collector carrying the same data. Subclasses supply the default entity
 * type and can override getEntityTypeForTowerType to choose a type from the stored tower_type.
 */
package com.sellelin.defensetowerevolutionary.tower.general;

import com.sellelin.defensetowerevolutionary.regester.ItemRegister;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseTowerBuilderItem extends Item {
    protected final Supplier<EntityType<? extends BaseTowerEntity>> entityTypeSupplier;
    protected final int horizontalRange;
    protected final int verticalHeight;

    public BaseTowerBuilderItem(Supplier<EntityType<? extends BaseTowerEntity>> entityTypeSupplier,
                                int horizontalRange, int verticalHeight, Properties properties) {
        super(properties);
        this.entityTypeSupplier = entityTypeSupplier;
        // The width is forced odd so the box can be centred on the spawn block.
        this.horizontalRange = ensureOdd(horizontalRange);
        this.verticalHeight = verticalHeight;
    }

    /**
     * Examples: 4 becomes 5 and 0 becomes 1. Negatives such as -2 or -3 are clamped to 1.
     * verticalHeight gets no such check.
     */
    private int ensureOdd(int value) {
        if (value % 2 == 0) {
            return Math.max(1, value + 1);
        }
        return Math.max(1, value);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos clickedPos = context.m_8083_();
        // The tower goes into the block offset from the clicked block by the clicked face, not
        // into the clicked block itself.
        BlockPos spawnPos = clickedPos.m_121945_(context.m_43719_());

        // The space check runs on both sides so that both return FAIL. The message is only sent
        // when the level's client-side flag is false.
        if (!hasEnoughSpace(level, spawnPos)) {
            if (!level.f_46443_ && context.m_43723_() != null) {
                context.m_43723_().m_5661_(Component.m_237113_(
                        String.format("需要%d*%d*%d的空间生成", horizontalRange, horizontalRange, verticalHeight)), true);
            }
            return InteractionResult.FAIL;
        }

        if (!level.f_46443_) {
            ItemStack stack = context.m_43722_();
            CompoundTag itemTag = stack.m_41783_();

            // Starts from the default type. A tower_type string stored in the mod data hands the
            // choice to the subclass hook.
            EntityType<? extends BaseTowerEntity> entityType = entityTypeSupplier.get();
            String towerType = null;

            if (itemTag != null && itemTag.m_128441_("defensetowerevolutionary")) {
                CompoundTag modData = itemTag.m_128469_("defensetowerevolutionary");
                if (modData.m_128441_("tower_type")) {
                    towerType = modData.m_128461_("tower_type");
                    entityType = getEntityTypeForTowerType(towerType);
                }
            }

            // If creation returns null, nothing is spawned or consumed, and control falls through
            // to the final return.
            BaseTowerEntity entity = entityType.m_20615_(level);
            if (entity != null) {
                // Centred on the block horizontally, with yaw taken from the context and pitch set
                // to 0.
                entity.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(),
                        spawnPos.m_123343_() + 0.5, context.m_7074_(), 0);

                // A copy of the mod compound is wrapped under the same key in a fresh tag before
                // the entity loads it, so the entity and the item stack never share one tag
                // object.
                if (itemTag != null && itemTag.m_128441_("defensetowerevolutionary")) {
                    CompoundTag entityTag = new CompoundTag();
                    entityTag.m_128365_("defensetowerevolutionary",
                            itemTag.m_128469_("defensetowerevolutionary").m_6426_());
                    entity.m_7378_(entityTag);
                }

                level.m_7967_(entity);

                Player player = context.m_43723_();
                // Creative players keep the builder and receive no collector.
                if (player != null && !player.m_7500_()) {
                    stack.m_41774_(1);

                    // The collector receives its own copy of the same mod data, so the tower's
                    // stored data travels with it.
                    ItemStack collectorStack = new ItemStack(ItemRegister.TOWER_COLLECTOR.get());
                    if (itemTag != null && itemTag.m_128441_("defensetowerevolutionary")) {
                        CompoundTag collectorTag = collectorStack.m_41784_();
                        collectorTag.m_128365_("defensetowerevolutionary",
                                itemTag.m_128469_("defensetowerevolutionary").m_6426_());
                    }

                    // If the inventory cannot take the collector, it is dropped into the world
                    // instead.
                    if (!player.m_150109_().m_36054_(collectorStack)) {
                        player.m_36176_(collectorStack, false);
                    }
                }

                return InteractionResult.SUCCESS;
            }
        }

        // Reached on the client, or on the server when entity creation returned null. The result
        // depends on the level's client-side flag.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /**
     * Hook for subclasses. The base version ignores the string and returns the default type.
     */
    protected EntityType<? extends BaseTowerEntity> getEntityTypeForTowerType(String towerType) {
        return entityTypeSupplier.get();
    }

    private boolean hasEnoughSpace(Level level, BlockPos spawnPos) {
        // Example: range 5 gives radius 2, so x and z run from -2 to 2 and y runs from 0 to
        // verticalHeight-1. The check covers 25 columns rising from the spawn block. A height of 0
        // or less makes the y loop empty, so the check passes.
        int radius = (horizontalRange - 1) / 2;

        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                for (int y = 0; y < verticalHeight; y++) {
                    BlockPos checkPos = spawnPos.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(checkPos);
                    // A single position whose shape is not empty fails the whole check.
                    if (!state.m_60812_(level, checkPos).m_83281_()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
