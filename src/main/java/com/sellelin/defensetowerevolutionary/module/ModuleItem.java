/*
 * Serves as the base for items used on a living entity to install a module. The m_6880_ override
 * checks the target with canUseOnTarget and asks the subclass to applyModuleEffect. Only on
 * success does it call updateEntityNBT, use up one item and play a sound with a ring of particles;
 * otherwise it plays a refusal sound and returns FAIL. Subclasses provide the effect and the NBT
 * update, and may override the target check and feedback.
 */
package com.sellelin.defensetowerevolutionary.module;

import com.sellelin.defensetowerevolutionary.regester.SoundsRegister;
import com.sellelin.defensetowerevolutionary.tower.general.BaseTowerEntity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public abstract class ModuleItem extends Item {

    /**
     * Set once in the constructor and never changed here; getModuleId returns it.
     */
    private final String moduleId;

    public ModuleItem(Properties properties, String moduleId) {
        super(properties);
        this.moduleId = moduleId;
    }

    public String getModuleId() {
        return moduleId;
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // The && short-circuits: applyModuleEffect runs only for targets that pass canUseOnTarget,
        // and updateEntityNBT only after it returns true.
        if (canUseOnTarget(target) && applyModuleEffect(target)) {
            updateEntityNBT(target);

            // One item is used per success unless player.m_7500_() is true.
            if (!player.m_7500_()) {
                stack.m_41774_(1);
            }

            playSuccessEffects(target);
            return InteractionResult.SUCCESS;
        }

        // 播放失败音效
        playFailureSound(target);
        return InteractionResult.FAIL;
    }

    protected boolean canUseOnTarget(LivingEntity target) {
        // By default only BaseTowerEntity instances are accepted; subclasses may override this.
        return target instanceof BaseTowerEntity;
    }

    /**
     * 应用模块效果
     * @param target 目标实体
     * @return 如果应用成功返回 true
     */
    protected abstract boolean applyModuleEffect(LivingEntity target);

    /**
     * 更新实体NBT数据
     * @param target 目标实体
     */
    protected abstract void updateEntityNBT(LivingEntity target);

    protected void playSuccessEffects(LivingEntity target) {
        // Sound and particles are only produced when the level's f_46443_ flag is false.
        if (!target.m_9236_().f_46443_) {
            target.m_9236_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                    SoundEvents.f_12275_,
                    target.m_5720_(), 1.0F, 1.0F);
            spawnHeartParticles(target);
        }
    }

    private void spawnHeartParticles(LivingEntity target) {
        double x = target.m_20185_();
        // Particles appear at half of m_20206_ above m_20186_.
        double y = target.m_20186_() + target.m_20206_() * 0.5;
        double z = target.m_20189_();

        for (int i = 0; i < 8; i++) {
            // Eight points 45° apart on a circle of radius 0.8 × m_20205_; with m_20205_ = 1, i =
            // 2 gives angle π/2 and an offset of (0, 0.8) in x and z.
            double angle = 2 * Math.PI * i / 8;
            double offsetX = Math.cos(angle) * target.m_20205_() * 0.8;
            double offsetZ = Math.sin(angle) * target.m_20205_() * 0.8;

            // 在服务端需要把粒子发送给客户端
            if (target.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123750_,
                        x + offsetX, y, z + offsetZ,
                        0, 0, 0.1, 0, 1.0);
            } else {
                target.m_9236_().m_7106_(ParticleTypes.f_123750_,
                        x + offsetX, y, z + offsetZ,
                        0, 0.1, 0);
            }
        }
    }

    protected void playFailureSound(LivingEntity target) {
        target.m_9236_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                SoundsRegister.SOUND_MODULE_REFUSE.get(),
                target.m_5720_(), 1.0F, 1.0F);
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Returning false means a change in stack size, such as the item used up on success, does
        // not replay the re-equip animation.
        return false;
    }
}
