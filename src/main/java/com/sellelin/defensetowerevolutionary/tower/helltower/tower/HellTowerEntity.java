/*
 * A defensive tower entity whose hits on a target grow stronger with each hit: damage doubles per
 * earlier hit up to a cap, and the fire time grows too. It also keeps a beam from a point above
 * its base to each target. On the server it calls updateTowerLogic, heals itself in lava or on a
 * certain block, and works out the ambient particle level and variant. Targets, hit counts and
 * those ambient values go into synced entity data, and the client reads that data to draw attack
 * and ambient particles. Beams are keyed by tower and target entity ids and are created or updated
 * on each hit and each target sync, then pruned when targets drop or the tower dies. Spawn,
 * attack, death and three idle AnimationStates are driven by tick counters updated every tick on
 * both sides.
 */
package com.sellelin.defensetowerevolutionary.tower.helltower.tower;

import com.sellelin.defensetowerevolutionary.effect.BeamManager;
import com.sellelin.defensetowerevolutionary.effect.particle.HellTowerAmbientParticleEffect;
import com.sellelin.defensetowerevolutionary.effect.particle.HellTowerAttackParticleEffect;
import com.sellelin.defensetowerevolutionary.regester.SoundsRegister;
import com.sellelin.defensetowerevolutionary.tower.general.BaseTowerEntity;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.animal.AbstractGolem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/**
 * Extends BaseTowerEntity, whose allTargets list and targetAttackCounts map (keyed by entity id)
 * are read and written by the overrides here.
 */
public class HellTowerEntity extends BaseTowerEntity {

    // 塔的基础属性
    private static final float MAX_HEALTH = 100.0F;
    /**
     * This is the damage for a target with no earlier hits. performAttackOnTarget doubles it for
     * each earlier hit on the same target.
     */
    protected static final float BASE_DAMAGE = 0.1F;
    private static final float ARMOR = 10.0F;
    private static final float ARMOR_TOUGHNESS = 5.0F;
    private static final float ATTACK_RANGE = 24.0F;

    // 攻击参数
    protected static final int ATTACK_COOLDOWN = 20;

    // 点燃时间参数
    protected static final int BASE_FIRE_TIME = 2;
    /**
     * Fire time is BASE_FIRE_TIME + (int)(hits * 0.5), capped at MAX_FIRE_TIME. For example, 3
     * earlier hits give 2 + 1 = 3, and 16 or more give 10.
     */
    protected static final float FIRE_TIME_INCREMENT = 0.5F;
    protected static final int MAX_FIRE_TIME = 10;

    // 岩浆回血参数
    private static final int LAVA_HEAL_INTERVAL = 20;
    /**
     * The lava amount wins over the block amount when both apply; the two never stack.
     */
    private static final float LAVA_HEAL_AMOUNT = 2.0F;
    private static final float MAGMA_BLOCK_HEAL_AMOUNT = 1.0F;

    // 动画持续时间
    private static final int SPAWN_ANIMATION_TIME = 95;
    /**
     * While the death timeout is above zero, canAttack returns false and the death animation keeps
     * running.
     */
    private static final int DEATH_ANIMATION_TIME = 30;

    // 待机动画参数
    private static final int IDLE_ANIMATION_INTERVAL = 2400;
    /**
     * A new idle variant (0 to 2) is drawn every 1200 ticks. Idle only plays after 2400 ticks
     * without spawn or attack, because both reset idleAnimationTimeout to IDLE_ANIMATION_INTERVAL.
     */
    private static final int IDLE_ANIMATION_SWITCH_INTERVAL = 1200;

    // 中心眼睛位置（用于光柱和粒子效果）
    protected static final double EYE_CENTER_Y_OFFSET = 6.0;

