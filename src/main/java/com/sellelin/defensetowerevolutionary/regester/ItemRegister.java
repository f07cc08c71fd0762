/*
 * Declares the mod's item register under the "defensetowerevolutionary" namespace with two
 * entries, the tower collector and the hell tower builder. The register method attaches that
 * register to the mod event bus, and the Forge registry event then runs each entry's supplier to
 * build the item.
 */
package com.sellelin.defensetowerevolutionary.regester;

import com.sellelin.defensetowerevolutionary.tower.general.TowerCollectorItem;
import com.sellelin.defensetowerevolutionary.tower.helltower.tower.HellTowerBuilderItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ItemRegister {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS,"defensetowerevolutionary");

    /**
     * The tower builder base class reads this entry when it creates the collector stack it hands
     * back after placing a tower. The item therefore has to be registered before any tower can be
     * placed.
     */
    public static final RegistryObject<TowerCollectorItem> TOWER_COLLECTOR =
            ITEMS.register("tower_collector",
                    () -> new TowerCollectorItem(
                            new Item.Properties().m_41487_(16)
                    ));

    public static final RegistryObject<HellTowerBuilderItem> HELL_TOWER_BUILDER =
            ITEMS.register("hell_tower_builder",
                () -> new HellTowerBuilderItem(
                        new Item.Properties().m_41487_(1)
                ));

    /**
     * Call this once while the mod is being constructed. Entries that are never attached to the
     * bus never reach the game registry.
     */
    public static void register(IEventBus eventBus){
        ITEMS.register(eventBus);
    }

}
