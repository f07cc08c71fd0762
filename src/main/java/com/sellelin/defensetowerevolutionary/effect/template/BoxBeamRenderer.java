/*
 * Draws a straight beam from the BeamData start to its end as three nested, see-through square
 * prisms coloured red, orange and yellow, sized by the beam's scale. renderBoxBeam builds a frame
 * of three axes from the beam direction, switches render state, shifts the pose stack by the
 * negative camera position, then calls renderBeamLayer once per layer from outer to inner. Each
 * layer computes corner points around both ends with calculateBoxVertices and emits six quads
 * through renderQuadFace in its own batch. setupRenderState and restoreRenderState must stay
 * paired around the drawing.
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

public class BoxBeamRenderer {

    // 三层颜色：红色、橙色、黄色
    private static final float[][] COLORS = {
            {1.0f, 0.0f, 0.0f},  // 内层：红色
            {1.0f, 0.5f, 0.0f},  // 中层：橙色
            {1.0f, 1.0f, 0.0f}   // 外层：黄色
    };

    // 透明度：内层最不透明，向外层透明度递减
    private static final float[] ALPHAS = {1.0f, 0.6f, 0.3f};

    // 基础尺寸（会被scale放大）
    private static final float[] BASE_SIZES = {0.1f, 0.17f, 0.3f};

    /**
     * The pose stack is pushed and popped exactly once, so it returns to the caller at the depth
     * it came in.
     */
    public static void renderBoxBeam(PoseStack poseStack, BeamData beam) {
        Vec3 startPos = beam.getStartPos();
        Vec3 endPos = beam.getEndPos();
        float scale = beam.getScale();

        Camera camera = Minecraft.m_91087_().f_91063_.m_109153_();
        Vec3 cameraPos = camera.m_90583_();

        // 计算光束方向
        Vec3 direction = endPos.m_82546_(startPos);
        double distance = direction.m_82553_();
        // This return comes before any render state or pose stack change, so a near-zero-length
        // beam leaves everything untouched.
        if (distance < 0.01) return;

        direction = direction.m_82541_();

        // 计算垂直向量（用于构建正方形横截面）
        Vec3 up = new Vec3(0, 1, 0);
        // right and upVec span the plane of the square cross-section that is placed at each end of
        // the beam.
        Vec3 right = direction.m_82537_(up);
        if (right.m_82556_() < 0.001) {
            // 如果方向几乎平行于up，使用另一个参考向量
            right = direction.m_82537_(new Vec3(1, 0, 0));
        }
        // Normalized so that halfSize in calculateBoxVertices is a real distance in blocks.
        right = right.m_82541_();

        // 计算up向量（垂直于direction和right）
        Vec3 upVec = direction.m_82537_(right).m_82541_();

        // 设置渲染状态
        setupRenderState();

        poseStack.m_85836_();
        // Vertices are given in world coordinates; this translation makes them camera-relative,
        // and the matrix read in renderBeamLayer carries it.
        poseStack.m_85837_(-cameraPos.f_82479_, -cameraPos.f_82480_, -cameraPos.f_82481_);

        // 从外层到内层渲染三个正方体
        for (int i = 2; i >= 0; i--) {
            renderBeamLayer(poseStack, startPos, endPos, direction, right, upVec, scale, i);
        }

        poseStack.m_85849_();

        restoreRenderState();
    }

    private static void renderBeamLayer(PoseStack poseStack, Vec3 start, Vec3 end,
                                        Vec3 dir, Vec3 right, Vec3 up,
                                        float scale, int layerIndex) {

        // Example: layer 1 at scale 1.5 gives 0.17 × 1.5 = 0.255 per side and a halfSize of
        // 0.1275.
        float layerSize = BASE_SIZES[layerIndex] * scale;
        float halfSize = layerSize / 2.0f;

        // 计算正方体的八个顶点（在起点）
        Vec3[] startVertices = calculateBoxVertices(start, dir, right, up, halfSize);

        // 计算正方体的八个顶点（在终点）
        Vec3[] endVertices = calculateBoxVertices(end, dir, right, up, halfSize);

        // 获取颜色
        float[] color = COLORS[layerIndex];
        float alpha = ALPHAS[layerIndex];
        float r = color[0];
        float g = color[1];
        float b = color[2];

        // 渲染正方体的六个面
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        // Each layer opens its own QUADS batch and flushes it at the end of this method, so layers
        // are drawn one after another.
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        // Read after the camera translation, so every vertex below is shifted by it.
        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        // 渲染六个面
        // 上面
        renderQuadFace(buffer, matrix, startVertices, endVertices,
                new int[]{0, 1, 5, 4}, // 四个顶点的索引
                r, g, b, alpha);

        // 右面
        renderQuadFace(buffer, matrix, startVertices, endVertices,
                new int[]{1, 2, 6, 5},
                r, g, b, alpha);

        // 下面
        renderQuadFace(buffer, matrix, startVertices, endVertices,
                new int[]{2, 3, 7, 6},
                r, g, b, alpha);

        // 左面
        renderQuadFace(buffer, matrix, startVertices, endVertices,
                new int[]{3, 0, 4, 7},
                r, g, b, alpha);

        // 末端面 (end面)
        renderQuadFace(buffer, matrix, startVertices, endVertices,
                new int[]{4, 5, 6, 7},
                r, g, b, alpha);

        // 起始面 (start面)
        renderQuadFace(buffer, matrix, startVertices, endVertices,
                new int[]{0, 3, 2, 1},
                r, g, b, alpha);

        // Flushes the six faces of this layer before the next layer reuses the same tesselator.
        tesselator.m_85914_();
    }

    // 计算正方体的八个顶点
    private static Vec3[] calculateBoxVertices(Vec3 center, Vec3 dir, Vec3 right, Vec3 up, float halfSize) {
        Vec3[] vertices = new Vec3[8];

        // 四个角点（底面）
        Vec3 rightOffset = right.m_82490_(halfSize);
        Vec3 upOffset = up.m_82490_(halfSize);

        // Corners lie at ±halfSize along right and up from center; with halfSize 0.05, corner 1 is
        // center + 0.05·right + 0.05·up.
        vertices[0] = center.m_82546_(rightOffset).m_82549_(upOffset);  // 左上
        vertices[1] = center.m_82549_(rightOffset).m_82549_(upOffset);       // 右上
        vertices[2] = center.m_82549_(rightOffset).m_82546_(upOffset);  // 右下
        vertices[3] = center.m_82546_(rightOffset).m_82546_(upOffset); // 左下

        // 四个角点（顶面，沿着方向偏移一点点）
        float epsilon = 0.001f;
        Vec3 depthOffset = dir.m_82490_(epsilon);

        for (int i = 0; i < 4; i++) {
            vertices[i + 4] = vertices[i].m_82549_(depthOffset);
        }

        return vertices;
    }

    /**
     * Indices 0-3 pick corners at the start and 4-7 the same corners at the end, so {1, 2, 6, 5}
     * joins start edge 1-2 to end edge 1-2 as one side face; four vertices make one quad.
     */
    private static void renderQuadFace(BufferBuilder buffer, Matrix4f matrix,
                                       Vec3[] startVerts, Vec3[] endVerts,
                                       int[] vertexIndices, // 四个顶点的索引（0-3:start, 4-7:end）
                                       float r, float g, float b, float alpha) {
        for (int i : vertexIndices) {
            Vec3 vertex;
            if (i < 4) {
                vertex = startVerts[i];
            } else {
                vertex = endVerts[i - 4];
            }
            buffer.m_252986_(matrix, (float) vertex.f_82479_, (float) vertex.f_82480_, (float) vertex.f_82481_)
                    .m_85950_(r, g, b, alpha)
                    .m_5752_();
        }
    }

    private static void setupRenderState() {
        // Depth writes are off so overlapping translucent layers do not hide each other, and
        // culling is off so faces show whatever their winding or viewing side.
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.setShader(GameRenderer::m_172811_);
    }

    private static void restoreRenderState() {
        // The shader set during setup is not reset here; only depth writes, culling and blending
        // are put back.
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }
}
