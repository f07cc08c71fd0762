/*
 * Holds the state of one beam as BeamManager stores it. The start and end positions and the scale
 * can be changed in place through updatePositions and setScale. The beam type is fixed at
 * construction and decides whether EffectRender draws the beam with BoxBeamRenderer.
 */
package com.sellelin.defensetowerevolutionary.effect;

import net.minecraft.world.phys.Vec3;

public class BeamData {
    private Vec3 startPos;
    private Vec3 endPos;
    private final String beamType;
    private float scale;

    public BeamData(Vec3 startPos, Vec3 endPos, String beamType, float scale) {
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

    public Vec3 getStartPos() {
        return startPos;
    }

    public Vec3 getEndPos() {
        return endPos;
    }

    public String getBeamType() {
        return beamType;
    }

    public float getScale() {
        return scale;
    }
}
