/*
 * Registers one creative-mode tab through a deferred register and fills its item list from
 * ModItems in a fixed order. The tab is defined when this class loads, but it only reaches the
 * game once register hands the deferred register to the mod event bus, so that call must happen
 * during mod construction. The contents lambda calls get() on each RegistryObject, so it depends
 * on the ModItems entries having been registered on the same bus.
 */
package com.sellelin.defensetowerevolutionary.core;

import com.sellelin.defensetowerevolutionary.regester.ModItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class CreativeTab {
        public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS
             = DeferredRegister.create(Registries.f_279569_, EvolutionaryDefenseTower.MODID);

        /**
         * The tab id is "defense_tower_tab", the title comes from a translation key, and the icon
         * is a fresh stack of the hell tower builder item.
         */
        public static final RegistryObject<CreativeModeTab> DEFENSE_TOWER_TAB = CREATIVE_MODE_TABS.register("defense_tower_tab", () -> CreativeModeTab.builder()
                .m_257941_(Component.m_237115_("itemGroup.defensetowerevolutionary"))
                .m_257737_(() -> new ItemStack(ModItems.HELL_TOWER_BUILDER.get()))
                .m_257501_((parameters, output) -> {
                    output.m_246326_(ModItems.HELL_TOWER_BUILDER.get());
                    output.m_246326_(ModItems.TOWER_COLLECTOR.get());
                    // Each array is read at indexes 0 to 2, so every array listed here needs at
                    // least three entries. Items are grouped by index, with all eight kinds at
                    // index 0 listed before any at index 1.
                    for (int i = 0; i < 3; i++) {
                        output.m_246326_(ModItems.IMMORTAL_MONUMENT[i].get());
                        output.m_246326_(ModItems.IMPREGNABLE_FORTRESS[i].get());
                        output.m_246326_(ModItems.NEEDLE_THREAD[i].get());
                        output.m_246326_(ModItems.LETHAL_BLOW[i].get());
                        output.m_246326_(ModItems.LIGHTNING_STRIKE[i].get());
                        output.m_246326_(ModItems.FORTIFIED_DEFENSE[i].get());
                        output.m_246326_(ModItems.ETERNAL_INSCRIPTION[i].get());
                        output.m_246326_(ModItems.HELL_SPLIT[i].get());
                    }
                    output.m_246326_(ModItems.UPGRADE_MODULE_TEMPLATE.get());
                    output.m_246326_(ModItems.EVOLUTIONARY_MODULE_TEMPLATE.get());
                }).m_257652_());

        public static void register(IEventBus eventBus) {
            CREATIVE_MODE_TABS.register(eventBus);
        }

}
