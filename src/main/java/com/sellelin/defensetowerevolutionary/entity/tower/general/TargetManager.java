/*
 * Picks and attacks targets for a BaseTower once per tick. Nearby candidates wait in two pools
 * sorted nearest first, and are promoted into comboMap, which holds the targets actually being hit
 * and how many hits each has taken. tick() runs a fixed order: refresh range, target count and
 * cooldown from the tower's attributes; advance per-target timers; drop targets that became
 * invalid; scan for new ones; refill comboMap from counterPool before activePool; then attack
 * every combo target whose timer has reached the cooldown. ticksSinceAttackMap is shared by the
 * attack, expiry and replacement logic, and combo entries without a timer count as ready.
 */
package com.sellelin.defensetowerevolutionary.entity.tower.general;

import com.sellelin.defensetowerevolutionary.regester.ModAttributes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * TargetManager：
 * 1. activePool / counterPool 用于“筛选出的可攻击/拥有仇恨的目标”，容量 = targetsCount
 * 2. comboMap 用于“当前正在攻击的目标”，容量 = targetsCount
 * <p> Cooldown 用于控制每个 target 的攻击频率
 * <p> 所有 addToActive / addToCounter / addToCombo/ addTargetWithReplace 完全单目标
 */
public class TargetManager {
    private final Predicate<LivingEntity> activePredicate;
    private final Predicate<LivingEntity> counterPredicate;
    // activePool / counterPool: 待评估池，不一定马上攻击
    private final List<LivingEntity> activePool = new ArrayList<>();
    private final List<LivingEntity> counterPool = new ArrayList<>();
    /**
     * Maps each target to the hits landed while it stays in combo; insertion sets it to 0 and
     * onAttack adds one per hit.
     */
    private final Map<LivingEntity, Integer> comboMap = new HashMap<>();

    // 记录每个 target 距上次攻击经过的 tick 数
    private final Map<LivingEntity, Integer> ticksSinceAttackMap = new HashMap<>();
    private final BaseTower tower;

    // comboMap 的最大容量 (多少目标能进入连击状态)
    private int targetsCount;

    // 每个 target 的攻击冷却 (tick)
    private int attackCooldown;
    /**
     * Square of the range read from the tower's attribute, compared directly with tower.m_20280_
     * so no square root is taken per target; it stays 0 until the first tick, so candidates added
     * before then are accepted only where m_20280_ is 0 or less.
     */
    private double rangeSq;

    // 构造器: 由外部传入 activePredicate / counterPredicate 来筛选目标
    public TargetManager(BaseTower tower, Predicate<LivingEntity> activePredicate, Predicate<LivingEntity> counterPredicate) {
        this.tower = tower;
        this.activePredicate = activePredicate;
        this.counterPredicate = counterPredicate;
        this.targetsCount = 1;   // 默认只能同时连击 1 个 target
        this.attackCooldown = 20; // 默认每个 target 20 tick 打一次
    }

    // =========== 主tick方法 ===========

    /**
     * 每 tick 调用
     */
    public void tick() {
        // Properties are refreshed first so removal, scanning and attack checks in this tick use
        // the current range, count and cooldown; removeInvalid runs before addToCombo so slots
        // freed this tick are refilled before performAttacks.
        updateProperties();
        incrementAttackTimers();
        removeInvalid(); // ← 先移除
        scanForActiveTargets();
        addToCombo();    // ← 再补充
        performAttacks();
    }

    private void updateProperties() {
        //更新索敌范围
        double range = tower.m_21133_(Attributes.f_22277_);
        this.rangeSq = range * range;

        //更新属性
        int newTargetsCount = (int) tower.m_21133_(ModAttributes.TOWER_TARGET_COUNT.get());
        int newCooldown = (int) tower.m_21133_(ModAttributes.TOWER_ATTACK_COOLDOWN.get());

        this.setTargetsCount(newTargetsCount);  // 自动处理裁剪
        this.setAttackCooldown(newCooldown);    // 同时清理超时未攻击的目标
    }

