// Stand-in for Minecraft's KeyframeAnimations: keyframe value helpers and applying a definition at a time.
package net.minecraft.client.animation;

import net.minecraft.client.model.HierarchicalModel;

import org.joml.Vector3f;

public class KeyframeAnimations {
    public static Vector3f m_253126_(float x, float y, float z) {
        return new Vector3f(x, -y, z);
    }

    public static Vector3f m_253186_(float x, float y, float z) {
        return new Vector3f((float) Math.toRadians(x), (float) Math.toRadians(y), (float) Math.toRadians(z));
    }

    public static Vector3f m_253004_(double x, double y, double z) {
        return new Vector3f((float) (x - 1.0), (float) (y - 1.0), (float) (z - 1.0));
    }

    /** Adds each channel's value at the given time to its part: wrapped when looping, else clamped at the end. */
    public static void animate(HierarchicalModel<?> model, AnimationDefinition definition, float seconds, float scale) {
        float length = definition.lengthInSeconds();
        // Minecraft's animate takes elapsed milliseconds as a long plus a reusable vector and does
        // not clamp a non-looping time; here seconds come in and are clamped to the length.
        float time = definition.looping() && length > 0 ? seconds % length : Math.min(seconds, length);
        definition.boneAnimations().forEach((name, channels) -> model.getAnyDescendantWithName(name)
                .ifPresent(part -> channels.forEach(channel -> {
                    Keyframe[] keys = channel.keyframes();
                    int current = 0;
                    while (current + 1 < keys.length && keys[current + 1].timestamp() <= time) {
                        current++;
                    }
                    int next = Math.min(current + 1, keys.length - 1);
                    float span = keys[next].timestamp() - keys[current].timestamp();
                    float alpha = span > 0 ? (time - keys[current].timestamp()) / span : 0.0F;
                    alpha = Math.max(0.0F, Math.min(1.0F, alpha));
                    Vector3f value = keys[next].interpolation().apply(keys[current].target(), keys[next].target(), alpha);
                    channel.target().apply(part, value.mul(scale));
                })));
    }
}
