// Stand-in for Blaze3D's Tesselator: the shared buffer; each finished batch is kept in DRAWS.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tesselator {
    public record Draw(VertexFormat.Mode mode, VertexFormat format, List<BufferBuilder.Vertex> vertices) {}

    /** Every draw since start or the last clear(), oldest first. */
    public static final List<Draw> DRAWS = Collections.synchronizedList(new ArrayList<>());

    private static final Tesselator INSTANCE = new Tesselator();

    private final BufferBuilder builder = new BufferBuilder();

    public static Tesselator m_85913_() {
        return INSTANCE;
    }

    public BufferBuilder m_85915_() {
        return builder;
    }

    public void m_85914_() {
        DRAWS.add(builder.end());
    }
}
