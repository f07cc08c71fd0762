/*
 * Builder item for the Hell Tower: it gives the base builder a supplier of the registered Hell
 * Tower entity type plus its own range values, and otherwise keeps the base behaviour.
 */
package com.sellelin.defensetowerevolutionary.tower.helltower.tower;

import com.sellelin.defensetowerevolutionary.regester.EntityRegister;
import com.sellelin.defensetowerevolutionary.tower.general.BaseTowerBuilderItem;
import com.sellelin.defensetowerevolutionary.tower.general.BaseTowerEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public class HellTowerBuilderItem extends BaseTowerBuilderItem {

    // Define custom ranges for Hell Tower
    private static final int HELL_TOWER_HORIZONTAL_RANGE = 3;  // 3 blocks horizontal range
    private static final int HELL_TOWER_VERTICAL_HEIGHT = 7;   // 7 blocks vertical height

    public HellTowerBuilderItem(Item.Properties properties) {
        // The lambda postpones the registry lookup until the base class calls it; the raw cast
        // lets the registered type fit the base constructor.
        super(() -> (EntityType) EntityRegister.HELL_TOWER.get(), 
              HELL_TOWER_HORIZONTAL_RANGE, 
              HELL_TOWER_VERTICAL_HEIGHT, 
              properties);
    }

    @Override
    protected EntityType<? extends BaseTowerEntity> getEntityTypeForTowerType(String towerType) {
        // Only delegates, so tower type selection is unchanged here.
        return super.getEntityTypeForTowerType(towerType);
    }
}
