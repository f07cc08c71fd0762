/*
 * Drives a tower entity's animation timers, combo damage and burning, line-of-sight checks, damage
 * filtering, sounds and client-side visuals. Each call to m_8119_ first advances the animation
 * states, skips everything else while the spawn timeout runs, then runs BaseTower's behaviour and,
 * on the client, spawns ambient particles, attack lines and per-target beams. The client visuals
 * read getClientComboData, a map from target UUID to attack count. Beams are kept in BeamManager
 * under ids of the form hell_tower_<m_19879_>_to_<uuid>, the same prefix m_142687_ uses to remove
 * them. The ambient variant and line count are set from outside and stored in a mod-namespaced
 * compound tag.
 */
package com.sellelin.defensetowerevolutionary.entity.tower.helltower.tower;

import com.sellelin.defensetowerevolutionary.core.EvolutionaryDefenseTower;
import com.sellelin.defensetowerevolutionary.effect.beam.BeamManager;
import com.sellelin.defensetowerevolutionary.effect.particle.TowerEffectType;
import com.sellelin.defensetowerevolutionary.effect.particle.TowerEffectsScheduler;
import com.sellelin.defensetowerevolutionary.entity.tower.general.BaseTower;
import com.sellelin.defensetowerevolutionary.regester.SoundsRegister;

