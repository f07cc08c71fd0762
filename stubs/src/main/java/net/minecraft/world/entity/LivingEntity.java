// Stand-in for Minecraft's LivingEntity: attributes, health, hurt with invulnerable time and armor, death, effects, line of sight.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);

    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new HashMap<>();
    protected float f_20898_;
    public int f_20919_;
    protected boolean f_20890_;
    private Entity lastHurtMob;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.m_22297_(type));
        this.m_21153_(this.m_21233_());
    }

    public static AttributeSupplier.Builder m_21183_() {
        return new AttributeSupplier.Builder()
                .m_22266_(Attributes.f_22276_)
                .m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22284_)
                .m_22266_(Attributes.f_22285_);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_HEALTH_ID, 1.0F);
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.m_22146_(attribute);
    }

    public double m_21133_(Attribute attribute) {
        return attributes.m_22181_(attribute);
    }

    public float m_21223_() {
        return this.f_19804_.m_135370_(DATA_HEALTH_ID);
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    public void m_21153_(float health) {
        this.f_19804_.m_135381_(DATA_HEALTH_ID, Math.max(0.0F, Math.min(health, m_21233_())));
    }

    /**
     * No Forge heal event is fired here, unlike Forge, which can change or cancel the amount.
     */
    public void m_5634_(float amount) {
        float health = m_21223_();
        if (health > 0.0F) {
            m_21153_(health + amount);
        }
    }

    public boolean m_21224_() {
        return m_21223_() <= 0.0F;
    }

    public boolean m_6084_() {
        return !m_213877_() && m_21223_() > 0.0F;
    }

    public float m_6134_() {
        return 1.0F;
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return super.m_6972_(pose).m_20388_(m_6134_());
    }

    /**
     * As the game: a hit within the first half of the 20-tick invulnerable time only deals what it
     * exceeds the last hit by; a death calls die.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // No shield blocking, knockback, attacker tracking or Forge hurt events happen here,
        // unlike the game.
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_()) {
            return false;
        }
        boolean fresh = true;
        if (this.f_19802_ > 10) {
            if (amount <= this.f_20898_) {
                return false;
            }
            actuallyHurt(source, amount - this.f_20898_);
            this.f_20898_ = amount;
            fresh = false;
        } else {
            this.f_20898_ = amount;
            this.f_19802_ = 20;
            actuallyHurt(source, amount);
        }
        if (m_21224_()) {
            m_6667_(source);
        }
        return true;
    }

    /**
     * Absorption and protection enchantments are skipped here; the game also applies protection
     * enchantments and then absorption hearts.
     */
    protected void actuallyHurt(DamageSource source, float amount) {
        if (m_6673_(source)) {
            return;
        }
        if (!source.m_269415_().bypassesArmor()) {
            float armor = (float) m_21133_(Attributes.f_22284_);
            float toughness = (float) m_21133_(Attributes.f_22285_);
            float reduction = Math.max(armor * 0.2F, Math.min(armor - amount / (2.0F + toughness / 4.0F), 20.0F));
            amount *= 1.0F - reduction / 25.0F;
        }
        MobEffectInstance resistance = m_21124_(MobEffects.f_19606_);
        if (resistance != null) {
            amount = Math.max(amount * (25 - (resistance.m_19564_() + 1) * 5) / 25.0F, 0.0F);
        }
        if (amount != 0.0F) {
            m_21153_(m_21223_() - amount);
        }
    }

    public void m_21335_(Entity target) {
        lastHurtMob = target;
    }

    /**
     * Only the dead flag is set here; the game also drops loot, credits the killer and fires
     * Forge's death event.
     */
    public void m_6667_(DamageSource source) {
        if (!m_213877_() && !this.f_20890_) {
            this.f_20890_ = true;
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) {
            return;
        }
        tickEffects();
        if (m_21224_() && ++this.f_20919_ >= 20) {
            m_142687_(RemovalReason.KILLED);
        }
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        if (this.f_19802_ > 0) {
            this.f_19802_--;
        }
    }

    private void tickEffects() {
        Iterator<MobEffectInstance> effects = activeEffects.values().iterator();
        while (effects.hasNext()) {
            MobEffectInstance effect = effects.next();
            int interval = 50 >> effect.m_19564_();
            if (effect.m_19544_() == MobEffects.f_19605_ && (interval <= 0 || effect.m_19557_() % interval == 0)) {
                m_5634_(1.0F);
            }
            if (!effect.tick()) {
                effects.remove();
            }
        }
    }

    /**
     * A new instance replaces any of the same effect here; the game merges them, keeping the
     * higher amplifier or longer duration.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        activeEffects.put(effect.m_19544_(), effect);
        return true;
    }

    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    public boolean m_21195_(MobEffect effect) {
        return activeEffects.remove(effect) != null;
    }

    /** Clear when a block-collider ray from eye to eye reaches the other entity, within 128 blocks. */
    public boolean m_142582_(Entity entity) {
        if (entity.m_9236_() != m_9236_()) {
            return false;
        }
        Vec3 from = m_146892_();
        Vec3 to = entity.m_146892_();
        if (to.m_82554_(from) > 128.0) {
            return false;
        }
        return m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    public void m_147240_(double strength, double x, double z) {
        strength *= 1.0 - m_21133_(Attributes.f_22278_);
        if (strength > 0.0) {
            Vec3 motion = m_20184_();
            Vec3 push = new Vec3(x, 0.0, z).m_82541_().m_82490_(strength);
            // The upward part is added even in mid-air here; the game keeps the vertical motion
            // unless the entity is on the ground.
            m_20256_(new Vec3(motion.f_82479_ / 2.0 - push.f_82479_, Math.min(0.4, motion.f_82480_ / 2.0 + strength), motion.f_82481_ / 2.0 - push.f_82481_));
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // Active effects are not saved here, unlike the game.
        tag.m_128350_("Health", m_21223_());
        tag.m_128365_("Attributes", attributes.m_22180_());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128425_("Attributes", 9)) {
            attributes.m_22168_(tag.m_128437_("Attributes", 10));
        }
        if (tag.m_128425_("Health", 99)) {
            m_21153_(tag.m_128457_("Health"));
        }
    }
}
