package com.sellelin.defensetowerevolutionary.tower.general;

import com.sellelin.defensetowerevolutionary.regester.ItemRegister;
import com.sellelin.defensetowerevolutionary.tower.helltower.tower.HellTowerEntity;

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
        super(properties.m_41487_(1)); // Only 1 item can be in the stack
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        Level level = player.m_9236_();
        // When f_46443_ is set, the tower is left in place and the held stack is not consumed, but
        // the interaction is still reported as handled.
        if (level.f_46443_) return InteractionResult.SUCCESS;

        if (target instanceof BaseTowerEntity tower) {
            CompoundTag towerData = tower.getTowerData();
            // Stays null unless the tower carries the nested defensetowerevolutionary compound;
            // such towers fall through and return PASS.
            String towerType = null;
            
            // Get tower type from nested defensetowerevolutionary compound
            if (towerData.m_128441_("defensetowerevolutionary")) {
                CompoundTag modData = towerData.m_128469_("defensetowerevolutionary");
                towerType = modData.m_128461_("tower_type");
            }
            
            if (towerType != null) {
                // Clear targets if it's a Hell Tower
                if (tower instanceof HellTowerEntity hellTower) {
                    hellTower.clearAllTargets();
                }

                // Remove the tower entity
                target.m_142687_(Entity.RemovalReason.DISCARDED);

                // Consume the item if not in creative mode
                if (!player.m_7500_()) {
                    // Get the appropriate item based on tower type
                    ItemStack collectedItem = getBuilderItemForTower(towerType);
                    
                    // If we have custom data from the tower, transfer it to the new item
                    if (towerData.m_128441_("defensetowerevolutionary")) {
                        CompoundTag collectedTag = collectedItem.m_41784_();
                        // Copy the original tower data
                        collectedTag.m_128365_("defensetowerevolutionary", 
                            towerData.m_128469_("defensetowerevolutionary").m_6426_());
                        // The type is written at the top level as well as inside the copied
                        // compound.
                        collectedTag.m_128359_("tower_type", towerType);
                    }
                    
                    if (!collectedItem.m_41619_()) {
                        // Try to add to an empty slot
                        boolean added = false;
                        // Only fully empty slots are used; partial stacks of the same item are not
                        // merged into.
                        for (int i = 0; i < player.m_150109_().f_35974_.size(); i++) {
                            ItemStack slotStack = player.m_150109_().m_8020_(i);
                            if (slotStack.m_41619_()) {
                                // A copy goes into the slot, leaving collectedItem itself
                                // available for the drop branch.
                                player.m_150109_().m_6836_(i, collectedItem.m_41777_());
                                added = true;
                                break;
                            }
                        }
                        
                        // If no empty slot found, drop the item
                        if (!added) {
                            player.m_36176_(collectedItem, false);
                        }
                        // Runs only when a builder was produced, after it was placed or dropped.
                        stack.m_41774_(1);
                    }
                }

                return InteractionResult.SUCCESS;
            }
        }

        return InteractionResult.PASS;
    }

    /**
     * Each new tower type needs a case here, or collecting it yields nothing.
     */
    private ItemStack getBuilderItemForTower(String towerType) {
        switch (towerType) {
            case "hell_tower":
                return new ItemStack(ItemRegister.HELL_TOWER_BUILDER.get());
            default:
                return ItemStack.f_41583_; // Empty stack if type is unknown
        }
    }
}