    // 光柱缩放参数（方块高度倍数）
    private static final float BEAM_SCALE_TIER1 = 1.0F;   // 1级：1倍高度
    /**
     * getBeamScaleForAttackCount picks the tier: above 2 hits gives tier 2, above 4 gives tier 3
     * and above 6 gives tier 4.
     */
    private static final float BEAM_SCALE_TIER2 = 1.1F;   // 2级：1.1倍高度
    private static final float BEAM_SCALE_TIER3 = 1.2F;   // 3级：1.2倍高度
    private static final float BEAM_SCALE_TIER4 = 1.4F;   // 4级：1.4倍高度

    // 环境粒子参数
    private int ambientParticleTimer = 0;
    /**
     * Computed on the server each tick and copied into AMBIENT_EFFECT_LEVEL. The client draws from
     * the synced copy, so on the client these fields stay at 1.
     */
    private int ambientEffectLevel = 1;
    private int ambientParticleVariant = 1; // 粒子变体样式：1-3级

    // 环境粒子是否启用（默认启用）
    private boolean ambientParticlesEnabled = true;

    // 数据同步
    private static final EntityDataAccessor<Boolean> ATTACKING = SynchedEntityData.m_135353_(HellTowerEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Holds the id of the first entry in allTargets, or -1 when the list is empty.
     * SYNC_ATTACK_COUNT holds that entry's hit count.
     */
    protected static final EntityDataAccessor<Integer> TARGET_ID = SynchedEntityData.m_135353_(HellTowerEntity.class, EntityDataSerializers.f_135028_);
    /**
     * TARGET_IDS and TARGET_ATTACK_COUNTS are comma-separated lists kept in the same order. For
     * example, "12,15" with "3,0" means entity 12 has 3 hits and entity 15 has none.
     */
    private static final EntityDataAccessor<String> TARGET_IDS = SynchedEntityData.m_135353_(HellTowerEntity.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<String> TARGET_ATTACK_COUNTS = SynchedEntityData.m_135353_(HellTowerEntity.class, EntityDataSerializers.f_135030_);
    // 同步攻击次数（用于客户端粒子效果）
    protected static final EntityDataAccessor<Integer> SYNC_ATTACK_COUNT = SynchedEntityData.m_135353_(HellTowerEntity.class, EntityDataSerializers.f_135028_);
    // 同步环境粒子等级与变体（服务端计算，客户端绘制）
    private static final EntityDataAccessor<Integer> AMBIENT_EFFECT_LEVEL = SynchedEntityData.m_135353_(HellTowerEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> AMBIENT_PARTICLE_VARIANT = SynchedEntityData.m_135353_(HellTowerEntity.class, EntityDataSerializers.f_135028_);

    // 动画状态
    public final AnimationState spawnAnimationState = new AnimationState();
    public final AnimationState attackAnimationState = new AnimationState();
    public final AnimationState deathAnimationState = new AnimationState();

    // 待机随机动画机制
    public final AnimationState idleAnimationState1 = new AnimationState();
    public final AnimationState idleAnimationState2 = new AnimationState();
    public final AnimationState idleAnimationState3 = new AnimationState();

    // 动画计时器
    public int spawnAnimationTimeout = SPAWN_ANIMATION_TIME;
    public int attackAnimationTimeout = 0;
    public int deathAnimationTimeout = 0;
    public int idleAnimationTimeout = 0;

    // 待机动画随机切换计时器
    private int idleAnimationTimer = IDLE_ANIMATION_SWITCH_INTERVAL;
    /**
     * Set from random.nextInt(3), so it is 0, 1 or 2. It starts at 0, so the first idle variant
     * plays until the first switch.
     */
    private int currentIdleAnimationIndex = 0;

    // 岩浆回血计时器
    private int lavaHealTimer = LAVA_HEAL_INTERVAL;

    // 随机数生成器
    private final Random random = new Random();

    public HellTowerEntity(EntityType<? extends AbstractGolem> entityType, Level level) {
        super(entityType, level, ATTACK_COOLDOWN, ATTACK_RANGE);
    }

    /**
     * Builds this tower's attribute set from the constants above through the shared base helper.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return BaseTowerEntity.createTowerAttributes(
                MAX_HEALTH, BASE_DAMAGE, ARMOR, ARMOR_TOUGHNESS, ATTACK_RANGE
        );
    }

    @Override
    protected void m_8097_() {
        // Every accessor declared above gets its default here. Empty strings mean no targets,
        // which renderAttackParticles treats as nothing to draw, and -1 means no target.
        super.m_8097_();
        this.f_19804_.m_135372_(ATTACKING, false);
        this.f_19804_.m_135372_(TARGET_ID, -1);
        this.f_19804_.m_135372_(TARGET_IDS, "");
        this.f_19804_.m_135372_(TARGET_ATTACK_COUNTS, "");
        this.f_19804_.m_135372_(SYNC_ATTACK_COUNT, 0);
        this.f_19804_.m_135372_(AMBIENT_EFFECT_LEVEL, 1);
        this.f_19804_.m_135372_(AMBIENT_PARTICLE_VARIANT, 1);
    }

    /**
     * Runs every tick on both sides.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        // playSpawnSound runs before updateAnimationStates, which lowers spawnAnimationTimeout
        // from 95 to 94 on the first tick. So the appear sound fires only on that first server
        // tick.
        playSpawnSound();
        updateAnimationStates();

        // This is the client branch. The ClientLevel casts inside the particle helpers rely on
        // being called only from here.
        if (this.m_9236_().f_46443_) {
            updateAmbientParticles();

            if (isAttacking()) {
                renderAttackParticles();
            }
        }

        if (!this.m_9236_().f_46443_) {
            updateTowerLogic();
            updateLavaHeal();

            // 更新环境粒子参数（基于当前攻击状态）
            updateAmbientParticleParameters();
            // These are computed after updateTowerLogic, so they reflect this tick's targets and
            // counts. They are written to synced data so the client's addParticleLine call can use
            // them.
            this.f_19804_.m_135381_(AMBIENT_EFFECT_LEVEL, ambientEffectLevel);
            this.f_19804_.m_135381_(AMBIENT_PARTICLE_VARIANT, ambientParticleVariant);
        }
    }

    private void updateLavaHeal() {
        // At full health the method returns before touching the timer, so the countdown pauses and
        // resumes where it left off once the tower is hurt again.
        if (this.m_21223_() >= this.m_21233_()) {
            return;
        }

        // Healing is checked once every LAVA_HEAL_INTERVAL ticks. For example, at 90 of 100
        // health, five checks in lava (100 ticks) restore the missing 10.
        if (--this.lavaHealTimer <= 0) {
            this.lavaHealTimer = LAVA_HEAL_INTERVAL;

            boolean inLava = this.m_20077_();
            // Tests the block directly below the tower's block position against Blocks.f_50450_.
            boolean onMagmaBlock = this.m_9236_().m_8055_(this.m_20183_().m_7495_())
                    .m_60713_(Blocks.f_50450_);

            if (inLava) {
                this.m_5634_(LAVA_HEAL_AMOUNT);
            } else if (onMagmaBlock) {
                this.m_5634_(MAGMA_BLOCK_HEAL_AMOUNT);
            }
        }
    }

    protected void playSpawnSound() {
        // Plays only on the server, and only while spawnAnimationTimeout still equals its starting
        // value.
        if (!this.m_9236_().f_46443_ && this.spawnAnimationTimeout == SPAWN_ANIMATION_TIME) {
            this.m_5496_(SoundsRegister.SOUND_HELL_TOWER_APPEAR.get(), 1.0f, 1.0f);
        }
    }

    protected void playHurtSound() {
        if (!this.m_9236_().f_46443_) {
            // Pitch is randomised in [0.9, 1.1) so repeated hurt and attack sounds vary.
            this.m_5496_(SoundsRegister.SOUND_HELL_TOWER_HURT.get(), 1.0f, 0.9f + this.random.nextFloat() * 0.2f);
        }
    }

    protected void playAttackSound() {
        if (!this.m_9236_().f_46443_) {
            this.m_5496_(SoundsRegister.SOUND_HELL_TOWER_ATTACK.get(), 1.0f, 0.9f + this.random.nextFloat() * 0.2f);
        }
    }

    protected void playKillSound() {
        // On the client this spawns a kill effect at the first tracked target's m_146892_
        // position; on the server it plays the kill sound instead.
        if (this.m_9236_().f_46443_) {
            if (!allTargets.isEmpty() && allTargets.get(0) != null) {
                LivingEntity target = allTargets.get(0);
                HellTowerAttackParticleEffect.spawnKillEffect(
                        (ClientLevel) this.m_9236_(),
                        target.m_146892_(),
                        this.m_217043_()
                );
            }
        } else {
            this.m_5496_(SoundsRegister.SOUND_HELL_TOWER_KILL.get(), 1.0f, 1.0f);
        }
    }

    protected void playDeathSound() {
        if (!this.m_9236_().f_46443_) {
            this.m_5496_(SoundsRegister.SOUND_HELL_TOWER_DEAD.get(), 1.0f, 1.0f);
        }
    }

    /**
     * 更新或创建光柱
     * @param target 目标
     * @param attackCount 攻击次数
     */
    private void updateOrCreateBeamForTarget(LivingEntity target, int attackCount) {
        // A null or dead target gets no beam. Removing its old beam is left to the pruning in
        // syncTargetsToClient and to onTargetRemoved.
        if (target == null || !target.m_6084_()) {
            return;
        }

        // 计算光柱缩放（基于攻击强度）
        float beamScale = getBeamScaleForAttackCount(attackCount);

        // 使用塔ID和目标ID的组合确保唯一性
        String beamId = "hell_tower_" + this.m_19879_() + "_to_" + target.m_19879_();

        // The beam starts EYE_CENTER_Y_OFFSET above the tower's position, the same origin
        // spawnAttackParticleLine uses, and ends at the target's m_146892_ position.
        Vec3 eyeCenter = new Vec3(
                this.m_20185_(),
                this.m_20186_() + EYE_CENTER_Y_OFFSET,
                this.m_20189_()
        );

        Vec3 targetPos = target.m_146892_();

        // Existing beams are moved and rescaled in place, so the id stays stable. For example,
        // tower 42 and target 17 always share "hell_tower_42_to_17".
        if (BeamManager.hasBeam(beamId)) {
            // 更新现有光柱
            BeamManager.updateBeam(beamId, eyeCenter, targetPos);
            BeamManager.updateBeamScale(beamId, beamScale);
        } else {
            // 创建新光柱
            BeamManager.createBoxBeam(beamId, eyeCenter, targetPos, beamScale);
        }
    }

    /**
     * 根据攻击次数获取光柱缩放
     * @param attackCount 攻击次数
     * @return 缩放比例（方块高度倍数）
     */
    private float getBeamScaleForAttackCount(int attackCount) {
        // Thresholds are checked from the highest down and the first match wins. So 7 hits give
        // 1.4, 5 give 1.2, 3 give 1.1 and 0 to 2 give 1.0.
        if (attackCount > 6) return BEAM_SCALE_TIER4;  // 大于6：1.4倍高度
        if (attackCount > 4) return BEAM_SCALE_TIER3;  // 大于4：1.2倍高度
        if (attackCount > 2) return BEAM_SCALE_TIER2;  // 大于2：1.1倍高度
        return BEAM_SCALE_TIER1;                       // 其他：1.0倍高度（默认）
    }

    /**
     * 移除这个塔的所有光柱
     */
    private void removeAllBeamsForThisTower() {
        // The trailing "_to_" in the prefix keeps tower 4 from matching the beams of tower 42.
        String towerPrefix = "hell_tower_" + this.m_19879_() + "_to_";
        // Loops over a copy of the keys so that removing beams does not change the set being
        // walked.
        Set<String> beamIds = new HashSet<>(BeamManager.getActiveBeams().keySet());

        for (String beamId : beamIds) {
            if (beamId.startsWith(towerPrefix)) {
                BeamManager.removeBeam(beamId);
            }
        }
    }

    /**
     * 更新环境粒子
     */
    private void updateAmbientParticles() {
        HellTowerAmbientParticleEffect.updateAmbientParticles(
                this.m_19879_(),
                (ClientLevel) this.m_9236_(),
                this.m_217043_()
        );

        // 生成永久性环境粒子线条
        ambientParticleTimer++;
        // Adds a new particle line every tenth client tick. It uses the server-synced level and
        // variant, not the local fields.
        if (ambientParticleTimer >= 10) { // 每10刻生成一次新的粒子线条
            ambientParticleTimer = 0;
            HellTowerAmbientParticleEffect.addParticleLine(
                    this.m_19879_(),
                    new Vec3(this.m_20185_(), this.m_20186_(), this.m_20189_()),
                    this.f_19804_.m_135370_(AMBIENT_EFFECT_LEVEL),
                    this.f_19804_.m_135370_(AMBIENT_PARTICLE_VARIANT), // 使用服务端同步的变体样式
                    this.attackRange
            );
        }
    }

    /**
     * 更新环境粒子参数（每tick调用，根据攻击状态调整粒子样式）
     */
    private void updateAmbientParticleParameters() {
        // Takes the largest hit count among current targets; for example, counts 2 and 5 give max
        // 5, so level and variant are both 2. Level is then raised to the target count, capped at
        // 3, so three targets with 1 hit each give level 3 with variant 1.
        if (!allTargets.isEmpty()) {
            int maxAttackCount = 0;

            // 找出当前最强的攻击次数
            for (LivingEntity target : allTargets) {
                if (target != null) {
                    int attackCount = targetAttackCounts.getOrDefault(target.m_19879_(), 0);
                    if (attackCount > maxAttackCount) {
                        maxAttackCount = attackCount;
                    }
                }
            }

            // 根据最强攻击次数更新粒子参数
            if (maxAttackCount > 6) {
                ambientEffectLevel = 3;  // 3级线条密度（最多）
                ambientParticleVariant = 3;  // 第三种粒子样式（最强）
            } else if (maxAttackCount > 3) {
                ambientEffectLevel = 2;  // 2级线条密度
                ambientParticleVariant = 2;  // 第二种粒子样式（中等）
            } else if (maxAttackCount > 0) {
                ambientEffectLevel = 1;  // 1级线条密度
                ambientParticleVariant = 1;  // 第一种粒子样式（普通）
            }

            // 根据目标数量调整粒子密度（1-3级）
            ambientEffectLevel = Math.min(3, Math.max(ambientEffectLevel, allTargets.size()));
        } else {
            // 无目标时使用基础样式
            ambientEffectLevel = 1;
            ambientParticleVariant = 1;  // 第一种粒子样式（普通）
        }
    }

    /**
     * 渲染攻击粒子（仅客户端）
     */
    protected void renderAttackParticles() {
        // Reads the two parallel lists written by syncTargetsToClient; an empty string on either
        // side means there is nothing to draw.
        String targetIdsStr = this.f_19804_.m_135370_(TARGET_IDS);
        String targetCountsStr = this.f_19804_.m_135370_(TARGET_ATTACK_COUNTS);
        if (targetIdsStr == null || targetIdsStr.isEmpty() || targetCountsStr == null || targetCountsStr.isEmpty()) {
            return;
        }

        String[] idArray = targetIdsStr.split(",");
        String[] countArray = targetCountsStr.split(",");

        // If the lengths differ, nothing is drawn, so ids are never paired with the wrong counts.
        if (idArray.length != countArray.length || idArray.length == 0) {
            return;
        }

        for (int i = 0; i < idArray.length; i++) {
            // A malformed entry is skipped on its own and the remaining entries still draw.
            try {
                int targetId = Integer.parseInt(idArray[i].trim());
                int attackCount = 0;

                if (i < countArray.length) {
                    attackCount = Integer.parseInt(countArray[i].trim());
                }

                if (targetId != -1) {
                    // Each id is resolved through the client level; ids that are missing or not
                    // living entities are skipped.
                    var entity = this.m_9236_().m_6815_(targetId);
                    if (entity instanceof LivingEntity target) {
                        spawnAttackParticleLine(target, attackCount);

                        // Targets with more than 4 hits also get a spark effect at their m_146892_
                        // position.
                        if (attackCount > 4) {
                            HellTowerAttackParticleEffect.spawnAttackSparkEffect(
                                    (ClientLevel) this.m_9236_(),
                                    target.m_146892_(),
                                    this.m_217043_()
                            );
                        }
                    }
                }
            } catch (NumberFormatException e) {
                continue;
            }
        }
    }

    /**
     * 生成攻击粒子线条
     */
    protected void spawnAttackParticleLine(LivingEntity target, int currentAttackCount) {
        // Returns early for null or dead targets, and when the level's m_5776_ check fails, before
        // any cast to ClientLevel below.
        if (target == null || !target.m_6084_() || !this.m_9236_().m_5776_()) {
            return;
        }

        Vec3 eyeCenter = new Vec3(
                this.m_20185_(),
                this.m_20186_() + EYE_CENTER_Y_OFFSET,
                this.m_20189_()
        );

        Vec3 targetPos = target.m_146892_();

        HellTowerAttackParticleEffect.spawnAttackParticleLine(
                (ClientLevel) this.m_9236_(),
                eyeCenter,
                targetPos,
                currentAttackCount,
                this.m_217043_()
        );

        if (currentAttackCount > 4) {
            HellTowerAttackParticleEffect.spawnAttackSparkEffect(
                    (ClientLevel) this.m_9236_(),
                    targetPos,
                    this.m_217043_()
            );
        }
    }

    @Override
    protected void performAttackOnTarget(LivingEntity target) {
        if (target == null || !target.m_6084_()) {
            return;
        }

        playAttackSound();

        int targetId = target.m_19879_();
        int attackCount = targetAttackCounts.getOrDefault(targetId, 0);
        float targetHealthBefore = target.m_21223_();

        // For example, 0 earlier hits deal 0.1 and 5 deal 3.2. Nine earlier hits would give 51.2,
        // which is capped to 50.
        float damage = Math.min(50.0F, BASE_DAMAGE * (float) Math.pow(2, attackCount));
        Vec3 originalVelocity = target.m_20184_();

        target.m_6469_(this.m_269291_().m_269333_(this), damage);
        // The vector read before the damage call is written back after it, so any change the call
        // makes to it does not carry over.
        target.m_20256_(originalVelocity);

        int fireTime = Math.min(MAX_FIRE_TIME, BASE_FIRE_TIME + (int)(attackCount * FIRE_TIME_INCREMENT));
        target.m_20254_(fireTime);

        // Only a target alive before this hit and at zero or below after it triggers
        // playKillSound.
        if (targetHealthBefore > 0 && target.m_21223_() <= 0) {
            playKillSound();
        }

        // 增加攻击次数
        targetAttackCounts.put(targetId, attackCount + 1);

        // 更新或创建光柱
        updateOrCreateBeamForTarget(target, attackCount + 1);
    }

    @Override
    protected void syncTargetsToClient() {
        StringBuilder idsBuilder = new StringBuilder();
        StringBuilder countsBuilder = new StringBuilder();
        Set<Integer> activeTargetIds = new HashSet<>();

        for (LivingEntity target : allTargets) {
            // Null or dead entries are left out of both lists and out of activeTargetIds, so their
            // beams are pruned below.
            if (target != null && target.m_6084_()) {
                // The separator goes into both builders together, which keeps the two lists the
                // same length.
                if (idsBuilder.length() > 0) {
                    idsBuilder.append(",");
                    countsBuilder.append(",");
                }
                int targetId = target.m_19879_();
                activeTargetIds.add(targetId);
                idsBuilder.append(targetId);
                countsBuilder.append(targetAttackCounts.getOrDefault(targetId, 0));

                // 更新光柱（显示连线）
                updateOrCreateBeamForTarget(target, targetAttackCounts.getOrDefault(targetId, 0));
            }
        }

        // 清理不再有效的目标光柱
        String towerPrefix = "hell_tower_" + this.m_19879_() + "_to_";
        Set<String> beamIds = new HashSet<>(BeamManager.getActiveBeams().keySet());

        for (String beamId : beamIds) {
            if (beamId.startsWith(towerPrefix)) {
                try {
                    // The text after the prefix should be a target id; if it cannot be parsed, the
                    // beam is removed as well.
                    String targetIdStr = beamId.substring(towerPrefix.length());
                    int targetId = Integer.parseInt(targetIdStr);
                    if (!activeTargetIds.contains(targetId)) {
                        BeamManager.removeBeam(beamId);
                    }
                } catch (NumberFormatException e) {
                    BeamManager.removeBeam(beamId);
                }
            }
        }

        this.f_19804_.m_135381_(TARGET_IDS, idsBuilder.toString());
        this.f_19804_.m_135381_(TARGET_ATTACK_COUNTS, countsBuilder.toString());

        // TARGET_ID uses the first entry of allTargets even if that entry was left out of the
        // lists above for not being alive.
        if (!allTargets.isEmpty() && allTargets.get(0) != null) {
            this.f_19804_.m_135381_(TARGET_ID, allTargets.get(0).m_19879_());
            this.f_19804_.m_135381_(SYNC_ATTACK_COUNT, targetAttackCounts.getOrDefault(allTargets.get(0).m_19879_(), 0));
        } else {
            this.f_19804_.m_135381_(TARGET_ID, -1);
            this.f_19804_.m_135381_(SYNC_ATTACK_COUNT, 0);
        }
    }

    @Override
    protected boolean canAttack() {
        return this.spawnAnimationTimeout <= 0 && this.deathAnimationTimeout <= 0;
    }

    @Override
    protected void onTargetFound() {
    }

    @Override
    protected void onTargetLost() {
    }

    @Override
    protected void onTargetRemoved(LivingEntity target, BaseTowerEntity.RemovalReason reason) {
        if (target != null) {
            // 删除对应目标的光柱
            String beamId = "hell_tower_" + this.m_19879_() + "_to_" + target.m_19879_();
            BeamManager.removeBeam(beamId);
        }
    }

    @Override
    public void clearAllTargets() {
        super.clearAllTargets();
        // 清除所有光柱
        removeAllBeamsForThisTower();
    }

    @Override
    public void m_6667_(DamageSource damageSource) {
        this.deathAnimationTimeout = DEATH_ANIMATION_TIME;
        setAttacking(false);
        clearAllTargets();
        playDeathSound();
        // 清除所有光柱
        removeAllBeamsForThisTower();
        super.m_6667_(damageSource);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.spawnAnimationTimeout > 0) {
            return false;
        }
        if (source.m_276093_(DamageTypes.f_268631_) ||
                source.m_276093_(DamageTypes.f_268468_) ||
                source.m_276093_(DamageTypes.f_268546_) ||
                source.m_276093_(DamageTypes.f_268434_)) {
            return false;
        }
        boolean result = super.m_6469_(source, amount);
        if (result && this.m_6084_()) {
            playHurtSound();
        }
        return result;
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        if (this.m_9236_().f_46443_) {
            HellTowerAmbientParticleEffect.removeTowerData(this.m_19879_());
        }
        super.m_142687_(reason);
    }

    /**
     * Counts each timeout down to 0 and rolls a new idle index every
     * IDLE_ANIMATION_SWITCH_INTERVAL ticks. It then starts or stops each AnimationState from those
     * counters, using f_19797_ as the start time.
     */
    protected void updateAnimationStates() {
        if (this.spawnAnimationTimeout > 0) {
            this.spawnAnimationTimeout--;
        }
        if (this.deathAnimationTimeout > 0) {
            this.deathAnimationTimeout--;
        }
        if (this.attackAnimationTimeout > 0) {
            this.attackAnimationTimeout--;
        }
        if (this.idleAnimationTimeout > 0) {
            this.idleAnimationTimeout--;
        }

        if (this.idleAnimationTimer > 0) {
            this.idleAnimationTimer--;
        } else {
            this.idleAnimationTimer = IDLE_ANIMATION_SWITCH_INTERVAL;
            this.currentIdleAnimationIndex = this.random.nextInt(3);
        }

        // While spawning, idleAnimationTimeout is held at 2400, so idle starts 2400 ticks after
        // the spawn animation ends.
        if (this.spawnAnimationTimeout > 0) {
            this.spawnAnimationState.m_216982_(this.f_19797_);
            this.idleAnimationTimeout = IDLE_ANIMATION_INTERVAL;
        } else if (this.spawnAnimationState.m_216984_()) {
            this.spawnAnimationState.m_216973_();
        }

        if (this.deathAnimationTimeout > 0) {
            this.deathAnimationState.m_216982_(this.f_19797_);
        } else if (this.deathAnimationState.m_216984_()) {
            this.deathAnimationState.m_216973_();
        }

        // Reads the synced flag, so both sides agree. Each attacking tick pushes idle back by
        // another 2400 ticks.
        if (isAttacking()) {
            this.attackAnimationState.m_216982_(this.f_19797_);
            this.idleAnimationTimeout = IDLE_ANIMATION_INTERVAL;
        } else if (this.attackAnimationState.m_216984_()) {
            this.attackAnimationState.m_216973_();
        }

        // Exactly one idle state runs at a time, and the other two are stopped, so changing the
        // index swaps the animation.
        if (this.spawnAnimationTimeout <= 0 && this.idleAnimationTimeout <= 0 && !isAttacking()) {
            switch (this.currentIdleAnimationIndex) {
                case 0:
                    this.idleAnimationState1.m_216982_(this.f_19797_);
                    this.idleAnimationState2.m_216973_();
                    this.idleAnimationState3.m_216973_();
                    break;
                case 1:
                    this.idleAnimationState1.m_216973_();
                    this.idleAnimationState2.m_216982_(this.f_19797_);
                    this.idleAnimationState3.m_216973_();
                    break;
                case 2:
                    this.idleAnimationState1.m_216973_();
                    this.idleAnimationState2.m_216973_();
                    this.idleAnimationState3.m_216982_(this.f_19797_);
                    break;
            }
        } else {
            // Whenever spawn, attack or the idle cooldown is active, all three idle states are
            // stopped.
            this.idleAnimationState1.m_216973_();
            this.idleAnimationState2.m_216973_();
            this.idleAnimationState3.m_216973_();
        }
    }

    @Override
    public String getTowerType() {
        return "hell_tower";
    }

    public boolean m_6060_() {
        return false;
    }

    @Override
    public void setAttacking(boolean attacking) {
        this.f_19804_.m_135381_(ATTACKING, attacking);
    }

    @Override
    public boolean isAttacking() {
        return this.f_19804_.m_135370_(ATTACKING);
    }

    public int getSpawnAnimationTimeout() {
        return spawnAnimationTimeout;
    }

    public int getDeathAnimationTimeout() {
        return deathAnimationTimeout;
    }

    public int getCurrentIdleAnimationIndex() {
        return currentIdleAnimationIndex;
    }

    public int getAttackCountForTarget(LivingEntity target) {
        // Returns 0 for a null target or one that has never been hit.
        if (target == null) return 0;
        return targetAttackCounts.getOrDefault(target.m_19879_(), 0);
    }

    private int getClientAttackCount() {
        return this.f_19804_.m_135370_(SYNC_ATTACK_COUNT);
    }
}
