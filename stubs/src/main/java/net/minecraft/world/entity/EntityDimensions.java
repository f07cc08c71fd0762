// Stand-in for Minecraft's EntityDimensions: an entity's hitbox width and height.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;

public class EntityDimensions {
    public final float f_20377_;
    public final float f_20378_;

    public EntityDimensions(float width, float height) {
        this.f_20377_ = width;
        this.f_20378_ = height;
    }

    public EntityDimensions m_20388_(float factor) {
        return factor == 1.0F ? this : new EntityDimensions(f_20377_ * factor, f_20378_ * factor);
    }

    /** The box standing on (x, y, z), centred on x and z. */
    public AABB m_20384_(double x, double y, double z) {
        double half = f_20377_ / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + f_20378_, z + half);
    }
}
