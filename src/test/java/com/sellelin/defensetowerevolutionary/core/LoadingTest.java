/*
 * Verifies what loading the mod leaves behind: how many entries it adds to each registry, its two
 * game rules, the default attributes of both tower types, the order of the creative tab, and the
 * asset files for every sound and item. The load and server start in @BeforeAll run once, and all
 * tests share the resulting static level. The tests therefore only read state, and their order
 * does not matter.
 */
package com.sellelin.defensetowerevolutionary.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import com.sellelin.defensetowerevolutionary.regester.EntityRegister;
import com.sellelin.defensetowerevolutionary.regester.ModAttributes;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.HostLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LoadingTest {
    private static ServerLevel level;

    @BeforeAll
    static void load() {
        HostLoader.load(Dist.CLIENT);
        level = HostLoader.startServer().m_129783_();
    }

    /**
     * Counts keys whose m_135827_ equals MODID, so entries from the game or other mods never
     * change the expected numbers.
     */
    private static long modEntries(IForgeRegistry<?> registry) {
        return registry.getKeys().stream().filter(id -> id.m_135827_().equals(EvolutionaryDefenseTower.MODID)).count();
    }

    @Test
    void loadingRegistersEverythingAndTheGameRules() {
        assertEquals(6, modEntries(ForgeRegistries.SOUND_EVENTS));
        assertEquals(28, modEntries(ForgeRegistries.ITEMS));
        assertEquals(2, modEntries(ForgeRegistries.ENTITY_TYPES));
        assertEquals(4, modEntries(ForgeRegistries.ATTRIBUTES));
        long tabs = 0;
        // The tab registry is found by scanning all registries for the key Registries.f_279569_;
        // if none matches, tabs stays 0 and the check below fails.
        for (IForgeRegistry<?> registry : ForgeRegistries.all()) {
            if (registry.getRegistryKey().equals(Registries.f_279569_)) {
                tabs = modEntries(registry);
            }
        }
        assertEquals(1, tabs);
        GameRules rules = level.m_46469_();
        // Both rules read true on a newly started server, so beam and particle effects are on by
        // default.
        assertTrue(rules.m_46207_(EvolutionaryDefenseTower.RULE_HELL_TOWER_BEAM));
        assertTrue(rules.m_46207_(EvolutionaryDefenseTower.RULE_HELL_TOWER_PARTICLE));
    }

    @Test
    void bothTowerTypesGetTheirAttributes() {
        // Each tower is built with m_20615_ and never passed to m_7967_; only its attribute values
        // are read, and they must be the same for both types.
        for (LivingEntity tower : List.of(EntityRegister.HELL_TOWER.get().m_20615_(level), EntityRegister.LARGE_HELL_TOWER.get().m_20615_(level))) {
            assertEquals(100.0, tower.m_21133_(Attributes.f_22276_));
            assertEquals(24.0, tower.m_21133_(Attributes.f_22277_));
            assertEquals(20.0, tower.m_21133_(ModAttributes.TOWER_ATTACK_COOLDOWN.get()));
            assertEquals(1.0, tower.m_21133_(ModAttributes.TOWER_TARGET_COUNT.get()));
            assertEquals(0.5, tower.m_21133_(ModAttributes.TOWER_HEALTH_REGEN.get()));
        }
    }

    @Test
    void creativeTabListsTierOneBeforeTierTwo() {
        List<String> ids = CreativeTab.DEFENSE_TOWER_TAB.get().m_261235_().stream()
                .map(ItemStack::m_41720_).map(item -> ForgeRegistries.ITEMS.getKey(item).m_135815_()).toList();
        assertEquals(28, ids.size());
        assertEquals(List.of("hell_tower_builder", "tower_collector"), ids.subList(0, 2));
        assertEquals(List.of("upgrade_module_template", "evolutionary_module_template"), ids.subList(26, 28));
        // The 24 middle entries form three tiers of eight. Tier t runs from index 2+(t-1)*8 up to,
        // but not including, 2+t*8; for example, tier 2 is indices 10 to 17, and each id there
        // must end in _2.
        for (int tier = 1; tier <= 3; tier++) {
            for (String id : ids.subList(2 + (tier - 1) * 8, 2 + tier * 8)) {
                assertTrue(id.endsWith("_" + tier), id + " in tier " + tier);
            }
        }
    }

    @Test
    void everySoundHasADefinitionAndEveryItemAModel() throws Exception {
        String sounds;
        // sounds.json is read as plain text and searched for each sound's quoted path, which shows
        // the name appears but not where in the file.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("assets/defensetowerevolutionary/sounds.json")) {
            sounds = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (ResourceLocation id : ForgeRegistries.SOUND_EVENTS.getKeys()) {
            if (id.m_135827_().equals(EvolutionaryDefenseTower.MODID)) {
                assertTrue(sounds.contains("\"" + id.m_135815_() + "\""), id.toString());
                // Each mod sound also needs an .ogg file named after its path under sounds/.
                assertNotNull(getClass().getClassLoader().getResource("assets/defensetowerevolutionary/sounds/" + id.m_135815_() + ".ogg"), id.toString());
            }
        }
        for (ResourceLocation id : ForgeRegistries.ITEMS.getKeys()) {
            if (id.m_135827_().equals(EvolutionaryDefenseTower.MODID)) {
                // Each mod item needs a model file named after its path under models/item/.
                assertNotNull(getClass().getClassLoader().getResource("assets/defensetowerevolutionary/models/item/" + id.m_135815_() + ".json"), id.toString());
            }
        }
    }
}
