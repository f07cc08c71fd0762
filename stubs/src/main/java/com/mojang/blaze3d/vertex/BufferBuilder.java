// Stand-in for Blaze3D's BufferBuilder: collects the vertices of one batch in a list.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    public record Vertex(float x, float y, float z, float r, float g, float b, float a) {}

    private VertexFormat.Mode mode;
    private VertexFormat format;
    private List<Vertex> vertices = new ArrayList<>();
    private float x, y, z;
    /**
     * Colour starts white, and the last colour and position carry over to later vertices until set
     * again; Blaze3D's BufferBuilder writes each vertex's own elements into its buffer instead.
     */
    private float r = 1.0F, g = 1.0F, b = 1.0F, a = 1.0F;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (this.mode != null) {
            throw new IllegalStateException("Already building!");
        }
        this.mode = mode;
        this.format = format;
        this.vertices = new ArrayList<>();
    }

    @Override
    public VertexConsumer vertex(double x, double y, double z) {
        ensureBuilding();
        this.x = (float) x;
        this.y = (float) y;
        this.z = (float) z;
        return this;
    }

    @Override
    public VertexConsumer m_85950_(float r, float g, float b, float a) {
        ensureBuilding();
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
        return this;
    }

    @Override
    public void m_5752_() {
        ensureBuilding();
        vertices.add(new Vertex(x, y, z, r, g, b, a));
    }

    /** The vertices of the batch being built. */
    public List<Vertex> vertices() {
        return List.copyOf(vertices);
    }

    /** Finishes the batch and hands it over as a draw. */
    public Tesselator.Draw end() {
        ensureBuilding();
        Tesselator.Draw draw = new Tesselator.Draw(mode, format, List.copyOf(vertices));
        mode = null;
        format = null;
        vertices = new ArrayList<>();
        return draw;
    }

    private void ensureBuilding() {
        if (mode == null) {
            throw new IllegalStateException("Not building!");
        }
    }
}