    private void incrementAttackTimers() {
        // Only targets already in the map advance; combo targets not yet attacked have no entry
        // and stay ready through the default in getAvailableComboTargets.
        for (Map.Entry<LivingEntity, Integer> entry : ticksSinceAttackMap.entrySet()) {
            entry.setValue(entry.getValue() + 1);
        }
    }

    // ========== 属性设置 ==========

    /**
     * 设置主驱容量 (可同时进行连击的 target 数量)
     * 各池及 comboMap 中超出容量的目标会被移除
     */
    public void setTargetsCount(int newCount) {
        this.targetsCount = newCount;
        // 检查各池容量
        trimPool(activePool);
        trimPool(counterPool);
        trimComboPool();
    }

    /**
     * 把多余的 pool 中最远目标删除
     */
    private void trimPool(List<LivingEntity> pool) {
        if (pool.size() <= targetsCount) {
            return;
        }

        // 按距离排序，移除最远的
        pool.sort(Comparator.comparingDouble(tower::m_20280_));
        while (pool.size() > targetsCount) {
            pool.remove(pool.size() - 1); // 移除最远的
        }
    }

    private void trimComboPool() {
        if (comboMap.size() <= targetsCount) {
            return;
        }

        // 获取按攻击数从高到低排序的目标列表
        List<LivingEntity> sorted = new ArrayList<>(comboMap.keySet());
        // Descending by hit count, so removing from the end drops the lowest counts first: with
        // {A:5, B:2, C:0} and targetsCount 2, only C and its timer are removed.
        sorted.sort((a, b) -> Integer.compare(comboMap.get(b), comboMap.get(a)));

        // 删除攻击数低的目标
        int toRemove = comboMap.size() - targetsCount;
        for (int i = 0; i < toRemove; i++) {
            LivingEntity target = sorted.get(sorted.size() - 1 - i);
            comboMap.remove(target);
            ticksSinceAttackMap.remove(target);
        }
    }

    /**
     * 设置每个 target 的攻击冷却
     */
    public void setAttackCooldown(int newCooldown) {
        this.attackCooldown = newCooldown;
        trimAttackCooldown();
    }

