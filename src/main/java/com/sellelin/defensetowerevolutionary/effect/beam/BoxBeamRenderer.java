/*
 * Draws a beam as three nested translucent tubes with a square cross-section running from start to
 * end: red innermost, then orange, then yellow outermost, each widened by the beam's scale.
 * renderBoxBeam builds three perpendicular axes from the beam direction, shifts the pose by minus
 * the camera position, and draws the outer layer first. Each layer computes two squares of corners
 * and emits six quads. Depth writes and face culling are turned off for the draw and set back
 * afterwards.
 */
package com.sellelin.defensetowerevolutionary.effect.beam;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class BoxBeamRenderer {

    // 三个层次的颜色配置（内层到外层）
    private static final float[][] COLORS = {

            {1.0f, 0.0f, 0.0f}, // 第一层 - 红色 (最内层)
            {1.0f, 0.5f, 0.0f}, // 第二层 - 橙色 (中层)
            {1.0f, 1.0f, 0.0f}  // 第三层 - 黄色 (最外层)
    };

    // 三个层次的透明度配置
    private static final float[] ALPHAS = {
            1.0f,  // 第一层透明度（最内层最亮）
            0.6f,  // 第二层透明度（中层稍透明）
            0.3f   // 第三层透明度（最外层更透明）
    };

    // 三个层次的基础大小
    private static final float[] BASE_SIZES = {
            0.1f,  // 第一层大小（最小）
            0.17f,  // 第二层大小（中等）
            0.3f   // 第三层大小（最大）
    };

    public static void renderBoxBeam(PoseStack poseStack, BeamData beam) {
        Vec3 startPos = beam.getStartPos();
        Vec3 endPos = beam.getEndPos();
        float scale = beam.getScale();

        // The vertices are in world coordinates, so the camera position read here is subtracted
        // through the pose below.
        Camera camera = Minecraft.m_91087_().f_91063_.m_109153_();
        Vec3 cameraPos = camera.m_90583_();

        // 计算激光方向和长度
        Vec3 direction = endPos.m_82546_(startPos);
        double length = direction.m_82553_();
        // Beams shorter than 0.01 are skipped because their direction cannot be normalised
        // reliably.
        if (length < 0.01) return;

        direction = direction.m_82541_();

        // 计算两个垂直方向
        Vec3 up = new Vec3(0, 1, 0);
        // Crossing with world up gives a side axis. For a vertical beam the result is near zero:
        // direction (0,1,0) crossed with up is (0,0,0), whose squared length is under 0.001, so
        // the fallback crosses with the x axis instead.
        Vec3 right = direction.m_82537_(up);

        if (right.m_82556_() < 0.001) {
            right = direction.m_82537_(new Vec3(1, 0, 0));
        }
        right = right.m_82541_();

        // Third axis, perpendicular to both the direction and right, giving the second side of the
        // square cross-section.
        Vec3 forward = direction.m_82537_(right).m_82541_();

        setupRenderState();

        // Pushed so the camera translation applies only to this beam; it is popped before
        // returning.
        poseStack.m_85836_();
        poseStack.m_85837_(-cameraPos.f_82479_, -cameraPos.f_82480_, -cameraPos.f_82481_);

        // The outer layer (2) is drawn first and the inner layer (0) last. Depth writes are off,
        // so the last layer drawn shows on top.
        for (int i = 2; i >= 0; i--) {
            renderBeamLayer(poseStack, startPos, endPos, direction, right, forward, scale, i);
        }

        poseStack.m_85849_();
        restoreRenderState();
    }

    /**
     * 渲染单个层次的激光
     */
    private static void renderBeamLayer(PoseStack poseStack, Vec3 start, Vec3 end,
                                        Vec3 direction, Vec3 right, Vec3 forward,
                                        float scale, int layerIndex) {

        // For example, layer 1 with scale 1.5 is 0.255 wide, so its corners sit 0.1275 out along
        // the right and forward axes.
        float baseSize = BASE_SIZES[layerIndex] * scale;
        float halfSize = baseSize / 2.0f;

        // 计算立方体的8个顶点
        Vec3[] startCorners = calculateBoxVertices(start, direction, right, forward, halfSize);
        // renderQuadFace uses only the first four corners of each array: indices below 4 come from
        // the start square, and 4 to 7 map to the end square.
        Vec3[] endCorners = calculateBoxVertices(end, direction, right, forward, halfSize);

        // 获取当前层的颜色和透明度
        float[] color = COLORS[layerIndex];
        float alpha = ALPHAS[layerIndex];
        float red = color[0];
        float green = color[1];
        float blue = color[2];

        // 开始渲染
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();

        // Each layer opens its own buffer, adds four vertices per face, and draws it with the end
        // call below.
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        // 渲染立方体的6个面
        renderQuadFace(buffer, matrix, startCorners, endCorners,
                new int[]{0, 1, 5, 4}, red, green, blue, alpha); // 前面
        renderQuadFace(buffer, matrix, startCorners, endCorners,
                new int[]{1, 2, 6, 5}, red, green, blue, alpha); // 右面
        renderQuadFace(buffer, matrix, startCorners, endCorners,
                new int[]{2, 3, 7, 6}, red, green, blue, alpha); // 后面
        renderQuadFace(buffer, matrix, startCorners, endCorners,
                new int[]{3, 0, 4, 7}, red, green, blue, alpha); // 左面
        renderQuadFace(buffer, matrix, startCorners, endCorners,
                new int[]{4, 5, 6, 7}, red, green, blue, alpha); // 结束面
        renderQuadFace(buffer, matrix, startCorners, endCorners,
                new int[]{0, 3, 2, 1}, red, green, blue, alpha); // 起始面

        // Ends this layer's buffer and draws its 24 vertices.
        tesselator.m_85914_();
    }

    /**
     * 计算立方体的8个顶点
     */
    private static Vec3[] calculateBoxVertices(Vec3 center, Vec3 direction,
                                               Vec3 right, Vec3 forward, float halfSize) {
        Vec3[] vertices = new Vec3[8];

        // 底面4个顶点
        Vec3 rightOffset = right.m_82490_(halfSize);
        Vec3 forwardOffset = forward.m_82490_(halfSize);

        vertices[0] = center.m_82546_(rightOffset).m_82549_(forwardOffset);    // 左前
        vertices[1] = center.m_82549_(rightOffset).m_82549_(forwardOffset);         // 右前
        vertices[2] = center.m_82549_(rightOffset).m_82546_(forwardOffset);    // 右后
        vertices[3] = center.m_82546_(rightOffset).m_82546_(forwardOffset); // 左后

        // 顶面4个顶点（沿方向偏移）
        Vec3 directionOffset = direction.m_82490_(0.001f);
        for (int i = 0; i < 4; i++) {
            vertices[i + 4] = vertices[i].m_82549_(directionOffset);
        }

        return vertices;
    }

    /**
     * 渲染立方体的一个面
     */
    private static void renderQuadFace(BufferBuilder buffer, Matrix4f matrix,
                                       Vec3[] startCorners, Vec3[] endCorners,
                                       int[] vertexIndices,
                                       float r, float g, float b, float alpha) {
        // Vertices are written in the order of the index array. Culling is off, so winding order
        // does not hide any face.
        for (int index : vertexIndices) {
            Vec3 vertex = index < 4 ? startCorners[index] : endCorners[index - 4];
            buffer.m_252986_(matrix, (float)vertex.f_82479_, (float)vertex.f_82480_, (float)vertex.f_82481_)
                    .m_85950_(r, g, b, alpha)
                    .m_5752_();
        }
    }

    private static void setupRenderState() {
        // Depth writes are turned off so that translucent layers do not hide each other. Depth
        // testing is not changed here, but restoreRenderState enables it.
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.setShader(GameRenderer::m_172811_);
    }

    private static void restoreRenderState() {
        // Leaves blending off and culling on afterwards, whatever state was active before the beam
        // was drawn.
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }
}
