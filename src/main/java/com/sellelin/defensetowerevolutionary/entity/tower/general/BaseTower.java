/*
 * Abstract base for stationary tower mobs: a TargetManager owns target choice and combo counts,
 * and this class feeds it and publishes its results. On each server tick the tower heals on a
 * fixed interval, advances the manager, and writes three synchronised values: an attacking flag, a
 * serialised UUID:combo list and a facing angle. The client reads these back through
 * getClientComboData and getTargetYaw. Incoming damage is cut by a resistance attribute and living
 * attackers are passed to the manager, while outgoing hits go through the comboBonus and
 * comboEffect hooks. Installed module ids are saved under a mod-specific NBT compound.
 */
package com.sellelin.defensetowerevolutionary.entity.tower.general;

import com.sellelin.defensetowerevolutionary.regester.ModAttributes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.checkerframework.checker.nullness.qual.Nullable;

public abstract class BaseTower extends Mob {

    /**
     * Created in the constructor with method references to proactivelyAttackGoal and
     * canCounterAttackGoal, so subclass overrides of those two methods change what the manager is
     * given to test targets with.
     */
    protected TargetManager targetManager;
    // 同步数据
    protected static final EntityDataAccessor<Boolean> ATTACKING =
            SynchedEntityData.m_135353_(BaseTower.class, EntityDataSerializers.f_135035_);
    /**
     * Holds the server's target list as comma-separated UUID:combo pairs, such as
     * "uuidA:3,uuidB:1". The writer in the tick method and the parser in getClientComboData must
     * keep this format in step.
     */
    protected static final EntityDataAccessor<String> COMBO_DATA =
            SynchedEntityData.m_135353_(BaseTower.class, EntityDataSerializers.f_135030_);
    /**
     * Stored in radians within [0, 2π) as produced by calculateBestYaw, not in degrees.
     */
    protected static final EntityDataAccessor<Float> TARGET_YAW =
            SynchedEntityData.m_135353_(BaseTower.class, EntityDataSerializers.f_135029_);

    // 模块列表
    protected final List<String> installedModules = new ArrayList<>();
    /**
     * Heal interval in ticks. With the default regen attribute of 0.5, the tower heals 0.5 every
     * 40 ticks.
     */
    private static final int REGEN_COOLDOWN = 40;

    protected BaseTower(EntityType<? extends Mob> entityType, Level level) {
        super(entityType, level);
        this.targetManager = new TargetManager(
                this,
                this::proactivelyAttackGoal,
                this::canCounterAttackGoal
        );
        this.m_21557_(true);
        this.m_21530_();
        this.m_146922_(0.0f); // 初始朝向
    }

