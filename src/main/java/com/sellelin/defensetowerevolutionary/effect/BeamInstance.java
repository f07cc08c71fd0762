/*
 * Tracks one beam's endpoints and fixed base size, together with a removal flag. A caller can set
 * the flag directly or let a countdown set it. tick must be called once per step for the countdown
 * to advance, and once the flag is set nothing in this class resets it.
 */
package com.sellelin.defensetowerevolutionary.effect;

import net.minecraft.world.phys.Vec3;

public class BeamInstance {
    private Vec3 startPos;
    private Vec3 endPos;
    private final float baseSize;
    private boolean shouldRemove = false;
    /**
     * -1 means no countdown, because tick only counts down while this is positive.
     */
    private int autoRemoveTimer = -1;

    public BeamInstance(Vec3 startPos, Vec3 endPos, float baseSize) {
        this.startPos = startPos;
        this.endPos = endPos;
        this.baseSize = baseSize;
    }

    public void setAutoRemove(int durationTicks) {
        this.autoRemoveTimer = durationTicks;
    }

    public void markForRemoval() {
        this.shouldRemove = true;
    }


    public void updatePositions(Vec3 newStart, Vec3 newEnd) {
        this.startPos = newStart;
        this.endPos = newEnd;
    }

    public void tick() {
        // A duration of 3 sets the flag on the third tick. A duration of 0 or below never counts
        // down, so such a beam is only flagged through markForRemoval.
        if (autoRemoveTimer > 0) {
            autoRemoveTimer--;
            if (autoRemoveTimer <= 0) {
                shouldRemove = true;
            }
        }
    }

    public boolean shouldRemove() {
        return shouldRemove;
    }

    public Vec3 getStartPos() {
        return startPos;
    }

    public Vec3 getEndPos() {
        return endPos;
    }

    public float getBaseSize() {
        return baseSize;
    }
}
