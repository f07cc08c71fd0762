/*
 * Turns a right-clicked tower back into an item. On the server it saves the tower's full entity
 * data, removes the tower and, for a survival player, hands over a builder carrying that data and
 * a large-tower flag, then uses up the collector. The builder's spawn code reads these two tag
 * keys back, so together they form a round trip between entity and item. Only HellTower maps to a
 * builder here.
 */
package com.sellelin.defensetowerevolutionary.item;

import com.sellelin.defensetowerevolutionary.entity.tower.general.BaseTower;
import com.sellelin.defensetowerevolutionary.entity.tower.helltower.tower.HellTower;
import com.sellelin.defensetowerevolutionary.regester.ModItems;
import com.sellelin.defensetowerevolutionary.regester.ModTags;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class TowerCollectorItem extends Item {

    public TowerCollectorItem(Properties properties) {
        // The stack size is limited to 1, so each collection uses up the whole item.
        super(properties.m_41487_(1));
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        Level level = player.m_9236_();
        // The client just reports success; all changes happen on the server.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }

        if (target instanceof BaseTower tower) {
            CompoundTag fullData = new CompoundTag();
            tower.m_20240_(fullData); // 使用 saveWithoutId 保存实体数据
            // Largeness is read from the entity type's tag before the entity is removed, and later
            // decides which registered type the builder spawns.
            boolean isLarge = tower.m_6095_().m_204039_(ModTags.LARGE_TOWERS);

            // 移除原实体
            target.m_142687_(Entity.RemovalReason.DISCARDED);

            // In creative mode the tower is removed, and nothing is given or spent.
            if (player.m_7500_()) {
                return InteractionResult.SUCCESS;
            }

            // 根据实体类型决定给予哪种 Builder
            ItemStack builderStack = getBuilderItemForTower(tower);
            if (builderStack.m_41619_()) {
                return InteractionResult.PASS; // 不支持的实体类型
            }

            CompoundTag builderTag = builderStack.m_41784_();
            builderTag.m_128365_("defense:tower_data", fullData);
            builderTag.m_128379_("defense:is_large", isLarge);

            // 尝试放入玩家背包
            boolean added = false;
            // Only empty main-inventory slots are tried, so the builder is never merged into an
            // existing stack; if no slot is empty, it is dropped at the player.
            for (int i = 0; i < player.m_150109_().f_35974_.size(); i++) {
                if (player.m_150109_().m_8020_(i).m_41619_()) {
                    player.m_150109_().m_6836_(i, builderStack.m_41777_());
                    added = true;
                    break;
                }
            }
            if (!added) {
                player.m_36176_(builderStack, false);
            }

            stack.m_41774_(1);
            return InteractionResult.SUCCESS;
        }

        return InteractionResult.PASS;
    }

    /**
     * 根据塔的类型获取对应的 Builder 物品
     */
    private ItemStack getBuilderItemForTower(BaseTower tower) {
        // 判断具体类型
        if (tower instanceof HellTower) {
            return new ItemStack(ModItems.HELL_TOWER_BUILDER.get());
        }
        return ItemStack.f_41583_; // 不支持的类型返回空物品
    }
}
