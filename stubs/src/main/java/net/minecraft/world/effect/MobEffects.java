// Stand-in for Minecraft's MobEffects: the effects the mod gives (regeneration heals, resistance cuts damage in LivingEntity).
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19605_ = new MobEffect("regeneration");
    public static final MobEffect f_19606_ = new MobEffect("resistance");
}
