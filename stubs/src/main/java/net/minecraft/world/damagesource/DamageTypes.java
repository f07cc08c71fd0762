// Stand-in for Minecraft's DamageTypes: the keys of the game's damage types that the mod and the stand-in use.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DamageTypes {
    public static final ResourceKey<DamageType> f_268631_ = key("in_fire");
    public static final ResourceKey<DamageType> f_268468_ = key("on_fire");
    public static final ResourceKey<DamageType> f_268546_ = key("lava");
    public static final ResourceKey<DamageType> f_268434_ = key("hot_floor");
    public static final ResourceKey<DamageType> f_268464_ = key("mob_attack");
    public static final ResourceKey<DamageType> f_268566_ = key("player_attack");
    public static final ResourceKey<DamageType> f_268433_ = key("generic");

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(name));
    }

    /** The game's own types, as its built-in data pack gives them. */
    public static void bootstrap(Registry<DamageType> registry) {
        // Armor bypass is a flag here; the game reads it from the bypasses_armor tag, and its
        // types also carry scaling and effects.
        registry.register(f_268631_, new DamageType("inFire", 0.1F, false));
        registry.register(f_268468_, new DamageType("onFire", 0.0F, true));
        registry.register(f_268546_, new DamageType("lava", 0.1F, false));
        registry.register(f_268434_, new DamageType("hotFloor", 0.1F, false));
        registry.register(f_268464_, new DamageType("mob", 0.1F, false));
        registry.register(f_268566_, new DamageType("player", 0.1F, false));
        registry.register(f_268433_, new DamageType("generic", 0.0F, true));
    }
}
