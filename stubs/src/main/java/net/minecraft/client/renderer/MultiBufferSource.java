// Stand-in for Minecraft's MultiBufferSource: one recording buffer per texture, readable afterwards.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import net.minecraft.resources.ResourceLocation;

public class MultiBufferSource {
    /** Texture to the buffer holding every vertex drawn with it; read with vertices(). */
    public final Map<ResourceLocation, BufferBuilder> buffers = new LinkedHashMap<>();

    public BufferBuilder getBuffer(ResourceLocation texture) {
        return buffers.computeIfAbsent(texture, key -> {
            BufferBuilder buffer = new BufferBuilder();
            buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.NEW_ENTITY);
            return buffer;
        });
    }
}
