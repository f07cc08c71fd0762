// Stand-in for Minecraft's AnimationDefinition: a length, a looping flag and channels per part name.
package net.minecraft.client.animation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public record AnimationDefinition(float lengthInSeconds, boolean looping, Map<String, List<AnimationChannel>> boneAnimations) {
    public static class Builder {
        private final float length;
        private final Map<String, List<AnimationChannel>> animations = new LinkedHashMap<>();

        private Builder(float length) {
            this.length = length;
        }

        public static Builder m_232275_(float lengthInSeconds) {
            return new Builder(lengthInSeconds);
        }

        public Builder m_232279_(String partName, AnimationChannel channel) {
            animations.computeIfAbsent(partName, name -> new ArrayList<>()).add(channel);
            return this;
        }

        /**
         * Looping is always false here; Minecraft's builder has a looping() call that sets it.
         */
        public AnimationDefinition m_232282_() {
            return new AnimationDefinition(length, false, Collections.unmodifiableMap(new LinkedHashMap<>(animations)));
        }
    }
}
