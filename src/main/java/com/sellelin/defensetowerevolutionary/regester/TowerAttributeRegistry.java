/*
 * Supplies attribute sets for both tower entity types when the mod bus fires the
 * attribute-creation event, building each one from the tower class's createAttributes. Any
 * exception is logged and then rethrown, so a failure still stops loading rather than being
 * swallowed, and neither tower is left quietly without attributes.
 */
package com.sellelin.defensetowerevolutionary.regester;

import com.sellelin.defensetowerevolutionary.core.EvolutionaryDefenseTower;
import com.sellelin.defensetowerevolutionary.entity.tower.helltower.tower.HellTower;
import com.sellelin.defensetowerevolutionary.entity.tower.helltower.tower.LargeHellTower;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class TowerAttributeRegistry
{

    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event)
    {
        try
        {
            // 注册热狱塔
            event.put(EntityRegister.HELL_TOWER.get(), HellTower.createAttributes().m_22265_());
            
            // 注册大型热狱塔
            event.put(EntityRegister.LARGE_HELL_TOWER.get(), LargeHellTower.createAttributes().m_22265_());

        }
        catch (Exception e)
        {
            EvolutionaryDefenseTower.LOGGER.error("炮台实体属性注册过程中发生错误: ", e);
            throw e;
        }
    }
}
