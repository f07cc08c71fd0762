// Stand-in for Minecraft's GameRules: registered rule keys and a world's values for them.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public class GameRules {
    private static final Map<Key<?>, Type<?>> GAME_RULE_TYPES = new LinkedHashMap<>();

    private final Map<Key<?>, Value<?>> rules = new LinkedHashMap<>();

    public GameRules() {
        GAME_RULE_TYPES.forEach((key, type) -> rules.put(key, type.createRule()));
    }

    public static synchronized <T extends Value<T>> Key<T> m_46189_(String id, Category category, Type<T> type) {
        Key<T> key = new Key<>(id);
        for (Key<?> existing : GAME_RULE_TYPES.keySet()) {
            if (existing.m_46328_().equals(id)) {
                throw new IllegalStateException("Duplicate game rule registration for " + id);
            }
        }
        GAME_RULE_TYPES.put(key, type);
        return key;
    }

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T m_46170_(Key<T> key) {
        return (T) rules.get(key);
    }

    public boolean m_46207_(Key<BooleanValue> key) {
        return m_46170_(key).m_46223_();
    }

    public static final class Key<T extends Value<T>> {
        private final String id;

        Key(String id) {
            this.id = id;
        }

        public String m_46328_() {
            return id;
        }

        @Override
        public String toString() {
            return id;
        }
    }

    public static class Type<T extends Value<T>> {
        private final Function<Type<T>, T> constructor;

        Type(Function<Type<T>, T> constructor) {
            this.constructor = constructor;
        }

        public T createRule() {
            return constructor.apply(this);
        }
    }

    public abstract static class Value<T extends Value<T>> {
        protected final Type<T> f_46360_;

        protected Value(Type<T> type) {
            this.f_46360_ = type;
        }
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        BooleanValue(Type<BooleanValue> type, boolean value) {
            super(type);
            this.value = value;
        }

        public static Type<BooleanValue> m_46250_(boolean defaultValue) {
            return new Type<>(type -> new BooleanValue(type, defaultValue));
        }

        public boolean m_46223_() {
            return value;
        }

        /**
         * Ignores server and only stores the value, while Minecraft's BooleanValue also runs the
         * rule's change callback with that server.
         */
        public void m_46246_(boolean value, net.minecraft.server.MinecraftServer server) {
            this.value = value;
        }
    }

    public enum Category {
        MISC
    }
}
