/*
 * Beam record with two endpoints, a fixed base size, and its own removal flag and countdown. The
 * owner calls tick once per game tick and drops the instance once shouldRemove returns true.
 */
package com.sellelin.defensetowerevolutionary.effect.beam;

import net.minecraft.world.phys.Vec3;

public class BeamInstance {
    private Vec3 startPos;
    private Vec3 endPos;
    private final float baseSize; // 基础大小
    private boolean shouldRemove = false;
    /**
     * -1 means there is no countdown, because tick only counts down while the value is positive.
     */
    private int autoRemoveTimer = -1;

    public BeamInstance(Vec3 startPos, Vec3 endPos, float baseSize) {
        this.startPos = startPos;
        this.endPos = endPos;
        this.baseSize = baseSize;
    }


    /**
     * 设置自动移除时间
     * @param durationTicks 移除前的游戏刻时间
     */
    public void setAutoRemove(int durationTicks) {
        this.autoRemoveTimer = durationTicks;
    }

    /**
     * 标记光束需要被移除
     */
    public void markForRemoval() {
        this.shouldRemove = true;
    }

    /**
     * 更新激光位置
     * @param newStart 新的起始位置
     * @param newEnd 新的结束位置
     */
    public void updatePositions(Vec3 newStart, Vec3 newEnd) {
        this.startPos = newStart;
        this.endPos = newEnd;
    }

    public void tick() {
        // A duration of 3 becomes 2, then 1, then 0 on the third tick, which sets the flag. A
        // duration of 0 or less never triggers removal here, so markForRemoval is then the only
        // way to flag the beam.
        if (autoRemoveTimer > 0) {
            autoRemoveTimer--;
            if (autoRemoveTimer <= 0) {
                this.shouldRemove = true;
            }
        }
    }

    public boolean shouldRemove() {
        return shouldRemove;
    }

    public Vec3 getStartPos() { return startPos; }
    public Vec3 getEndPos() { return endPos; }

    public float getBaseSize() { return baseSize; }
}