    /**
     * 添加塔的属性
     * @param maxHealth 最大血量
     * @param baseDamage 基础攻击力
     * @param armor 护甲
     * @param armorToughness 盔甲韧性
     * @param attackCooldown 攻击冷却
     * @param targetCount 可攻击多少单位
     * @param followRange 攻击范围
     */
    public static AttributeSupplier.Builder createTowerAttributes(
            float maxHealth, float baseDamage, float armor,
            float armorToughness, int attackCooldown, int targetCount, float followRange) {

        // Besides the parameters, fixed defaults are set: tower health regen 0.5 and tower
        // resistance 0.0, which tickHealthRegen and applyResistance read. attackCooldown and
        // targetCount are stored as attribute doubles, and m_7327_ later truncates the cooldown
        // back to an int.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, maxHealth)
                .m_22268_(Attributes.f_22279_, 0.0)
                .m_22268_(Attributes.f_22281_, baseDamage)
                .m_22268_(Attributes.f_22284_, armor)
                .m_22268_(Attributes.f_22285_, armorToughness)
                .m_22268_(Attributes.f_22278_, 1.0f)
                .m_22268_(Attributes.f_22282_, 0.0f)
                .m_22268_(ModAttributes.TOWER_HEALTH_REGEN.get(), 0.5)
                .m_22268_(ModAttributes.TOWER_RESISTANCE.get(), 0.0)
                .m_22268_(ModAttributes.TOWER_ATTACK_COOLDOWN.get(), attackCooldown)
                .m_22268_(ModAttributes.TOWER_TARGET_COUNT.get(), targetCount)
                .m_22268_(Attributes.f_22277_, followRange);
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        this.m_146922_(0.0f);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // 强制禁止移动（塔是静态的）
        this.m_20256_(Vec3.f_82478_);

        // All targeting state is computed on the server only. Clients see it solely through the
        // synchronised values written below.
        if ( !this.m_9236_().f_46443_ ) { // 仅在服务器端处理
            // 生命回复（每40 tick回复一次）
            tickHealthRegen();

            // 更新目标管理器
            targetManager.tick();

            boolean hasTargets = targetManager.hasComboTargets();
            setAttacking(hasTargets);

            // The combo string is rebuilt every tick from the manager's current map. An empty map
            // gives an empty string, which getClientComboData returns as an empty map.
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<LivingEntity, Integer> entry : targetManager.getAllTargetsWithCombo().entrySet()) {
                if (!sb.isEmpty()) sb.append(",");
                sb.append(entry.getKey().m_20148_())
                        .append(":").append(entry.getValue());
            }
            this.setComboData(sb.toString());

            // The yaw is recomputed after targetManager.tick, so it follows this tick's primary
            // target.
            setTargetYaw(calculateBestYaw());
        }
    }

    /**
     * Resistance is applied before the parent handles the hit, so only the reduced amount reaches
     * health. The attacker is passed to targetManager.addToCounter only when the hit landed, it
     * happened on the server, and the source's m_7639_ entity is a LivingEntity.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // 调用父类处理伤害（这会减少血量）
        boolean hurtResult = super.m_6469_(source, this.applyResistance(amount));

        // 如果伤害未生效，直接返回
        // 如果不是服务器端，直接返回
        // 如果伤害来源不是生物，直接返回
        if ( !hurtResult || this.m_9236_().f_46443_ || !(source.m_7639_() instanceof LivingEntity attacker)) {
            return hurtResult;
        }
        targetManager.addToCounter(attacker);
        return hurtResult;
    }

    /**
     * Damage comes from the attack-damage attribute and is adjusted by comboBonus using the
     * manager's combo count for a living target. A non-living target takes the raw value and gets
     * no comboEffect.
     */
    public boolean m_7327_(Entity target) {

        // The target's velocity is saved so that a successful hit without knockback can restore
        // it, leaving the target's motion unchanged by the hit.
        Vec3 originalVelocity = target.m_20184_();

        float damage = (float) this.m_21133_(Attributes.f_22281_);
        float attackKnockback = (float) this.m_21133_(Attributes.f_22282_);
        double attackCooldown = this.m_21133_(ModAttributes.TOWER_ATTACK_COOLDOWN.get());
        // 如果是连击目标，可以追加效果
        if (target instanceof LivingEntity livingEntity) {
            int comboCount = targetManager.getComboForTarget(livingEntity);

            damage = comboBonus(damage, comboCount);

            comboEffect(livingEntity, comboCount);
        }

        DamageSource damageSource = this.changeDamageSource();

        if (this.f_19802_ <= attackCooldown) {
            this.f_19802_ = 0;
        }

        boolean damaged = target.m_6469_(damageSource, damage);

        if (damaged) {
            if (attackKnockback > 0.0F && target instanceof LivingEntity livingTarget) {
                // Knockback is half the attribute's strength, aimed using the tower's m_146908_
                // rotation converted by 0.017453292 (π/180).
                livingTarget.m_147240_(attackKnockback * 0.5F, Mth.m_14031_(this.m_146908_() * 0.017453292F), -Mth.m_14089_(this.m_146908_() * 0.017453292F));
                this.m_20256_(this.m_20184_().m_82542_(0.6, 1.0, 0.6));
            } else {
                target.m_20256_(originalVelocity);
            }

            this.m_21335_(target);
            // After a successful hit, the cooldown attribute, truncated to int, is stored in the
            // same counter that is checked before the hit.
            this.f_19802_ = (int) attackCooldown;
        }

        return damaged;
    }

    /**
     * Hook for subclasses to supply a different damage source; the default builds one from this
     * tower.
     */
    protected DamageSource changeDamageSource() {
        return this.m_269291_().m_269333_(this);
    }

    /**
     * Hook that receives the base damage and the target's current combo count and returns the
     * damage to deal. The default ignores the combo.
     */
    protected float comboBonus(float amount, int attackCount) {
        return amount;
    }

    /**
     * Hook run on each living target before damage is dealt, with the same combo count. The
     * default does nothing.
     */
    protected void comboEffect(LivingEntity entity, int attackCount) {

    }

    /**
     * Proactive filter handed to TargetManager. Towers, creepers and players are rejected
     * outright; any other target must implement Enemy and pass this mob's m_142582_ check.
     */
    protected boolean proactivelyAttackGoal(LivingEntity target) {
        if ( target instanceof BaseTower || target instanceof Creeper || target instanceof Player ) { return false; }
        return this.m_142582_(target) && target instanceof Enemy;
    }

    /**
     * Counter-attack filter: every attacker is accepted for retaliation except players.
     */
    protected boolean canCounterAttackGoal(LivingEntity target) {
        if ( target instanceof Player ) { return false; }

        return true;
    }

    /** 检查目标是否在攻击范围内 */
    private boolean isInAttackRange(LivingEntity target) {
        double range = this.m_21133_(Attributes.f_22277_);
        return this.m_20280_(target) <= range * range;
    }

    // 计算最佳朝向
    private float calculateBestYaw() {
        var comboMap = targetManager.getAllTargetsWithCombo();
        if (comboMap.isEmpty()) {
            return this.getTargetYaw();
        }

        LivingEntity primary = targetManager.getPrimaryTarget();
        if (primary == null) {
            return this.getTargetYaw();
        }

        Vec3 towerPos = this.m_20182_();
        Vec3 targetPos = primary.m_20182_();

        double dx = targetPos.f_82479_ - towerPos.f_82479_;
        double dz = targetPos.f_82481_ - towerPos.f_82481_;

        // 如果目标就在塔的位置，使用当前朝向
        if (dx == 0 && dz == 0) {
            return this.getTargetYaw();
        }

        // 计算水平旋转：-atan2(dx, dz)
        double worldAngle = -Math.atan2(dx, dz);

        if (worldAngle < 0) {
            worldAngle += 2 * Math.PI;
        }

        return (float) worldAngle;
    }

    /** 设置攻击目标 */
    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        super.m_6710_(target);
        if ( !this.m_9236_().f_46443_ && target != null ) {
            targetManager.addTargetWithReplace(target);
        }
    }

    @Nullable
    @Override
    public LivingEntity m_5448_() {
        super.m_5448_();
        return targetManager.getPrimaryTarget();
    }

    /**
     * Flat reduction, applied on the server only. Resistance 3 turns a 10-damage hit into 7, while
     * a hit no larger than the resistance is cut to 5%: 2 damage against resistance 3 becomes 0.1,
     * not zero. Resistance of zero or less, and any client call, leave the amount unchanged.
     */
    private float applyResistance(float amount) {
        if( !this.m_9236_().f_46443_ ) {
            float resistance = (float) this.m_21133_(ModAttributes.TOWER_RESISTANCE.get());

            if (resistance > 0) {
                if (resistance >= amount) {
                    amount *= 0.05f;
                } else {
                    amount -= resistance;
                }
            }
        }


        return amount;
    }

    // 生命恢复系统
    protected void tickHealthRegen() {
        // Heals only when f_19797_ is a multiple of REGEN_COOLDOWN. healCount is the override
        // point for a different amount, and a result of zero or less skips healing.
        if( this.f_19797_ % REGEN_COOLDOWN == 0 ) {
            double regen = healCount();
            if (regen > 0) {
                this.m_5634_((float)regen);
            }
        }
    }

    protected double healCount() {
        return this.m_21133_(ModAttributes.TOWER_HEALTH_REGEN.get());
    }

    // NBT保存/加载
    @Override
    public void m_7380_(CompoundTag tag) {
        // The compound read under the mod key is attached to the tag only if the tag did not
        // already contain that key. The module ids are then written into it as string entries
        // under install_module, the key the loader reads back.
        super.m_7380_(tag);
        CompoundTag modData = tag.m_128469_("defensetowerevolutionary");

        if (!tag.m_128441_("defensetowerevolutionary")) {
            tag.m_128365_("defensetowerevolutionary", modData);
        }

        ListTag moduleList = new ListTag();
        for (String moduleId : installedModules) {
            moduleList.add(StringTag.m_129297_(moduleId));
        }
        modData.m_128365_("install_module", moduleList);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);

        // The list is cleared first, so loading replaces modules instead of appending them. A tag
        // with no mod compound or no module list leaves the tower with no modules.
        installedModules.clear();

        if (tag.m_128441_("defensetowerevolutionary")) {
            CompoundTag modData = tag.m_128469_("defensetowerevolutionary");

            // 9 and 8 are the NBT type ids for list and string, so install_module is read only
            // when it is a list, and it is read as a list of strings.
            if (modData.m_128425_("install_module", 9)) {
                ListTag moduleList = modData.m_128437_("install_module", 8);

                for (int i = 0; i < moduleList.size(); i++) {
                    String moduleId = moduleList.m_128778_(i);
                    installedModules.add(moduleId);
                }
            }
        }
    }

    @Override
    protected void m_8097_() {
        // Registers the three synchronised values with their defaults: not attacking, no combo
        // targets, and facing 0.
        super.m_8097_();
        this.f_19804_.m_135372_(ATTACKING, false);
        this.f_19804_.m_135372_(COMBO_DATA, "");
        this.f_19804_.m_135372_(TARGET_YAW, 0.0f);
    }

    /** 客户端获取目标数据 */
    public Map<UUID, Integer> getClientComboData() {
        // Parses the pairs written by the tick method. A malformed entry, such as one with the
        // wrong number of colons, a bad UUID or a non-integer combo, is dropped on its own without
        // affecting the others, and the returned map is unmodifiable.
        String data = this.f_19804_.m_135370_(COMBO_DATA);
        Map<UUID, Integer> map = new HashMap<>();

        if (data.isEmpty()) return map;

        String[] entries = data.split(",");
        for (String entry : entries) {
            String[] parts = entry.split(":");
            if (parts.length == 2) {
                try {
                    UUID uuid = UUID.fromString(parts[0]);
                    int combo = Integer.parseInt(parts[1]);
                    map.put(uuid, combo);
                } catch (Exception e) {
                    // 忽略解析错误
                }
            }
        }

        return Collections.unmodifiableMap(map);
    }

    public boolean m_6094_() {
        return false;
    }

    public void m_7334_(Entity entity) {
    }

    @Override
    public void m_147240_(double amount, double x, double z) {
        // 防止击退
    }

    public boolean m_6128_() {
        return true;
    }

    public boolean m_6785_(double distanceToClosestPlayer) {
        return false; // 防止消失
    }

    // Getters and setters
    public void setComboData(String data) {
        this.f_19804_.m_135381_(COMBO_DATA, data);
    }

    public String getComboData() {
        return this.f_19804_.m_135370_(COMBO_DATA);
    }

    public void setAttacking(boolean attacking) {
        this.f_19804_.m_135381_(ATTACKING, attacking);
    }

    public boolean isAttacking() {
        return this.f_19804_.m_135370_(ATTACKING);
    }

    public float getTargetYaw() {
        return this.f_19804_.m_135370_(TARGET_YAW);
    }

    /**
     * Expects radians, the unit calculateBestYaw produces.
     */
    public void setTargetYaw(float yaw) {
        this.f_19804_.m_135381_(TARGET_YAW, yaw);
    }

}
