/*
 * Ties the base builder to the registered HELL_TOWER entity type; all placement logic is
 * inherited.
 */
package com.sellelin.defensetowerevolutionary.item;

import com.sellelin.defensetowerevolutionary.regester.EntityRegister;

public class HellTowerBuilderItem extends BaseTowerBuilderItem {

    public HellTowerBuilderItem(Properties properties) {
        super(EntityRegister.HELL_TOWER::get, properties);
    }


}
