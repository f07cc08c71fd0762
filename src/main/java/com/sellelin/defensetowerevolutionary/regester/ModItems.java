/*
 * Registers the mod's items in two deferred item registers. One holds the tower collector and the
 * hell tower builder. The other holds the two module templates and eight module families, each
 * with three tiers. Each family is an array filled in a static block, where slot i holds tier i+1,
 * built from the matching ModuleDefinitions constant. register binds both registers to the mod
 * event bus. After that, getItemByModuleId maps a module id string back to its registered item
 * through the definition's registry name.
 */
package com.sellelin.defensetowerevolutionary.regester;

import com.sellelin.defensetowerevolutionary.item.HellTowerBuilderItem;
import com.sellelin.defensetowerevolutionary.item.TowerCollectorItem;
import com.sellelin.defensetowerevolutionary.module.evolution.helltower.HellSplitModule;
import com.sellelin.defensetowerevolutionary.module.general.EternalInscriptionModule;
import com.sellelin.defensetowerevolutionary.module.general.FortifiedDefenseModule;
import com.sellelin.defensetowerevolutionary.module.general.ImmortalMonumentModule;
import com.sellelin.defensetowerevolutionary.module.general.ImpregnableFortressModule;
import com.sellelin.defensetowerevolutionary.module.general.LethalBlowModule;
import com.sellelin.defensetowerevolutionary.module.general.LightningStrikeModule;
import com.sellelin.defensetowerevolutionary.module.general.NeedleThreadModule;
import com.sellelin.defensetowerevolutionary.module.moduledata.ModuleDefinitions;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems
{
    /**
     * Holds only the two tower-building items. It shares the item registry and the
     * defensetowerevolutionary namespace with MODULE_ITEMS, so every id across both registers has
     * to be distinct.
     */
    public static final DeferredRegister<Item> BUILD_COLL = DeferredRegister.create(
            ForgeRegistries.ITEMS, "defensetowerevolutionary");

    // 塔的建造物品
    public static final RegistryObject<TowerCollectorItem> TOWER_COLLECTOR = BUILD_COLL.register("tower_collector",
            () -> new TowerCollectorItem(new Item.Properties().m_41487_(64)));
        
    /**
     * Built the same way as the collector above, except for the stack argument: 1 here instead of
     * 64.
     */
    public static final RegistryObject<HellTowerBuilderItem> HELL_TOWER_BUILDER = BUILD_COLL.register("hell_tower_builder",
            () -> new HellTowerBuilderItem(new Item.Properties().m_41487_(1)));

    // 模组物品的寄存器
    public static final DeferredRegister<Item> MODULE_ITEMS = DeferredRegister.create(
            ForgeRegistries.ITEMS, "defensetowerevolutionary");

    // 模块类型物品
    public static final RegistryObject<Item> UPGRADE_MODULE_TEMPLATE = MODULE_ITEMS.register("upgrade_module_template",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)));
    /**
     * Same stack argument as the upgrade template; only the Rarity differs (UNCOMMON instead of
     * COMMON).
     */
    public static final RegistryObject<Item> EVOLUTIONARY_MODULE_TEMPLATE = MODULE_ITEMS.register("evolutionary_module_template",
            () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    // 统一的默认属性：最大堆叠数为1（基础模组都不可堆叠）
    private static final Item.Properties DEFAULT_PROPERTIES = new Item.Properties().m_41487_(1);

    // G-01
    // 永存碑（Monument of Eternity）
    public static final RegistryObject<Item>[] IMMORTAL_MONUMENT = new RegistryObject[3];
    static {
        // Slots are filled by index, so slot 0 holds tier 1 and slot 2 holds tier 3. A caller
        // reading IMMORTAL_MONUMENT[i] gets tier i+1, and any index outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        IMMORTAL_MONUMENT[0] = MODULE_ITEMS.register("immortal_monument_1",
                () -> new ImmortalMonumentModule(DEFAULT_PROPERTIES, ModuleDefinitions.G_01_1));
        IMMORTAL_MONUMENT[1] = MODULE_ITEMS.register("immortal_monument_2",
                () -> new ImmortalMonumentModule(DEFAULT_PROPERTIES, ModuleDefinitions.G_01_2));
        IMMORTAL_MONUMENT[2] = MODULE_ITEMS.register("immortal_monument_3",
                () -> new ImmortalMonumentModule(DEFAULT_PROPERTIES, ModuleDefinitions.G_01_3));
    }

    // G-02
    // 坚城（Impregnable Fortress）
    public static final RegistryObject<Item>[] IMPREGNABLE_FORTRESS = new RegistryObject[3];
    static {
        // Same pattern as G-01. The id suffix, the array slot plus one and the tier of the
        // ModuleDefinitions constant all have to match. Changing one of them alone makes
        // getItemByModuleId resolve a tier's definition to a different item, or to no registered
        // item.
        IMPREGNABLE_FORTRESS[0] = MODULE_ITEMS.register("impregnable_fortress_1",
                () -> new ImpregnableFortressModule(DEFAULT_PROPERTIES, ModuleDefinitions.G_02_1));
        IMPREGNABLE_FORTRESS[1] = MODULE_ITEMS.register("impregnable_fortress_2",
                () -> new ImpregnableFortressModule(DEFAULT_PROPERTIES, ModuleDefinitions.G_02_2));
        IMPREGNABLE_FORTRESS[2] = MODULE_ITEMS.register("impregnable_fortress_3",
                () -> new ImpregnableFortressModule(DEFAULT_PROPERTIES, ModuleDefinitions.G_02_3));
    }

    // G-03
    // 穿针引线（Needle Thread）
    public static final RegistryObject<Item>[] NEEDLE_THREAD = new RegistryObject[3];
    static {
        // Every family's supplier passes the one shared DEFAULT_PROPERTIES instance, not a fresh
        // Properties, so its settings apply identically to every module item.
        NEEDLE_THREAD[0] = MODULE_ITEMS.register("needle_thread_1",
                () -> new NeedleThreadModule(DEFAULT_PROPERTIES, ModuleDefinitions.G_03_1));
        NEEDLE_THREAD[1] = MODULE_ITEMS.register("needle_thread_2",
                () -> new NeedleThreadModule(DEFAULT_PROPERTIES, ModuleDefinitions.G_03_2));
        NEEDLE_THREAD[2] = MODULE_ITEMS.register("needle_thread_3",
                () -> new NeedleThreadModule(DEFAULT_PROPERTIES, ModuleDefinitions.G_03_3));
    }

    // G-04
    // 致命一击（Lethal Blow）
    public static final RegistryObject<Item>[] LETHAL_BLOW = new RegistryObject[3];
    static {
        // The lambdas run only when the item registry event fires, so no LethalBlowModule is
        // constructed at class load. Until then, each slot holds a RegistryObject that has no item
        // to return yet.
        LETHAL_BLOW[0] = MODULE_ITEMS.register("lethal_blow_1",
                () -> new LethalBlowModule(DEFAULT_PROPERTIES, ModuleDefinitions.G_04_1));
        LETHAL_BLOW[1] = MODULE_ITEMS.register("lethal_blow_2",
                () -> new LethalBlowModule(DEFAULT_PROPERTIES, ModuleDefinitions.G_04_2));
        LETHAL_BLOW[2] = MODULE_ITEMS.register("lethal_blow_3",
                () -> new LethalBlowModule(DEFAULT_PROPERTIES, ModuleDefinitions.G_04_3));
    }

    // G-05
    // 雷霆一击（Lightning Strike）
    public static final RegistryObject<Item>[] LIGHTNING_STRIKE = new RegistryObject[3];
    static {
        LIGHTNING_STRIKE[0] = MODULE_ITEMS.register("lightning_strike_1",
                () -> new LightningStrikeModule(DEFAULT_PROPERTIES, ModuleDefinitions.G_05_1));
        LIGHTNING_STRIKE[1] = MODULE_ITEMS.register("lightning_strike_2",
                () -> new LightningStrikeModule(DEFAULT_PROPERTIES, ModuleDefinitions.G_05_2));
        LIGHTNING_STRIKE[2] = MODULE_ITEMS.register("lightning_strike_3",
                () -> new LightningStrikeModule(DEFAULT_PROPERTIES, ModuleDefinitions.G_05_3));
    }

    // G-06
    // 稳固防御（Fortified Defense）
    public static final RegistryObject<Item>[] FORTIFIED_DEFENSE = new RegistryObject[3];
    static {
        FORTIFIED_DEFENSE[0] = MODULE_ITEMS.register("fortified_defense_1",
                () -> new FortifiedDefenseModule(DEFAULT_PROPERTIES, ModuleDefinitions.G_06_1));
        FORTIFIED_DEFENSE[1] = MODULE_ITEMS.register("fortified_defense_2",
                () -> new FortifiedDefenseModule(DEFAULT_PROPERTIES, ModuleDefinitions.G_06_2));
        FORTIFIED_DEFENSE[2] = MODULE_ITEMS.register("fortified_defense_3",
                () -> new FortifiedDefenseModule(DEFAULT_PROPERTIES, ModuleDefinitions.G_06_3));
    }

    // G-07
    // 永恒铭文（Eternal Inscription）
    public static final RegistryObject<Item>[] ETERNAL_INSCRIPTION = new RegistryObject[3];
    static {
        // Last of the G families. The H family below is the only one whose module class comes from
        // the evolution package rather than the general one.
        ETERNAL_INSCRIPTION[0] = MODULE_ITEMS.register("eternal_inscription_1",
                () -> new EternalInscriptionModule(DEFAULT_PROPERTIES, ModuleDefinitions.G_07_1));
        ETERNAL_INSCRIPTION[1] = MODULE_ITEMS.register("eternal_inscription_2",
                () -> new EternalInscriptionModule(DEFAULT_PROPERTIES, ModuleDefinitions.G_07_2));
        ETERNAL_INSCRIPTION[2] = MODULE_ITEMS.register("eternal_inscription_3",
                () -> new EternalInscriptionModule(DEFAULT_PROPERTIES, ModuleDefinitions.G_07_3));
    }

    // H-01
    // 地狱分裂（Hell Split）
    public static final RegistryObject<Item>[] HELL_SPLIT = new RegistryObject[3];
    static {
        // Although it comes from the evolution package, this family is registered in MODULE_ITEMS
        // with DEFAULT_PROPERTIES exactly like the general families, so the same slot-to-tier rule
        // holds.
        HELL_SPLIT[0] = MODULE_ITEMS.register("hell_split_1",
                () -> new HellSplitModule(DEFAULT_PROPERTIES, ModuleDefinitions.H_01_1));
        HELL_SPLIT[1] = MODULE_ITEMS.register("hell_split_2",
                () -> new HellSplitModule(DEFAULT_PROPERTIES, ModuleDefinitions.H_01_2));
        HELL_SPLIT[2] = MODULE_ITEMS.register("hell_split_3",
                () -> new HellSplitModule(DEFAULT_PROPERTIES, ModuleDefinitions.H_01_3));
    }

    /**
     * 根据模组ID字符串获取对应的物品实例
     * 
     * @param moduleId 模组ID字符串
     * @return 对应的 Item 实例，如果不存在则返回 null
     */
    public static Item getItemByModuleId(String moduleId) {
        // fromId gives null for an id with no matching definition. That case returns null at once,
        // without building a registry key.
        ModuleDefinitions def = ModuleDefinitions.fromId(moduleId);
        if (def == null) {
            return null;
        }
        // The lookup matches on the registry name, not on the module id. That name must equal the
        // string given to MODULE_ITEMS.register for the item.
        String registryName = def.getRegistryName();
        if (registryName == null) {
            return null; // 如果注册名为 null，返回 null
        }
        // 按注册名在 ForgeRegistries.ITEMS 中查找
        ResourceLocation itemId = new ResourceLocation("defensetowerevolutionary", registryName);
        // Only meaningful after items are registered. Example: a definition whose registry name is
        // lethal_blow_2 yields the key defensetowerevolutionary:lethal_blow_2. That is the key
        // LETHAL_BLOW[1] was registered under, so that item comes back.
        return ForgeRegistries.ITEMS.getValue(itemId);
    }

    /**
     * Both registers have to be bound to the mod event bus; an unbound register never creates its
     * items, even though its fields exist.
     */
    public static void register(IEventBus eventbus) {
        BUILD_COLL.register(eventbus);
        MODULE_ITEMS.register(eventbus);
    }
}
