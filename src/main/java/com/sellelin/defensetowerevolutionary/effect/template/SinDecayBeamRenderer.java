/*
 * Draws a flat ribbon that swings sideways along the beam from the BeamData start to its end, its
 * swing shrinking exponentially toward the end and its opacity fading with it. renderSinDecayBeam
 * derives the direction and one perpendicular axis, sets render state, shifts the pose stack by
 * the negative camera position and hands off to renderDecayCurve. That method samples the curve
 * and emits a left and right vertex per sample into one triangle strip, using calculateNormal for
 * the width direction at each sample and addVertex for the fading colour.
 */
package com.sellelin.defensetowerevolutionary.effect.template;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.sellelin.defensetowerevolutionary.effect.BeamData;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class SinDecayBeamRenderer {

    // 光束基础参数
    private static final float BASE_AMPLITUDE = 1.0f;     // 基础振幅
    /**
     * Scaled by the beam scale, this is the ribbon's full width; each edge sits half of it away
     * from the curve.
     */
    private static final float BASE_THICKNESS = 0.05f;     // 基础厚度
    /**
     * Used as the exponent factor over t in [0, 1]: e^-4 ≈ 0.018, so at the end point the swing is
     * under 2% of its starting amplitude.
     */
    private static final float DECAY_RATE = 4.0f;         // 振幅衰减速率
    private static final float WAVELENGTH = 2.0f;         // 波长
    private static final int SEGMENTS_PER_BLOCK = 10;     // 每格分割点数

    // 颜色（紫色带透明度）
    private static final float[] COLOR = {0.8f, 0.2f, 0.8f, 0.8f}; // R, G, B, Alpha

    /**
     * Returns before any state change for a near-zero-length beam; otherwise the pose stack is
     * pushed and popped once, leaving it as the caller had it.
     */
    public static void renderSinDecayBeam(PoseStack poseStack, BeamData beam) {
        Vec3 startPos = beam.getStartPos();
        Vec3 endPos = beam.getEndPos();
        float scale = beam.getScale();

        Camera camera = Minecraft.m_91087_().f_91063_.m_109153_();
        Vec3 cameraPos = camera.m_90583_();

        // 计算光束方向
        Vec3 direction = endPos.m_82546_(startPos);
        double totalLength = direction.m_82553_();
        if (totalLength < 0.01) return;

        direction = direction.m_82541_();

        // 计算垂直方向向量
        Vec3 up = new Vec3(0, 1, 0);
        // The wave displaces points along this one axis only.
        Vec3 perpendicular1 = direction.m_82537_(up);
        if (perpendicular1.m_82556_() < 0.001) {
            perpendicular1 = direction.m_82537_(new Vec3(1, 0, 0));
        }
        perpendicular1 = perpendicular1.m_82541_();

        setupRenderState();

        poseStack.m_85836_();
        // Vertices are built in world coordinates; this translation makes them camera-relative.
        poseStack.m_85837_(-cameraPos.f_82479_, -cameraPos.f_82480_, -cameraPos.f_82481_);

        // 使用BufferBuilder绘制连续的曲线
        renderDecayCurve(poseStack, startPos, direction, perpendicular1, totalLength, scale);

        poseStack.m_85849_();

        restoreRenderState();
    }

    private static void renderDecayCurve(PoseStack poseStack, Vec3 startPos, Vec3 direction,
                                         Vec3 perpendicular, double totalLength, float scale) {

        float amplitude = BASE_AMPLITUDE * scale;
        float thickness = BASE_THICKNESS * scale;

        // Example: a 3.05-block beam gives 30 segments, 31 samples and 62 vertices; a 0.05-block
        // beam truncates to 0 and is raised to 2.
        int segments = Math.max(2, (int)(totalLength * SEGMENTS_PER_BLOCK));

        // 开始绘制
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        // In a strip, each new left and right pair forms two triangles with the previous pair, so
        // vertices must alternate left then right in sample order.
        buffer.m_166779_(VertexFormat.Mode.TRIANGLE_STRIP, DefaultVertexFormat.f_85815_);

        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        for (int i = 0; i <= segments; i++) {
            // i runs through segments inclusive, so t reaches exactly 1 and the last sample lands
            // on the end point.
            double t = (double) i / segments;

            // 当前点在光束中线上的位置
            Vec3 centerPos = startPos.m_82549_(direction.m_82490_(t * totalLength));

            // 计算正弦波的衰减值
            double decay = amplitude * Math.exp(-DECAY_RATE * t);
            // Phase is the distance along the beam times 4π, giving two full periods per block: at
            // 0.25 blocks the phase is π.
            double phase = t * totalLength * 2 * Math.PI * 2; // 每格两个周期
            double sinValue = decay * Math.sin(phase);

            // 在垂直方向上偏移
            Vec3 offset = perpendicular.m_82490_(sinValue);
            Vec3 pointPos = centerPos.m_82549_(offset);

            // 计算曲线法线方向（用于构建光带宽度）
            Vec3 normal = calculateNormal(t, direction, perpendicular,
                    totalLength, amplitude, scale);

            // 构建两个顶点（左边和右边）
            Vec3 leftPoint = pointPos.m_82549_(normal.m_82490_(thickness / 2));
            // The two edge points straddle the curve point by half the thickness along normal, in
            // opposite directions.
            Vec3 rightPoint = pointPos.m_82546_(normal.m_82490_(thickness / 2));

            // 添加顶点到缓冲区
            addVertex(buffer, matrix, leftPoint, COLOR, thickness, t);
            addVertex(buffer, matrix, rightPoint, COLOR, thickness, t);
        }

        // Flushes the whole strip as one draw.
        tesselator.m_85914_();
    }

    /**
     * Builds the tangent as direction tilted along perpendicular by the sum of the two slope
     * terms, so a steep part of the wave leans the tangent sideways; the normal is then taken from
     * the tangent and perpendicular and normalized.
     */
    private static Vec3 calculateNormal(double t, Vec3 direction, Vec3 perpendicular,
                                        double totalLength, float amplitude, float scale) {
        // 正弦波的导数
        double phase = t * totalLength * 2 * Math.PI * 2;
        double decay = amplitude * Math.exp(-DECAY_RATE * t);

        // 正弦导数
        double cosValue = decay * Math.cos(phase) * (2 * Math.PI * 2);

        // 衰减导数
        double decayDeriv = -DECAY_RATE * amplitude * Math.exp(-DECAY_RATE * t) * Math.sin(phase);

        // 总导数
        double totalDeriv = cosValue + decayDeriv;

        // 构建切线向量
        Vec3 tangent = direction.m_82549_(perpendicular.m_82490_(totalDeriv));
        tangent = tangent.m_82541_();

        // 计算法线（垂直于切线和垂直方向向量）
        Vec3 normal = tangent.m_82537_(perpendicular).m_82541_();

        return normal;
    }

    private static void addVertex(BufferBuilder buffer, Matrix4f matrix,
                                  Vec3 position, float[] baseColor,
                                  float thickness, double t) {
        // 根据位置调整透明度（越远越透明）
        float alpha = (float)(0.8f - t * 0.4f); // 从0.8逐渐变化到0.4

        // 根据衰减进一步降低透明度（越远越淡）
        float widthFactor = (float)Math.exp(-DECAY_RATE * t);
        // Example: t = 0 gives 0.8 × 1.0 = 0.8; t = 0.5 gives 0.6 × 0.568 ≈ 0.34; t = 1 gives 0.4
        // × 0.509 ≈ 0.20.
        float finalAlpha = alpha * (0.5f + 0.5f * widthFactor);

        buffer.m_252986_(matrix, (float) position.f_82479_, (float) position.f_82480_, (float) position.f_82481_)
                .m_85950_(baseColor[0], baseColor[1], baseColor[2], finalAlpha)
                .m_5752_();
    }

    private static void setupRenderState() {
        // Depth writes are off so the translucent ribbon does not hide what lies behind it, and
        // culling is off so it shows from both sides.
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.setShader(GameRenderer::m_172811_);
    }

    private static void restoreRenderState() {
        // The shader set during setup is not reset; only depth writes, culling and blending are
        // put back.
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }
}
