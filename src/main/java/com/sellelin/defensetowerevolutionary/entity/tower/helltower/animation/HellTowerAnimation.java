/*
 * Defines five animation clips for a tower model as static final AnimationDefinition constants: a
 * short loop on the eyeball and orbit parts, a stepped build-up on "core", two observe poses, a
 * long appear sequence and a death sequence. Each clip is assembled once, when the class
 * initializes, by a chain on AnimationDefinition.Builder. m_232275_ starts the chain, each
 * m_232279_ adds an AnimationChannel for one named part, and m_232282_ ends it. Every keyframe in
 * the file uses the same interpolation, f_232229_. Part names are plain strings that nothing here
 * checks, and the class has no methods or mutable state.
 */
package com.sellelin.defensetowerevolutionary.entity.tower.helltower.animation;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * Has no constructor or instance members, so it is used only through its static fields. Across the
 * file, target f_232252_ always takes vectors from m_253004_, f_232250_ from m_253126_, and
 * f_232251_ from m_253186_. Keeping that pairing when adding a channel matches every existing one.
 * Keyframe times grow within each channel, and no clip has a keyframe later than its m_232275_
 * argument.
 */
public class HellTowerAnimation {

    /**
     * The m_232275_ argument, 0.25, equals the time of the last orbit keyframe, so each orbit
     * channel ends on the zero vector it starts from. The eyeball vector goes from (1,1,1), to y
     * 0.75 at 0.0625, to z 0.4 at 0.125, and back to (1,1,1) at 0.1875, before the clip ends. The
     * right orbits reach z -1 and -2 at 0.125 and the left orbits reach +1 and +2. The _2 parts
     * therefore move twice as far as the _1 parts, with opposite signs on each side.
     */
    public static final AnimationDefinition HELL_TOWER_WAIT = AnimationDefinition.Builder.m_232275_(0.25f)
            .m_232279_("eyeball", new AnimationChannel(AnimationChannel.Targets.f_232252_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.0625f, KeyframeAnimations.m_253004_(1.0D, 0.75D, 1.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.125f, KeyframeAnimations.m_253004_(1.0D, 0.75D, 0.4f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.1875f, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("right_orbit_1", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, 0.0f, +0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.125f, KeyframeAnimations.m_253126_(0.0f, 0.0f, -1.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.25f, KeyframeAnimations.m_253126_(0.0f, 0.0f, +0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("right_orbit_2", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, 0.0f, +0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.125f, KeyframeAnimations.m_253126_(0.0f, 0.0f, -2.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.25f, KeyframeAnimations.m_253126_(0.0f, 0.0f, +0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("left_orbit_1", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, 0.0f, +0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.125f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 1.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.25f, KeyframeAnimations.m_253126_(0.0f, 0.0f, +0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("left_orbit_2", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, 0.0f, +0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.125f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 2.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.25f, KeyframeAnimations.m_253126_(0.0f, 0.0f, +0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232282_();

    /**
     * Keyframes placed 0.001 apart turn each change into a step. For example, z holds at 1.0 until
     * 2.249 and is 1.3 at 2.250, so the change happens within one thousandth of the time instead
     * of ramping across the 2.25-long hold. The steps come every 2.25, which is 9/4: 1.3 at 2.25,
     * 1.4 at 4.5, 1.7 with y 1.1 at 6.75, and 2.5 at 9, the m_232275_ argument. Dropping a .x49
     * keyframe would turn that step into a ramp from the previous value.
     */
    public static final AnimationDefinition HELL_TOWER_ATTACK = AnimationDefinition.Builder.m_232275_(9f)
            .m_232279_("core", new AnimationChannel(AnimationChannel.Targets.f_232252_,
                    new Keyframe(0f, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.249f, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.250f, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.3f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(4.499f, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.3f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(4.500f, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.4f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(6.749f, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.4f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(6.75f, KeyframeAnimations.m_253004_(1.0D, 1.1f, 1.7f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(8.999f, KeyframeAnimations.m_253004_(1.0D, 1.1f, 1.7f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(9f, KeyframeAnimations.m_253004_(1.0D, 1.1f, 2.5D), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232282_();

    /**
     * Each moving channel ramps from zero to its target over 0.25, holds it from 0.25 to 0.75, and
     * returns to zero at 1.0, the m_232275_ argument. For example, "core" reaches (0,-2,+2), and
     * both under orbits reach y +2. The two over-orbit channels have only two zero keyframes, at 0
     * and 1.0, so they stay at zero for the whole clip.
     */
    public static final AnimationDefinition HELL_TOWER_OBSERVE_UNDER_AND_LEFT = AnimationDefinition.Builder.m_232275_(1f)
            .m_232279_("core", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.25f, KeyframeAnimations.m_253126_(0.0f, -2.0f, +2.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.75f, KeyframeAnimations.m_253126_(0.0f, -2.0f, +2.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.0f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("right_under_orbit", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, 0.0f, +0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.25f, KeyframeAnimations.m_253126_(0.0f, 2.0f, +0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.75f, KeyframeAnimations.m_253126_(0.0f, 2.0f, +0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.0f, KeyframeAnimations.m_253126_(0.0f, 0.0f, +0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("right_over_orbit", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, 0.0f, +0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.0f, KeyframeAnimations.m_253126_(0.0f, 0.0f, +0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("left_under_orbit", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, 0.0f, +0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.25f, KeyframeAnimations.m_253126_(0.0f, 2.0f, +0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.75f, KeyframeAnimations.m_253126_(0.0f, 2.0f, +0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.0f, KeyframeAnimations.m_253126_(0.0f, 0.0f, +0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("left_over_orbit", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, 0.0f, +0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.0f, KeyframeAnimations.m_253126_(0.0f, 0.0f, +0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232282_();

    /**
     * Uses the same 0.25 ramp, hold to 0.75 and return at 1.0 as
     * HELL_TOWER_OBSERVE_UNDER_AND_LEFT. Here "core" reaches (0,2,-2), with both signs reversed,
     * and the over orbits, not the under orbits, move to y -2. right_orbit_2 has only two zero
     * keyframes, so it stays at zero throughout. The set of parts also differs from the left clip:
     * right_orbit_2 appears instead of the under orbits.
     */
    public static final AnimationDefinition HELL_TOWER_OBSERVE_UNDER_AND_RIGHT = AnimationDefinition.Builder.m_232275_(1f)
            .m_232279_("core", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.25f, KeyframeAnimations.m_253126_(0.0f, 2.0f, -2.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.75f, KeyframeAnimations.m_253126_(0.0f, 2.0f, -2.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.0f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("right_orbit_2", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, 0.0f, +0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.0f, KeyframeAnimations.m_253126_(0.0f, 0.0f, +0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("right_over_orbit", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, 0.0f, +0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.25f, KeyframeAnimations.m_253126_(0.0f, -2.0f, +0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.75f, KeyframeAnimations.m_253126_(0.0f, -2.0f, +0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.0f, KeyframeAnimations.m_253126_(0.0f, 0.0f, +0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("left_over_orbit", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, 0.0f, +0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.25f, KeyframeAnimations.m_253126_(0.0f, -2.0f, +0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.75f, KeyframeAnimations.m_253126_(0.0f, -2.0f, +0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.0f, KeyframeAnimations.m_253126_(0.0f, 0.0f, +0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232282_();

    /**
     * The latest keyframes fall at 4.75, matching the m_232275_ argument. At that time the four
     * orbit vectors, held from 0.75, return to the zero values that HELL_TOWER_WAIT starts from.
     * Pairs at 2.749/2.75 and 3.749/3.75 make a step only where their values differ, as in the
     * orbit y of 1.4 then 1.1 at 2.75. Equal pairs, such as those on the orbit channels, change
     * nothing. The magma parts rise from y values between -2 and -44 to zero, finishing between
     * 0.125 and 0.625. magma_3's m_253186_ y changes by 1080 over 3.5, about 308.6 per unit.
     * magma_8 runs from -1080 back to 0, the reverse of magma_7.
     */
    public static final AnimationDefinition HELL_TOWER_APPEAR = AnimationDefinition.Builder.m_232275_(4.75f)
            .m_232279_("pillar", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, -1f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.75f, KeyframeAnimations.m_253126_(0.0f, 0.5f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2f, KeyframeAnimations.m_253126_(0.0f, 0.5f, 0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("pillar", new AnimationChannel(AnimationChannel.Targets.f_232252_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253004_(0.3f, 0.1f, 0.3f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.75f, KeyframeAnimations.m_253004_(1D, 0.1f, 1D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2f, KeyframeAnimations.m_253004_(1D, 1D, 1D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(4.75f, KeyframeAnimations.m_253004_(1D, 1D, 1D), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("eye", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                    new Keyframe(0.75f, KeyframeAnimations.m_253186_(0.0f, 90.0f, 90.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.75f, KeyframeAnimations.m_253186_(0.0f, 90.0f, 90.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.25f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 90.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.75f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("eye", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, -66.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.0833f, KeyframeAnimations.m_253126_(0.0f, -59.56f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.125f, KeyframeAnimations.m_253126_(0.0f, -57.46f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.25f, KeyframeAnimations.m_253126_(0.0f, -39.17f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.375f, KeyframeAnimations.m_253126_(0.0f, -25.88f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.5f, KeyframeAnimations.m_253126_(0.0f, -23.92f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.75f, KeyframeAnimations.m_253126_(0.0f, -24.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.75f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(4.75f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("eye", new AnimationChannel(AnimationChannel.Targets.f_232252_,
                    new Keyframe(2.75f, KeyframeAnimations.m_253004_(1D, 1D, 1D), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("eyeball", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.75f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("eyeball", new AnimationChannel(AnimationChannel.Targets.f_232252_,
                    new Keyframe(0.75f, KeyframeAnimations.m_253004_(1D, 1D, 0.5D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(3.749f, KeyframeAnimations.m_253004_(1D, 1D, 0.5D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(3.75f, KeyframeAnimations.m_253004_(1D, 1D, 0.5D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(4.75f, KeyframeAnimations.m_253004_(1D, 1.2f, 1D), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("orbit", new AnimationChannel(AnimationChannel.Targets.f_232252_,
                    new Keyframe(0.75f, KeyframeAnimations.m_253004_(1D, 1.4f, 1D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.749f, KeyframeAnimations.m_253004_(1D, 1.4f, 1D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.75f, KeyframeAnimations.m_253004_(1D, 1.1f, 1D), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("right_orbit_1", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.75f, KeyframeAnimations.m_253126_(0.0f, 0.0f, -1.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(3.749f, KeyframeAnimations.m_253126_(0.0f, 0.0f, -1.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(3.75f, KeyframeAnimations.m_253126_(0.0f, 0.0f, -1.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(4.75f, KeyframeAnimations.m_253126_(0.0f, 0.0f, +0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("right_orbit_2", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.75f, KeyframeAnimations.m_253126_(0.0f, 0.0f, -2.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(3.749f, KeyframeAnimations.m_253126_(0.0f, 0.0f, -2.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(3.75f, KeyframeAnimations.m_253126_(0.0f, 0.0f, -2.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(4.75f, KeyframeAnimations.m_253126_(0.0f, 0.0f, +0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("left_orbit_1", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.75f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 1.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(3.749f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 1.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(3.75f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 1.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(4.75f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("left_orbit_2", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.75f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 2.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(3.749f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 2.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(3.75f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 2.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(4.75f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("frame_part_2", new AnimationChannel(AnimationChannel.Targets.f_232252_,
                    new Keyframe(0.75f, KeyframeAnimations.m_253004_(0.2f, 0.7f, 0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.749f, KeyframeAnimations.m_253004_(0.2f, 0.7f, 0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.75f, KeyframeAnimations.m_253004_(0.2f, 1.1f, 0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(3.5f, KeyframeAnimations.m_253004_(0.9f, 1D, 1D), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("frame_part_3", new AnimationChannel(AnimationChannel.Targets.f_232252_,
                    new Keyframe(0.75f, KeyframeAnimations.m_253004_(1D, 1D, 0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.749f, KeyframeAnimations.m_253004_(1D, 1D, 0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.75f, KeyframeAnimations.m_253004_(1D, 1D, 0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(3.25f, KeyframeAnimations.m_253004_(1D, 1D, 1D), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("magma_2", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, -2.0f, +0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.125f, KeyframeAnimations.m_253126_(0.0f, 0.0f, +0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("magma_3", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                    new Keyframe(0.25f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(3.75f, KeyframeAnimations.m_253186_(0.0f, -1080f, 0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("magma_3", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, -23.0f, +0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.125f, KeyframeAnimations.m_253126_(0.0f, -21.0f, +0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.25f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("magma_4", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, -36.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.125f, KeyframeAnimations.m_253126_(0.0f, -34.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.25f, KeyframeAnimations.m_253126_(0.0f, -13.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.375f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("magma_5", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, -35.0f, +0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.125f, KeyframeAnimations.m_253126_(0.0f, -33.0f, +0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.25f, KeyframeAnimations.m_253126_(0.0f, -12.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.375f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("magma_6", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, -35.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.125f, KeyframeAnimations.m_253126_(0.0f, -33.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.25f, KeyframeAnimations.m_253126_(0.0f, -12.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.375f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("magma_7", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                    new Keyframe(0.625f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(3.75f, KeyframeAnimations.m_253186_(0.0f, -1080f, 0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("magma_7", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, -40.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.125f, KeyframeAnimations.m_253126_(0.0f, -38.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.25f, KeyframeAnimations.m_253126_(0.0f, -17.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.375f, KeyframeAnimations.m_253126_(0.0f, -5.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.5f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("magma_8", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                    new Keyframe(0.625f, KeyframeAnimations.m_253186_(0.0f, -1080f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(3.75f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("magma_8", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, -44.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.125f, KeyframeAnimations.m_253126_(0.0f, -41.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.25f, KeyframeAnimations.m_253126_(0.0f, -20.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.375f, KeyframeAnimations.m_253126_(0.0f, -8.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.5f, KeyframeAnimations.m_253126_(0.0f, -3.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.625f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("magma_9", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                    new Keyframe(0.375f, KeyframeAnimations.m_253186_(0.0f, -240.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.5f, KeyframeAnimations.m_253186_(0.0f, -360.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("magma_9", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, -35.0f, +0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.125f, KeyframeAnimations.m_253126_(0.0f, -33.0f, +0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.25f, KeyframeAnimations.m_253126_(0.0f, -12.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.375f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("magma_9_part_1", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253126_(+0.0f, 0.0f, 4.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.375f, KeyframeAnimations.m_253126_(+0.0f, 0.0f, 4.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.5f, KeyframeAnimations.m_253126_(+0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("magma_9_part_2", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253126_(-3.25f, 0.0f, -1.75f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.375f, KeyframeAnimations.m_253126_(-3.25f, 0.0f, -1.75f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.5f, KeyframeAnimations.m_253126_(+0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("magma_9_part_3", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253126_(+4.5f, 0.0f, -1.75f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.375f, KeyframeAnimations.m_253126_(+4.5f, 0.0f, -1.75f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.5f, KeyframeAnimations.m_253126_(+0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("base_2", new AnimationChannel(AnimationChannel.Targets.f_232252_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253004_(1D, 0.3f, 1D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.0f, KeyframeAnimations.m_253004_(1D, 1D, 1D), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("frame_part_4", new AnimationChannel(AnimationChannel.Targets.f_232252_,
                    new Keyframe(0.75f, KeyframeAnimations.m_253004_(1D, 1D, 0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.749f, KeyframeAnimations.m_253004_(1D, 1D, 0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(2.75f, KeyframeAnimations.m_253004_(1D, 1D, 0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(3.25f, KeyframeAnimations.m_253004_(1D, 1D, 1D), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("magma_10", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, -43.0f, +0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.125f, KeyframeAnimations.m_253126_(0.0f, -41.0f, +0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.25f, KeyframeAnimations.m_253126_(0.0f, -20.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.375f, KeyframeAnimations.m_253126_(0.0f, -9.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.5f, KeyframeAnimations.m_253126_(0.0f, -3.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.625f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232282_();

    /**
     * The "TheTowerofHell" vector holds (1,1,1) until 1.0 and reaches zero at 1.5, the m_232275_
     * argument, so that change takes only the last 0.5. By 0.75 "eye" reaches (0,-90,90) through
     * m_253186_ and y -19 through m_253126_, and "eyeball" reaches x 5. frame_part_3 has only zero
     * keyframes, so it stays at zero, and base_2 has a single (1,1,1) keyframe. frame_part_4's
     * m_253004_ vector reaches zero at 0.0833, long before its m_253126_ x of 2 is reached at
     * 0.75.
     */
    public static final AnimationDefinition HELL_TOWER_DEAD = AnimationDefinition.Builder.m_232275_(1.5f)
            .m_232279_("TheTowerofHell", new AnimationChannel(AnimationChannel.Targets.f_232252_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.0f, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.5f, KeyframeAnimations.m_253004_(0D, 0D, 0D), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("eye", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253186_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.75f, KeyframeAnimations.m_253186_(0.0f, -90.0f, 90.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("eye", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.75f, KeyframeAnimations.m_253126_(0.0f, -19.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("eyeball", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.75f, KeyframeAnimations.m_253126_(5.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("frame_part_3", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.75f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("base_2", new AnimationChannel(AnimationChannel.Targets.f_232252_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253004_(1D, 1D, 1D), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("frame_part_4", new AnimationChannel(AnimationChannel.Targets.f_232250_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253126_(0.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.75f, KeyframeAnimations.m_253126_(2.0f, 0.0f, 0.0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("frame_part_4", new AnimationChannel(AnimationChannel.Targets.f_232252_,
                    new Keyframe(0.0f, KeyframeAnimations.m_253004_(1D, 1D, 1D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.0833f, KeyframeAnimations.m_253004_(0D, 0D, 0D), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232282_();

}
