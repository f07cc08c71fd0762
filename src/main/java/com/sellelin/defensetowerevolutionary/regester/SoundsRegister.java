/*
 * Registers six sound events in a deferred sound register under the mod namespace. Each is created
 * through the private helper, so the registry id and the sound's own location share one name. The
 * public fields resolve only after register binds SOUND_EVENTS to the mod event bus.
 */
package com.sellelin.defensetowerevolutionary.regester;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SoundsRegister
{

    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(
            ForgeRegistries.SOUND_EVENTS, "defensetowerevolutionary");

    // 以下为声音配置

    public static final RegistryObject<SoundEvent> SOUND_MODULE_REFUSE = registerSoundEvents(
            "module_refuse");

    public static final RegistryObject<SoundEvent> SOUND_HELL_TOWER_HURT = registerSoundEvents(
        "hell_tower_hurt");
    public static final RegistryObject<SoundEvent> SOUND_HELL_TOWER_ATTACK = registerSoundEvents(
        "hell_tower_attack");
    public static final RegistryObject<SoundEvent> SOUND_HELL_TOWER_KILL = registerSoundEvents(
        "hell_tower_kill");
    public static final RegistryObject<SoundEvent> SOUND_HELL_TOWER_DEAD = registerSoundEvents(
        "hell_tower_dead");
    public static final RegistryObject<SoundEvent> SOUND_HELL_TOWER_APPEAR = registerSoundEvents(
        "hell_tower_appear");

    // 声音注册器

    private static RegistryObject<SoundEvent> registerSoundEvents(String name)
    {
        // The name is used twice: as the register entry id and as the path of the
        // ResourceLocation. For example, hell_tower_hurt becomes
        // defensetowerevolutionary:hell_tower_hurt for both. The helper reads SOUND_EVENTS, which
        // is already set because static fields initialize in declaration order and that field
        // comes before every caller.
        return SOUND_EVENTS.register(name,
                () -> SoundEvent.m_262824_(new ResourceLocation("defensetowerevolutionary", name)));
    }

    public static void register(IEventBus eventBus)
    {
        SOUND_EVENTS.register(eventBus);
    }
}
