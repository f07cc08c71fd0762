// Stand-in for Forge's ForgeRegistries: the registries the mod fills, holding the game's own entries the stand-in has.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    private static final Map<ResourceKey<?>, IForgeRegistry<?>> BY_KEY = new LinkedHashMap<>();

    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = create(ResourceKey.m_135788_(new ResourceLocation("sound_event")));
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = create(Registries.f_256939_);
    public static final IForgeRegistry<Item> ITEMS = create(ResourceKey.m_135788_(new ResourceLocation("item")));
    public static final IForgeRegistry<Attribute> ATTRIBUTES = create(ResourceKey.m_135788_(new ResourceLocation("attribute")));

    static {
        create(Registries.f_279569_); // creative tabs, reached only through DeferredRegister
        // Only these few vanilla entries are present, and ITEMS holds none, unlike Forge's
        // registries, which hold every vanilla entry; getValue for any other vanilla id gives null
        // here.
        SOUND_EVENTS.register(SoundEvents.f_12275_.m_11660_(), SoundEvents.f_12275_);
        ENTITY_TYPES.register(new ResourceLocation("zombie"), EntityType.f_20501_);
        ENTITY_TYPES.register(new ResourceLocation("creeper"), EntityType.f_20558_);
        ENTITY_TYPES.register(new ResourceLocation("item"), EntityType.f_20461_);
        ENTITY_TYPES.register(new ResourceLocation("player"), EntityType.f_20532_);
        ATTRIBUTES.register(new ResourceLocation("generic.max_health"), Attributes.f_22276_);
        ATTRIBUTES.register(new ResourceLocation("generic.follow_range"), Attributes.f_22277_);
        ATTRIBUTES.register(new ResourceLocation("generic.knockback_resistance"), Attributes.f_22278_);
        ATTRIBUTES.register(new ResourceLocation("generic.movement_speed"), Attributes.f_22279_);
        ATTRIBUTES.register(new ResourceLocation("generic.attack_damage"), Attributes.f_22281_);
        ATTRIBUTES.register(new ResourceLocation("generic.attack_knockback"), Attributes.f_22282_);
        ATTRIBUTES.register(new ResourceLocation("generic.armor"), Attributes.f_22284_);
        ATTRIBUTES.register(new ResourceLocation("generic.armor_toughness"), Attributes.f_22285_);
    }

    private static <V> IForgeRegistry<V> create(ResourceKey<? extends Registry<V>> key) {
        IForgeRegistry<V> registry = new IForgeRegistry<>(key);
        BY_KEY.put(key, registry);
        return registry;
    }

    /** The registries in the order the loader fires their registration. */
    public static Iterable<IForgeRegistry<?>> all() {
        return BY_KEY.values();
    }

    @SuppressWarnings("unchecked")
    static <V> IForgeRegistry<V> byKey(ResourceKey<? extends Registry<V>> key) {
        IForgeRegistry<?> registry = BY_KEY.get(key);
        if (registry == null) {
            throw new IllegalArgumentException("No registry " + key);
        }
        return (IForgeRegistry<V>) registry;
    }
}
