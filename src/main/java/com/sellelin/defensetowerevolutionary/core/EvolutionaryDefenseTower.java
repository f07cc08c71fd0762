/*
 * Mod entry point. Its constructor attaches every deferred register to the mod event bus and
 * subscribes this instance to the Forge event bus. Two boolean game rules, both defaulting to
 * true, are created as static fields and so exist as soon as the class loads. The register calls
 * have to run here in the constructor, before the mod bus fires its registry events, or their
 * entries are never registered.
 */
package com.sellelin.defensetowerevolutionary.core;

import com.mojang.logging.LogUtils;
import com.sellelin.defensetowerevolutionary.regester.EntityRegister;
import com.sellelin.defensetowerevolutionary.regester.ModAttributes;
import com.sellelin.defensetowerevolutionary.regester.ModItems;
import com.sellelin.defensetowerevolutionary.regester.SoundsRegister;

import net.minecraft.world.level.GameRules;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod("defensetowerevolutionary")
public class EvolutionaryDefenseTower {

    public static final String MODID = "defensetowerevolutionary";

    public static final Logger LOGGER = LogUtils.getLogger();

    public static final GameRules.Key<GameRules.BooleanValue> RULE_HELL_TOWER_BEAM = GameRules.m_46189_("hellTowerBeam", GameRules.Category.MISC, GameRules.BooleanValue.m_46250_(true));
    public static final GameRules.Key<GameRules.BooleanValue> RULE_HELL_TOWER_PARTICLE = GameRules.m_46189_("hellTowerParticle", GameRules.Category.MISC, GameRules.BooleanValue.m_46250_(true));

    public EvolutionaryDefenseTower(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();

        modEventBus.addListener(this::commonSetup);

        SoundsRegister.register(modEventBus);
        ModItems.register(modEventBus);
        EntityRegister.register(modEventBus);
        ModAttributes.register(modEventBus);
        CreativeTab.register(modEventBus);

        // This registers the instance rather than the class, so the non-static onServerStarting is
        // the method that gets subscribed.
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Listener for common setup. The body is empty.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {

    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("HELLO from server starting");
    }

}