    private void trimAttackCooldown() {
        // A non-positive cooldown turns expiry off entirely.
        if (attackCooldown <= 0) {
            return;
        }

        Iterator<Map.Entry<LivingEntity, Integer>> iterator = ticksSinceAttackMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<LivingEntity, Integer> entry = iterator.next();
            LivingEntity target = entry.getKey();
            int timeSinceAttack = entry.getValue();

            // 如果目标超过两个攻击周期未被攻击，移除
            if (timeSinceAttack > (long) attackCooldown * 2) {
                iterator.remove();
                comboMap.remove(target);
            }
        }
    }

    /**
     * 通用添加方法：根据传入的 pool + predicate 来判断
     */
    private void addToPool(LivingEntity target, List<LivingEntity> pool, Predicate<LivingEntity> predicate) {
        if (!isValidTarget(target)) {
            return;
        }
        // Checking both pools and comboMap stops the same entity appearing twice or being promoted
        // into combo a second time.
        if (isInAnyPool(target)) {
            return;
        }
        if (!predicate.test(target)) {
            return;
        }
        if (!isInAttackRange(target)) {
            return;
        }

        pool.add(target);
        // Re-sorting after each add keeps index 0 the nearest, which addToCombo relies on; if the
        // new target is the farthest and the pool overflows, it is the one removed again.
        pool.sort(Comparator.comparingDouble(tower::m_20280_));
        if (pool.size() > targetsCount) {
            pool.remove(pool.size() - 1); // 移除最远
        }
    }

    public void addToActive(LivingEntity target) {
        addToPool(target, activePool, activePredicate);
    }

    public void addToCounter(LivingEntity target) {
        addToPool(target, counterPool, counterPredicate);
    }

    /**
     * 将目标补充进 comboMap 直到满员，优先取 counterPool，其次 activePool
     */
    public void addToCombo() {
        // New combo entries start at 0 hits with no timer, so they are attacked in this same
        // tick's performAttacks. Each pool's head is its nearest entry because removeInvalid
        // re-sorted it earlier in the tick.
        while (comboMap.size() < targetsCount) {
            LivingEntity toAdd = null;

            // 升至 comboMap
            if (!counterPool.isEmpty()) {
                toAdd = counterPool.get(0);
                counterPool.remove(0);
            } else if (!activePool.isEmpty()) {
                toAdd = activePool.get(0);
                activePool.remove(0);
            } else {
                break;
            }

            comboMap.put(toAdd, 0);
        }
    }

    /**
     * Unlike addToPool, this skips the predicates and the range check; removeInvalid drops an
     * out-of-range target on the next tick. The target leaves the pools, so addToCombo cannot pull
     * it again.
     */
    public void addTargetWithReplace(LivingEntity target) {
        if (!isValidTarget(target)) {
            return;
        }

        // 已在 combo 中，不处理
        if (comboMap.containsKey(target)) {
            return;
        }
        activePool.remove(target);
        counterPool.remove(target);

        // 尝试直接加入
        if (comboMap.size() < targetsCount) {
            comboMap.put(target, 0);
            // Starting the timer at attackCooldown makes the target ready on the next
            // performAttacks.
            ticksSinceAttackMap.put(target, attackCooldown);
            return;
        }

        // 找出最应该被替换的目标
        List<LivingEntity> ranked = new ArrayList<>(comboMap.keySet());
        // Fewest hits first, with ties putting the target idle longest first. With {A:3, B:1 idle
        // 5, C:1 idle 12}, C is evicted.
        ranked.sort((a, b) -> {
            int atkCmp = Integer.compare(comboMap.get(a), comboMap.get(b));
            if (atkCmp != 0) {
                return atkCmp;
            }
            return Integer.compare(
                    ticksSinceAttackMap.getOrDefault(b, 0),
                    ticksSinceAttackMap.getOrDefault(a, 0)
            );
        });

        LivingEntity worst = ranked.get(0);

        // 移除最差目标，新目标自动驱逐最差的怪，将新目标放入combo中
        comboMap.remove(worst);
        ticksSinceAttackMap.remove(worst);
        comboMap.put(target, 0);
        ticksSinceAttackMap.put(target, attackCooldown);
    }

    // ============== 公共检查方法 ==============

    private boolean isInAnyPool(LivingEntity entity) {
        return activePool.contains(entity) || counterPool.contains(entity) || comboMap.containsKey(entity);
    }

    public void removeInvalid() {
        activePool.removeIf(e -> !isValidTarget(e) || !isInAttackRange(e));
        counterPool.removeIf(e -> !isValidTarget(e) || !isInAttackRange(e));

        Iterator<Map.Entry<LivingEntity, Integer>> iterator = comboMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<LivingEntity, Integer> entry = iterator.next();
            LivingEntity target = entry.getKey();

            if (!isValidTarget(target) ||
                    !isInAttackRange(target) ||
                    !tower.m_142582_(target)) {
                iterator.remove();
                ticksSinceAttackMap.remove(target);
            }
        }
        // Expiry runs here as well as in setAttackCooldown, so it sees the timers incremented
        // earlier in this tick.
        trimAttackCooldown();

        // 重新排序剩余目标
        activePool.sort(Comparator.comparingDouble(tower::m_20280_));
        counterPool.sort(Comparator.comparingDouble(tower::m_20280_));
    }

    private boolean isInAttackRange(LivingEntity entity) {
        return tower.m_20280_(entity) <= rangeSq;
    }

    private boolean isValidTarget(LivingEntity entity) {
        return entity != null && entity.m_6084_() && !entity.m_7307_(tower);
    }

    // ========== 周期性扫描逻辑 ==========
    private void scanForActiveTargets() {
        Level level = tower.m_9236_();
        double range = Math.sqrt(rangeSq);
        // The query box extends by range along every axis, so its corners reach beyond range;
        // addToPool's isInAttackRange check discards those. Only activePool is filled by scanning,
        // and counterPool grows only through addToCounter.
        AABB aabb = tower.m_20191_().m_82400_(range);
        List<LivingEntity> found = level.m_6443_(
                LivingEntity.class,
                aabb,
                e -> e != tower && activePredicate.test(e)
        );
        for (LivingEntity e : found) {
            this.addToActive(e);
        }
    }

    private List<LivingEntity> getAvailableComboTargets() {
        List<LivingEntity> available = new ArrayList<>();
        for (Map.Entry<LivingEntity, Integer> entry : comboMap.entrySet()) {
            LivingEntity target = entry.getKey();
            // A missing timer counts as ready.
            int ticksSinceAttack = ticksSinceAttackMap.getOrDefault(target, attackCooldown);

            if (ticksSinceAttack >= attackCooldown) {
                available.add(target);
            }
        }
        // The highest hit count is attacked first within the tick.
        available.sort((a, b) -> {
            return Integer.compare(comboMap.get(b), comboMap.get(a));
        });
        return available;
    }

    /**
     * 执行攻击逻辑
     */
    private void performAttacks() {
        List<LivingEntity> availableTargets = this.getAvailableComboTargets();

        for (LivingEntity target : availableTargets) {
            onAttack(target);
        }
    }

    /**
     * 通用攻击逻辑
     */
    private void onAttack(LivingEntity target) {
        tower.m_7327_(target);

        // 更新 combo计数 : 调用攻击后，combo +1, 并重置 ticksSinceAttack
        int combo = comboMap.getOrDefault(target, 0);
        comboMap.put(target, combo + 1);
        // With cooldown 20, a target hit on tick T reaches 20 on tick T+20 and is hit again then,
        // because incrementAttackTimers runs before performAttacks.
        ticksSinceAttackMap.put(target, 0);
    }

    // ============== 公共查询方法 ==============

    /**
     * 获取当前主要目标
     */

    public @Nullable LivingEntity getPrimaryTarget() {
        if (comboMap.isEmpty()) {
            return null;
        }

        LivingEntity primary = null;
        int maxCombo = -1;

        for (Map.Entry<LivingEntity, Integer> entry : comboMap.entrySet()) {
            int combo = entry.getValue();
            // The strict comparison keeps the first of equal counts in HashMap iteration order,
            // which is unspecified.
            if (combo > maxCombo) {
                maxCombo = combo;
                primary = entry.getKey();
            }
        }

        return primary;
    }

    /**
     * 获取目标的连击次数
     */
    public int getComboForTarget(LivingEntity target) {
        return comboMap.getOrDefault(target, 0);
    }

    /**
     * 获取所有目标及其连击次数
     */
    public Map<LivingEntity, Integer> getAllTargetsWithCombo() {
        // The view reflects later changes to comboMap but cannot be used to modify it.
        return Collections.unmodifiableMap(comboMap);  // 返回不可修改的视图
    }

    /**
     * 获取最大连击数
     */
    public int getMaxCombo() {
        // Returns 0 when comboMap is empty.
        int max = 0;
        for (int combo : comboMap.values()) {
            if (combo > max) {
                max = combo;
            }
        }
        return max;
    }

    /**
     * 是否有连击中的目标
     */
    public boolean hasComboTargets() {
        return !comboMap.isEmpty();
    }

    /**
     * 获取 comboMap 当前大小
     */
    public int getComboCount() {
        return comboMap.size();
    }

    // =========== 调试 / 信息查询方法 ==========

    /**
     * 获取 activePool 当前大小
     */
    public int getActiveCount() {
        return activePool.size();
    }

    /**
     * 获取 counterPool 当前大小
     */
    public int getCounterCount() {
        return counterPool.size();
    }

    /**
     * 获取当前最大连击目标数
     */
    public int getTargetsCount() {
        return targetsCount;
    }
}