import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.EntityBoundSoundInstance;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class HellTower extends BaseTower {
    // Animation states
    public final AnimationState spawnAnimationState = new AnimationState();
    public final AnimationState attackAnimationState = new AnimationState();
    public final AnimationState deathAnimationState = new AnimationState();
    /**
     * Filled in the constructor; its length is the bound for the random idle pick, and
     * setIdleAnimation works across every entry.
     */
    public final AnimationState[] idleAnimationStates = new AnimationState[3]; // 3 variants

    // Animation timeouts (0 means finished)
    public int spawnAnimationTimeout = 95; // 4750ms
    public int attackAnimationTimeout = 0;
    /**
     * Each timeout drops by one per call of updateAnimationStates; m_6667_ sets the death timeout
     * to 30.
     */
    public int deathAnimationTimeout = 0;

    // Animation constants
    private static final int IDLE_ANIMATION_INTERVAL = 4 * 600;

    // Effect constants
    private static final float MAGMA_BLOCK_HEAL_AMOUNT = 1.0f;

    // Bounding
    protected static final double EYE_CENTER_Y_OFFSET = 5.9;

    private int idleAnimationTimer = IDLE_ANIMATION_INTERVAL;
    private int ambientParticleTimer = 0;
    /**
     * Both ambient fields must be above zero for updateAmbientParticles to spawn anything, and
     * both are saved and loaded with the entity's tag.
     */
    private int ambientVariant = 0; // magma pattern variant
    private int ambientLineCount = 0; // number of lines connecting points
    /**
     * Per-instance generator used for the idle pick, sound pitch jitter and the client sound
     * instance seed.
     */
    private final Random random;

    public HellTower(EntityType<? extends Mob> entityType, Level level) {
        super(entityType, level);
        this.random = new Random();

        for (int i = 0; i < idleAnimationStates.length; i++) {
            idleAnimationStates[i] = new AnimationState();
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        return BaseTower.createTowerAttributes(100.0F, 0.1F, 10.0F, 5.0F, 20, 1, 24.0F);
    }

    @Override
    public void m_8119_() {
        // Timers advance before the spawn check, so they keep counting while the rest of the call
        // is skipped.
        updateAnimationStates();

        // Starting from 95, the first 94 calls return here; on the 95th the decrement reaches 0
        // and the base tower behaviour runs.
        if (spawnAnimationTimeout > 0) {
            return;
        }

        super.m_8119_();

        // f_46443_ marks the client-side level, which the ClientLevel casts in the three helpers
        // rely on.
        if (m_9236_().f_46443_) {
            // Client-side particle effects
            updateAmbientParticles();
            renderAttackParticles();
            manageBeams();
        }
    }

    @Override
    protected double healCount() {
        double baseHeal = super.healCount();
        // Adds MAGMA_BLOCK_HEAL_AMOUNT when the block at m_7495_ of the tower's block position is
        // Blocks.f_50450_, then doubles when m_20077_ is true; a base of 2 on that block with
        // m_20077_ true gives (2 + 1) * 2 = 6.
        double healAmount = this.m_9236_().m_8055_(this.m_20183_().m_7495_()).m_60713_(Blocks.f_50450_)
                ? baseHeal + MAGMA_BLOCK_HEAL_AMOUNT
                : baseHeal;

        return this.m_20077_() ? healAmount * 2 : healAmount;
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Returning before super means no attack or combo happens during the spawn animation.
        if (spawnAnimationTimeout > 0) {
            return false;
        }

        boolean result = super.m_7327_(target);

        // The sound helpers only act server-side, while the kill effect is only spawned on the
        // client, so each side handles its own part of this branch.
        if (result && target instanceof LivingEntity livingTarget) {
            // Play attack sound
            playAttackSound();

            // A target failing m_6084_ right after a successful hit is treated as a kill.
            if (!livingTarget.m_6084_()) {
                playKillSound();

                if(this.m_9236_().f_46443_) {
                    TowerEffectsScheduler.spawnEffect(
                            (ClientLevel) this.m_9236_(),
                            null,
                            livingTarget.m_146892_(),
                            TowerEffectType.PARTICLE_HELL_KILL_EFFECT,
                            0
                    );
                }
            }
        }

        return result;
    }

    @Override
    protected DamageSource changeDamageSource() {
        // Looks up defensetowerevolutionary:hell_tower in the level's damage type registry; the
        // resulting source names this tower as both direct and causing entity.
        ResourceKey<DamageType> hellTowerKey = ResourceKey.m_135785_(
                Registries.f_268580_,
                new ResourceLocation("defensetowerevolutionary", "hell_tower")
        );

        Registry<DamageType> registry = this.m_9236_().m_9598_().m_175515_(Registries.f_268580_);
        Holder<DamageType> damageTypeHolder = registry.m_203636_(hellTowerKey).orElse(null);

        if (damageTypeHolder != null) {
            return new DamageSource(damageTypeHolder, this, this);
        }

        // Fallback to original if damage type not found
        return super.changeDamageSource();
    }

    /**
     * The bonus doubles per combo step until it reaches 1000 times bonusValue: bonus 2 with
     * comboCount 3 gives 2 * 8 = 16, while comboCount 10 gives 2 * 1024 = 2048, cut to 2000, so
     * the cap rules from comboCount 10 on.
     */
    @Override
    protected float comboBonus(final float bonusValue, final int comboCount) {
        // Exponential growth, capped at x1000
        return Math.min(bonusValue * 1000, bonusValue * (float) Math.pow(2, comboCount));
    }

    @Override
    protected void comboEffect(final LivingEntity target, final int comboCount) {

        // The burn time uses targetManager's combo for the target rather than the comboCount
        // argument: 2 plus half the combo, truncated, at most 10; combo 5 gives 2 + 2 = 4, and
        // combo 16 or more gives 10.
        int fireTime = Math.min(10, 2 + (int) (targetManager.getComboForTarget(target) * 0.5f));
        target.m_20254_(fireTime);
    }

    /**
     * Casts a block-collider ray from the eye-offset point to the entity's m_146892_ position,
     * ignoring fluids; only a ray that hits no block counts as seen, and entities in another level
     * are never seen.
     */
    @Override
    public boolean m_142582_(Entity entity) {
        if (entity.m_9236_() != this.m_9236_()) {
            return false;
        }

        Vec3 start = new Vec3(this.m_20185_(), this.m_20186_() + getEyeCenterYOffset(), this.m_20189_());
        Vec3 end = entity.m_146892_();

        return this.m_9236_().m_45547_(
                new ClipContext(
                        start,
                        end,
                        ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.NONE,
                        this
                )
        ).m_6662_() == HitResult.Type.MISS;
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // Runs on both sides; playSpawnSound chooses a client sound instance or a server-side
        // m_5496_ call.
        playSpawnSound();
    }

    @Override
    public boolean m_6469_(DamageSource damageSource, float amount) {
        // No damage is taken during the spawn animation, and the four listed damage types are
        // rejected before super is reached.
        if (spawnAnimationTimeout > 0) {
            return false;
        }

        // These damage types are ignored entirely
        if (damageSource.m_276093_(DamageTypes.f_268631_) ||
                damageSource.m_276093_(DamageTypes.f_268468_) ||
                damageSource.m_276093_(DamageTypes.f_268546_) ||
                damageSource.m_276093_(DamageTypes.f_268434_)) {
            return false;
        }

        boolean result = super.m_6469_(damageSource, amount);

        // The hurt sound is skipped when the hit was rejected or the tower fails m_6084_
        // afterwards, leaving that case to the death sound.
        if (result && this.m_6084_()) {
            playHurtSound();
        }

        return result;
    }

    @Override
    public void m_6667_(DamageSource damageSource) {

        // Set before super so the death animation begins on the next updateAnimationStates;
        // turning attacking off ends the attack animation, and the death timeout keeps idle
        // animations off for 30 calls.
        deathAnimationTimeout = 30;
        this.setAttacking(false);

        playDeathSound();

        super.m_6667_(damageSource);
    }

    /**
     * Removes every BeamManager entry carrying this tower's manageBeams prefix before super runs,
     * whatever the removal reason.
     */
    @Override
    public void m_142687_(RemovalReason reason) {
        // Clean up beams when tower is removed
        BeamManager.removeBeamsByPrefix("hell_tower_" + this.m_19879_() + "_to_");
        super.m_142687_(reason);
    }

    public boolean m_6060_() {
        return false;
    }

    // Animation
    protected void updateAnimationStates() {
        // Update timeouts
        if (spawnAnimationTimeout > 0) spawnAnimationTimeout--;
        // Timers are decremented before they are tested, so a timeout of 1 already counts as
        // finished on this call.
        if (deathAnimationTimeout > 0) deathAnimationTimeout--;
        if (attackAnimationTimeout > 0) attackAnimationTimeout--;
        if (idleAnimationTimer > 0) idleAnimationTimer--;

        // Update spawn animation
        if (spawnAnimationTimeout > 0) {
            // m_216982_ is called with f_19797_ on every call while the timeout runs; m_216973_ is
            // called once it has ended and m_216984_ reports true.
            spawnAnimationState.m_216982_(this.f_19797_);
        } else {
            if (spawnAnimationState.m_216984_()) {
                spawnAnimationState.m_216973_();
            }
        }

        // Update death animation
        if (deathAnimationTimeout > 0) {
            deathAnimationState.m_216982_(this.f_19797_);
        } else {
            if (deathAnimationState.m_216984_()) {
                deathAnimationState.m_216973_();
            }
        }

        // Update attack animation
        if (this.isAttacking()) {
            // The attack animation follows isAttacking() rather than attackAnimationTimeout.
            attackAnimationState.m_216982_(this.f_19797_);
        } else {
            if (attackAnimationState.m_216984_()) {
                attackAnimationState.m_216973_();
            }
        }

        // Update idle animations
        if (spawnAnimationTimeout <= 0 && deathAnimationTimeout <= 0 && !this.isAttacking()) {
            // The idle timer keeps counting during other animations, so if it already reached 0 an
            // idle variant starts on the first call after they end; each pick resets it to 2400.
            if (idleAnimationTimer <= 0) {
                // Randomly choose an idle animation and start it
                int randomIndex = random.nextInt(idleAnimationStates.length);
                setIdleAnimation(randomIndex);
                idleAnimationTimer = IDLE_ANIMATION_INTERVAL;
            }
        } else {
            // Cancel idle animations for other animations
            setIdleAnimation(-1);
        }
    }

    /**
     * Calls m_216973_ on every idle state and m_216982_ only on the one at index; -1 or any other
     * out-of-range index leaves none of them started.
     */
    private void setIdleAnimation(int index) {
        for (int i = 0; i < idleAnimationStates.length; i++) {
            idleAnimationStates[i].m_216973_();
            if (i == index) {
                idleAnimationStates[i].m_216982_(this.f_19797_);
            }
        }
    }

    /**
     * Stops early off the client, when the RULE_HELL_TOWER_PARTICLE game rule is off, or when the
     * combo map is empty.
     */
    private void renderAttackParticles() {
        if (!m_9236_().f_46443_) {
            return;
        }

        // Check if particle effects are enabled by game rule
        if (!m_9236_().m_46469_().m_46207_(EvolutionaryDefenseTower.RULE_HELL_TOWER_PARTICLE)) {
            return;
        }

        Map<UUID, Integer> comboData = getClientComboData();
        if (comboData.isEmpty()) return;

        ClientLevel clientLevel = (ClientLevel) m_9236_();
        Vec3 start = new Vec3(this.m_20185_(), this.m_20186_() + getEyeCenterYOffset(), this.m_20189_());

        // Find targets and spawn particle effects including attack lines
        for (Entity entity : clientLevel.m_104735_()) {
            UUID entityUuid = entity.m_20148_();

            // Every entity in the client level is scanned; only living entities present in the
            // combo map and passing m_6084_ get effects, the attack count drives the line effect,
            // and sparks are added at the target point only from a count of 5 up.
            if (comboData.containsKey(entityUuid) && entity instanceof LivingEntity livingTarget) {
                if (!livingTarget.m_6084_()) {
                    continue;
                }

                int attackCount = comboData.get(entityUuid);
                Vec3 end = livingTarget.m_146892_();

                // Spawn attack line particles
                TowerEffectsScheduler.spawnEffect(
                        clientLevel,
                        start,
                        end,
                        TowerEffectType.PARTICLE_HELL_ATTACK_LINE,
                        attackCount
                );

                // Spawn spark particles at high attack count
                if (attackCount > 4) {
                    TowerEffectsScheduler.spawnEffect(
                            clientLevel,
                            null,
                            end,
                            TowerEffectType.PARTICLE_HELL_SPARK_EFFECT,
                            attackCount
                    );
                }
            }
        }
    }

    private void manageBeams() {
        // Check if beam effects are enabled by game rule
        if (!m_9236_().m_46469_().m_46207_(EvolutionaryDefenseTower.RULE_HELL_TOWER_BEAM)) {
            // With the beam game rule off, all of this tower's beams are removed on every call, so
            // switching the rule off clears beams already shown.
            BeamManager.removeBeamsByPrefix("hell_tower_" + this.m_19879_() + "_to_");
            return;
        }

        Map<UUID, Integer> comboData = getClientComboData();
        ClientLevel clientLevel = (ClientLevel) m_9236_();
        Vec3 start = new Vec3(this.m_20185_(), this.m_20186_() + getEyeCenterYOffset(), this.m_20189_());
        // Collects the UUIDs that still have a beam on this call; with an empty combo map it stays
        // empty and the pruning loop below removes all of this tower's beams.
        Set<UUID> currentTargets = new HashSet<>();

        // Update or create beams for current targets
        for (Entity entity : clientLevel.m_104735_()) {
            UUID entityUuid = entity.m_20148_();

            if (comboData.containsKey(entityUuid) && entity instanceof LivingEntity target) {
                if (!target.m_6084_()) {
                    continue;
                }

                currentTargets.add(entityUuid);
                int attackCount = comboData.get(entityUuid);
                float scale = getBeamScaleForAttackCount(attackCount);

                // The id joins this tower's m_19879_ and the target UUID, so each tower and target
                // pair has its own beam and several towers can target one entity.
                String beamId = "hell_tower_" + this.m_19879_() + "_to_" + entityUuid;
                Vec3 end = target.m_146892_();

                // Existing beams are moved and rescaled on each call so they follow the target's
                // m_146892_ position and its current attack count.
                if (BeamManager.hasBeam(beamId)) {
                    // Update existing beam
                    BeamManager.updateBeam(beamId, start, end);
                    BeamManager.updateBeamScale(beamId, scale);
                } else {
                    // Create new beam
                    BeamManager.createBoxBeam(beamId, start, end, scale);
                }
            }
        }

        // Remove beams for targets that are no longer targeted by this tower
        String towerPrefix = "hell_tower_" + this.m_19879_() + "_to_";
        for (String beamId : BeamManager.getActiveBeams().keySet()) {
            if (beamId.startsWith(towerPrefix)) {
                // The text after the prefix is parsed back into a UUID and checked against this
                // call's targets, so beams of targets that left the combo map are removed.
                String uuidStr = beamId.substring(towerPrefix.length());
                try {
                    UUID uuid = UUID.fromString(uuidStr);
                    if (!currentTargets.contains(uuid)) {
                        BeamManager.removeBeam(beamId);
                    }
                } catch (IllegalArgumentException e) {
                    // Invalid UUID format - remove it anyway
                    BeamManager.removeBeam(beamId);
                }
            }
        }
    }

    /**
     * Steps the beam scale by attack count: up to 2 gives 1.0, 3 or 4 gives 1.1, 5 or 6 gives 1.3,
     * 7 to 9 gives 1.5, and 10 or more gives 2.0; zero and negative counts fall to 1.0.
     */
    protected float getBeamScaleForAttackCount(int attackCount) {
        if (attackCount > 9) {
            return 2.0f;
        } else if (attackCount > 6) {
            return 1.5f;
        } else if (attackCount > 4) {
            return 1.3f;
        } else if (attackCount > 2) {
            return 1.1f;
        }
        return 1.0f;
    }

    private void updateAmbientParticles() {
        if (!m_9236_().f_46443_) {
            return;
        }

        // Just spawn particles if variant/lineCount are set

        if (ambientVariant > 0 && ambientLineCount > 0) {
            ClientLevel clientLevel = (ClientLevel) m_9236_();

            // Spawn ambient particles periodically
            ambientParticleTimer++;
            // The timer rises by one per call and resets on reaching 10, so particles spawn on
            // every tenth call.
            if (ambientParticleTimer >= 10) { // Every 0.5 seconds
                ambientParticleTimer = 0;

                // Get tower range and spawn particles
                float range = (float) this.m_21133_(Attributes.f_22277_);
                float lineLength = 4.0f; // Length of magma lines

                TowerEffectsScheduler.spawnAmbientParticle(
                        clientLevel,
                        new Vec3(this.m_20185_(), this.m_20186_(), this.m_20189_()),
                        range,
                        ambientLineCount,
                        lineLength,
                        ambientVariant
                );
            }
        }
    }
    // Save/Load data
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);

        // Get the mod namespace
        CompoundTag modData;
        // Reuses the mod compound if super already wrote one, so its other entries survive, and
        // otherwise adds a new one to the tag.
        if (tag.m_128441_("defensetowerevolutionary")) {
            modData = tag.m_128469_("defensetowerevolutionary");
        } else {
            modData = new CompoundTag();
            tag.m_128365_("defensetowerevolutionary", modData);
        }

        // Save hell tower data inside mod namespace
        modData.m_128405_("ambientVariant", ambientVariant);
        modData.m_128405_("ambientLineCount", ambientLineCount);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // After super, the ambient fields are read only when the mod compound exists; otherwise
        // they keep their current values.
        super.m_7378_(tag);

        // Load hell tower data from mod namespace
        if (tag.m_128441_("defensetowerevolutionary")) {
            CompoundTag modData = tag.m_128469_("defensetowerevolutionary");
            this.ambientVariant = modData.m_128451_("ambientVariant");
            this.ambientLineCount = modData.m_128451_("ambientLineCount");
        }
    }

    // Sounds
    protected void playSpawnSound() {
        // On the client the sound is bound to this entity, seeded from this tower's random and
        // played via Minecraft.m_91087_().m_91106_(); on the server m_5496_ is used instead.
        if (m_9236_().f_46443_) {
            EntityBoundSoundInstance sound = new EntityBoundSoundInstance(
                    SoundsRegister.SOUND_HELL_TOWER_APPEAR.get(),
                    this.m_5720_(),
                    1.0F,
                    1.0F,
                    this,
                    random.nextLong()
            );

            Minecraft.m_91087_().m_91106_().m_120367_(sound);
        } else {
            this.m_5496_(
                    SoundsRegister.SOUND_HELL_TOWER_APPEAR.get(),
                    1.0F,
                    1.0F
            );
        }
    }

    protected void playHurtSound() {
        // Server-side only, with pitch jittered between 0.9 and 1.1.
        if (!m_9236_().f_46443_) {
            this.m_5496_(
                    SoundsRegister.SOUND_HELL_TOWER_HURT.get(),
                    1.0F,
                    0.9F + random.nextFloat() * 0.2F
            );
        }
    }

    protected void playAttackSound() {
        // Same server-only pattern and 0.9 to 1.1 pitch as the hurt sound.
        if (!m_9236_().f_46443_) {
            this.m_5496_(
                    SoundsRegister.SOUND_HELL_TOWER_ATTACK.get(),
                    1.0F,
                    0.9F + random.nextFloat() * 0.2F
            );
        }
    }

    /**
     * Server-side only with a fixed pitch of 1.0, as is playDeathSound.
     */
    protected void playKillSound() {
        if (!m_9236_().f_46443_) {
            this.m_5496_(
                    SoundsRegister.SOUND_HELL_TOWER_KILL.get(),
                    1.0F,
                    1.0F
            );
        }
    }

    protected void playDeathSound() {
        if (!m_9236_().f_46443_) {
            this.m_5496_(
                    SoundsRegister.SOUND_HELL_TOWER_DEAD.get(),
                    1.0F,
                    1.0F
            );
        }
    }

    // Getters for animation states
    public int getSpawnAnimationTimeout() {
        return spawnAnimationTimeout;
    }

    public int getDeathAnimationTimeout() {
        return deathAnimationTimeout;
    }

    // Overridable
    public double getEyeCenterYOffset() {
        return EYE_CENTER_Y_OFFSET;
    }

    // Setters
    public void setAmbientVariant(int variant) {
        this.ambientVariant = variant;
    }

    public int getAmbientVariant() {
        return ambientVariant;
    }

    public void setAmbientLineCount(int lineCount) {
        this.ambientLineCount = lineCount;
    }

    public int getAmbientLineCount() {
        return ambientLineCount;
    }
}
