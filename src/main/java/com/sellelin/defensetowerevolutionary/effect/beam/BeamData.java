/*
 * Mutable description of one beam: its two endpoints, a fixed effect type and a width scale.
 * BeamManager keeps these by id and updates position and scale in place, and the renderer reads
 * them every frame to draw the beam.
 */
package com.sellelin.defensetowerevolutionary.effect.beam;

import com.sellelin.defensetowerevolutionary.effect.particle.TowerEffectType;

import net.minecraft.world.phys.Vec3;

public class BeamData {
    private Vec3 startPos;
    private Vec3 endPos;
    private final TowerEffectType beamType;
    /**
     * Multiplies each layer's base width in BoxBeamRenderer. A value of 1.0 draws the layers at
     * their listed sizes.
     */
    private float scale; // 缩放参数

    public BeamData(Vec3 startPos, Vec3 endPos, TowerEffectType beamType, float scale) {
        this.startPos = startPos;
        this.endPos = endPos;
        this.beamType = beamType;
        this.scale = scale;
    }

    public void updatePositions(Vec3 newStart, Vec3 newEnd) {
        this.startPos = newStart;
        this.endPos = newEnd;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public Vec3 getStartPos() { return startPos; }
    public Vec3 getEndPos() { return endPos; }
    public TowerEffectType getBeamType() { return beamType; }
    public float getScale() { return scale; }
}
