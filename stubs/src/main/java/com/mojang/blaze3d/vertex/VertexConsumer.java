// Stand-in for Blaze3D's VertexConsumer: takes vertices element by element.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public interface VertexConsumer {
    VertexConsumer vertex(double x, double y, double z);

    VertexConsumer m_85950_(float r, float g, float b, float a);

    void m_5752_();

    /** Position after the matrix. */
    default VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        Vector4f v = matrix.transform(new Vector4f(x, y, z, 1.0F));
        return vertex(v.x, v.y, v.z);
    }

    /** A whole vertex in one call; this stand-in keeps its position and colour. */
    default void m_5954_(float x, float y, float z, float r, float g, float b, float a, float u, float v,
                         int overlay, int light, float nx, float ny, float nz) {
        vertex(x, y, z).m_85950_(r, g, b, a).m_5752_();
    }
}
