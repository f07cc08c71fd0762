// Stand-in for Minecraft's ModelPart: a posed part with boxes and named children, drawn through a PoseStack.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.builders.CubeListBuilder;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

/**
 * Holds a part's pose, boxes and named children, and draws the tree through a PoseStack into a
 * VertexConsumer. Unlike Minecraft's ModelPart, this stub has no visible or skipDraw flags, so any
 * part with boxes or children is drawn. Rotation and scale are applied only to the pose matrix,
 * and face normals come from that matrix, while Minecraft keeps and uses a separate normal matrix.
 */
public class ModelPart {
    public float x;
    public float y;
    public float z;
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    public float xScale = 1.0F;
    public float yScale = 1.0F;
    public float zScale = 1.0F;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private final PartPose initialPose;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children, PartPose initialPose) {
        this.cubes = cubes;
        this.children = children;
        this.initialPose = initialPose;
        m_233569_();
    }

    public boolean hasChild(String name) {
        return children.containsKey(name);
    }

    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    /** This part, then all its descendants depth first. */
    public Stream<ModelPart> m_171331_() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::m_171331_));
    }

    public void m_233569_() {
        x = initialPose.x();
        y = initialPose.y();
        z = initialPose.z();
        f_104203_ = initialPose.xRot();
        f_104204_ = initialPose.yRot();
        f_104205_ = initialPose.zRot();
        xScale = yScale = zScale = 1.0F;
    }

    public void offsetPos(Vector3f offset) {
        x += offset.x;
        y += offset.y;
        z += offset.z;
    }

    public void offsetRotation(Vector3f offset) {
        f_104203_ += offset.x;
        f_104204_ += offset.y;
        f_104205_ += offset.z;
    }

    public void offsetScale(Vector3f offset) {
        xScale += offset.x;
        yScale += offset.y;
        zScale += offset.z;
    }

    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay,
                          float r, float g, float b, float a) {
        if (cubes.isEmpty() && children.isEmpty()) {
            return;
        }
        poseStack.m_85836_();
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        matrix.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        if (f_104203_ != 0 || f_104204_ != 0 || f_104205_ != 0) {
            matrix.rotateZYX(f_104205_, f_104204_, f_104203_);
        }
        if (xScale != 1 || yScale != 1 || zScale != 1) {
            matrix.scale(xScale, yScale, zScale);
        }
        for (Cube cube : cubes) {
            cube.render(matrix, consumer, light, overlay, r, g, b, a);
        }
        for (ModelPart child : children.values()) {
            child.m_104306_(poseStack, consumer, light, overlay, r, g, b, a);
        }
        poseStack.m_85849_();
    }

    /** A baked box: six faces of four corners, in pixels (1/16 block), with box-unwrapped UVs. */
    public static class Cube {
        // Corner i takes max x when bit 1 is set, max y for bit 2, max z for bit 4.
        private static final int[][] FACE_CORNERS = {
                {5, 4, 0, 1}, {3, 2, 6, 7}, {0, 4, 6, 2}, {1, 0, 2, 3}, {5, 1, 3, 7}, {4, 5, 7, 6}};
        private static final float[][] FACE_NORMALS = {
                {0, -1, 0}, {0, 1, 0}, {-1, 0, 0}, {0, 0, -1}, {1, 0, 0}, {0, 0, 1}};
        private final float[] min;
        private final float[] max;
        private final float[][] uvs;

        public Cube(CubeListBuilder.Box box, int textureWidth, int textureHeight) {
            float grow = box.deformation().grow();
            min = new float[]{box.x() - grow, box.y() - grow, box.z() - grow};
            max = new float[]{box.x() + box.width() + grow, box.y() + box.height() + grow, box.z() + box.depth() + grow};
            float u = box.u(), v = box.v(), w = box.width(), h = box.height(), d = box.depth();
            float[][] pixels = {
                    {u + d + w, v, u + d + w + w, v + d}, {u + d, v, u + d + w, v + d},
                    {u, v + d, u + d, v + d + h}, {u + d, v + d, u + d + w, v + d + h},
                    {u + d + w, v + d, u + d + w + d, v + d + h}, {u + d + w + d, v + d, u + 2 * (d + w), v + d + h}};
            uvs = new float[6][];
            for (int face = 0; face < 6; face++) {
                float[] p = pixels[face];
                uvs[face] = new float[]{p[0] / textureWidth, p[1] / textureHeight, p[2] / textureWidth, p[3] / textureHeight};
            }
        }

        void render(Matrix4f matrix, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
            for (int face = 0; face < 6; face++) {
                float[] n = FACE_NORMALS[face];
                Vector3f normal = matrix.transformDirection(new Vector3f(n[0], n[1], n[2])).normalize();
                float[] uv = uvs[face];
                for (int k = 0; k < 4; k++) {
                    int corner = FACE_CORNERS[face][k];
                    Vector4f pos = matrix.transform(new Vector4f(
                            ((corner & 1) != 0 ? max[0] : min[0]) / 16.0F,
                            ((corner & 2) != 0 ? max[1] : min[1]) / 16.0F,
                            ((corner & 4) != 0 ? max[2] : min[2]) / 16.0F, 1.0F));
                    consumer.m_5954_(pos.x, pos.y, pos.z, r, g, b, a, k == 0 || k == 3 ? uv[2] : uv[0],
                            k < 2 ? uv[1] : uv[3], overlay, light, normal.x, normal.y, normal.z);
                }
            }
        }
    }
}
