// Stand-in for Minecraft's AnimationState: whether an animation runs and the tick it started on.
package net.minecraft.world.entity;

public class AnimationState {
    private boolean started;
    private int startTick;

    public void m_216982_(int tickCount) {
        if (!started) {
            started = true;
            startTick = tickCount;
        }
    }

    public void m_216973_() {
        started = false;
    }

    public boolean m_216984_() {
        return started;
    }

    /** Seconds since the start tick at the given age (ticks, partial allowed), times the speed. */
    public float getElapsedSeconds(float ageInTicks, float speed) {
        return started ? Math.max(0.0F, ageInTicks - startTick) * speed / 20.0F : 0.0F;
    }
}
