/*
 * Registers the module items: two fixed template items, plus one item for each module id that
 * ModuleConfig reports. For each id, the item class comes from the id's prefix and the rarity from
 * the module's type and level. This is a second deferred register on the same item registry and
 * namespace as ItemRegister, so registry names must stay unique across both. register attaches the
 * register to the bus and then runs init, which fills the lookup map exactly once. The getters
 * only read that map, so they find nothing until register has run.
 */
package com.sellelin.defensetowerevolutionary.regester;

import com.sellelin.defensetowerevolutionary.module.ModuleItem;
import com.sellelin.defensetowerevolutionary.module.evolution.helltower.MultiTargetModuleItem;
import com.sellelin.defensetowerevolutionary.module.general.AttackBoostModuleItem;
import com.sellelin.defensetowerevolutionary.module.general.DefenseBoostModuleItem;
import com.sellelin.defensetowerevolutionary.module.general.HealthBoostModuleItem;
import com.sellelin.defensetowerevolutionary.module.general.RangeBoostModuleItem;
import com.sellelin.defensetowerevolutionary.module.general.RegenResistanceModuleItem;
import com.sellelin.defensetowerevolutionary.module.general.SizeModuleItem;
import com.sellelin.defensetowerevolutionary.module.general.SpeedBoostModuleItem;
import com.sellelin.defensetowerevolutionary.module.moduleconfig.ModuleConfig;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModuleRegister {
    public static final DeferredRegister<Item> MODULE_ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "defensetowerevolutionary");

    /**
     * Keyed by the raw module id as ModuleConfig spells it, not by the registry path.
     * registerAllModules is the only method that writes to it.
     */
    private static final Map<String, RegistryObject<Item>> REGISTERED_MODULES = new HashMap<>();

    public static final RegistryObject<Item> UPGRADE_MODULE_TEMPLATE =
            MODULE_ITEMS.register("upgrade_module_template",
                    () -> new Item(new Item.Properties()
                            .m_41487_(64)
                            .m_41497_(Rarity.COMMON)));

    public static final RegistryObject<Item> EVOLUTIONARY_MODULE_TEMPLATE =
            MODULE_ITEMS.register("evolutionary_module_template",
                    () -> new Item(new Item.Properties()
                            .m_41487_(64)
                            .m_41497_(Rarity.UNCOMMON)));

    /**
     * Guards against a second init or register call repeating every registration under the same
     * names.
     */
    private static boolean isInitialized = false;

    public static void init() {
        if (!isInitialized) {
            registerAllModules();
            isInitialized = true;
        }
    }

    private static void registerAllModules() {
        // The set of items depends entirely on what ModuleConfig reports at this moment. The
        // config therefore has to be loaded before init runs.
        for (String moduleId : ModuleConfig.getAllModuleIds()) {
            ModuleConfig.ModuleData moduleData = ModuleConfig.getModuleById(moduleId);

            // The rarity is computed here, outside the supplier, so the lambda captures a fixed
            // value when the entry is registered.
            Rarity rarity = determineRarity(moduleData);

            RegistryObject<Item> moduleItem;

            // The prefixes are tested in order and the first match wins. Every branch builds the
            // registry path the same way: for example, id "G-03" becomes "module_g_03".
            if (moduleId.startsWith("G-01")) {  // 大小控制模块
                moduleItem = MODULE_ITEMS.register("module_" + moduleId.toLowerCase().replace("-", "_"),
                        () -> new SizeModuleItem(new Item.Properties()
                                .m_41487_(1)
                                .m_41497_(rarity)
                                .m_41486_(), moduleId));
            }else if (moduleId.startsWith("G-02")) { // 生命值提升
                moduleItem = MODULE_ITEMS.register("module_" + moduleId.toLowerCase().replace("-", "_"),
                        () -> new HealthBoostModuleItem(new Item.Properties()
                                .m_41487_(1)
                                .m_41497_(rarity)
                                .m_41486_(), moduleId));
            }else if (moduleId.startsWith("G-03")) { // 范围增强
                moduleItem = MODULE_ITEMS.register("module_" + moduleId.toLowerCase().replace("-", "_"),
                        () -> new RangeBoostModuleItem(new Item.Properties()
                                .m_41487_(1)
                                .m_41497_(rarity)
                                .m_41486_(), moduleId));
            }else if (moduleId.startsWith("G-04")) { // 攻击力提升
                moduleItem = MODULE_ITEMS.register("module_" + moduleId.toLowerCase().replace("-", "_"),
                        () -> new AttackBoostModuleItem(new Item.Properties()
                                .m_41487_(1)
                                .m_41497_(rarity)
                                .m_41486_(), moduleId));
            }else if (moduleId.startsWith("G-05")) { // 速度提升
                moduleItem = MODULE_ITEMS.register("module_" + moduleId.toLowerCase().replace("-", "_"),
                        () -> new SpeedBoostModuleItem(new Item.Properties()
                                .m_41487_(1)
                                .m_41497_(rarity)
                                .m_41486_(), moduleId));
            }else if (moduleId.startsWith("G-06")) { // 伤害减免
                moduleItem = MODULE_ITEMS.register("module_" + moduleId.toLowerCase().replace("-", "_"),
                        () -> new DefenseBoostModuleItem(new Item.Properties()
                                .m_41487_(1)
                                .m_41497_(rarity)
                                .m_41486_(), moduleId));
            }else if (moduleId.startsWith("G-07")) { // 再生阻抗
                moduleItem = MODULE_ITEMS.register("module_" + moduleId.toLowerCase().replace("-", "_"),
                        () -> new RegenResistanceModuleItem(new Item.Properties()
                                .m_41487_(1)
                                .m_41497_(rarity)
                                .m_41486_(), moduleId));
            }else if (moduleId.startsWith("H-01")) { // 多目标
                moduleItem = MODULE_ITEMS.register("module_" + moduleId.toLowerCase().replace("-", "_"),
                        () -> new MultiTargetModuleItem(new Item.Properties()
                                .m_41487_(1)
                                .m_41497_(rarity)
                                .m_41486_(), moduleId));
            } else {
                // Any id without a known prefix still gets an item. Its effect always reports
                // false and it writes no entity data, so the item exists but does nothing.
                moduleItem = MODULE_ITEMS.register("module_" + moduleId.toLowerCase().replace("-", "_"),
                        () -> new ModuleItem(new Item.Properties()
                                .m_41487_(1)
                                .m_41497_(rarity)
                                .m_41486_(), moduleId) {
                            @Override
                            protected boolean applyModuleEffect(LivingEntity target) {
                                return false;
                            }

                            @Override
                            protected void updateEntityNBT(LivingEntity target) {
                            }
                        });
            }

            // Stores the RegistryObject handle. The item itself exists only after the registry
            // event has run its supplier.
            REGISTERED_MODULES.put(moduleId, moduleItem);
        }
    }

    /**
     * Evolution modules sit one tier above general ones at the same level. For example, evolution
     * level 2 gives RARE, while general level 2 gives UNCOMMON. Any level other than 1 to 3, such
     * as 0 or 4, gives COMMON. The type comparison is case-sensitive, and a null type falls into
     * the general branch because equals is called on the literal.
     */
    private static Rarity determineRarity(ModuleConfig.ModuleData moduleData) {
        String type = moduleData.getType();
        int level = moduleData.getLevel();

        if ("evolution".equals(type)) {
            switch (level) {
                case 1: return Rarity.UNCOMMON;
                case 2: return Rarity.RARE;
                case 3: return Rarity.EPIC;
                default: return Rarity.COMMON;
            }
        } else {
            switch (level) {
                case 1: return Rarity.COMMON;
                case 2: return Rarity.UNCOMMON;
                case 3: return Rarity.RARE;
                default: return Rarity.COMMON;
            }
        }
    }

    /**
     * Returns null for an unknown id, or when init has not run yet.
     */
    public static RegistryObject<Item> getModuleItem(String moduleId) {
        return REGISTERED_MODULES.get(moduleId);
    }

    public static Map<String, RegistryObject<Item>> getAllModuleItems() {
        // Returns a copy, so callers cannot add or remove entries in the internal map. The
        // RegistryObject handles inside are still shared.
        return new HashMap<>(REGISTERED_MODULES);
    }

    /**
     * For example, a registered "G-03" gives defensetowerevolutionary:module_g_03. Any id missing
     * from the map gives null.
     */
    public static ResourceLocation getModuleResourceLocation(String moduleId) {
        RegistryObject<Item> item = getModuleItem(moduleId);
        if (item != null) {
            return item.getId();
        }
        return null;
    }

    /**
     * The register is attached to the bus before init adds the config-driven entries.
     */
    public static void register(IEventBus eventBus) {
        MODULE_ITEMS.register(eventBus);
        init();
    }
}
