// Stand-in for Minecraft's HitResult: where a ray-cast ended and what it hit.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 f_82445_;

    protected HitResult(Vec3 location) {
        this.f_82445_ = location;
    }

    public enum Type {
        MISS,
        BLOCK
    }
}
