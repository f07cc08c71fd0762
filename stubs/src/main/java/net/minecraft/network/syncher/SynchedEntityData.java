// Stand-in for Minecraft's SynchedEntityData: an entity's synced values; a client copy takes them over each tick.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ID_COUNTS = new HashMap<>();

    private final Map<Integer, Object> values = new LinkedHashMap<>();
    private final Entity entity;

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    /** Ids count up along the class hierarchy, as the game's do. */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        int id;
        if (ID_COUNTS.containsKey(owner)) {
            id = ID_COUNTS.get(owner) + 1;
        } else {
            id = 0;
            for (Class<?> parent = owner.getSuperclass(); parent != null; parent = parent.getSuperclass()) {
                if (ID_COUNTS.containsKey(parent)) {
                    id = ID_COUNTS.get(parent) + 1;
                    break;
                }
            }
        }
        ID_COUNTS.put(owner, id);
        return serializer.m_135021_(id);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.containsKey(key.id())) {
            throw new IllegalArgumentException("Duplicate id value for " + key.id() + " in " + entity.getClass().getName());
        }
        values.put(key.id(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.id())) {
            throw new IllegalArgumentException("Could not find data value for " + key.id() + " in " + entity.getClass().getName());
        }
        return (T) values.get(key.id());
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        m_135370_(key);
        values.put(key.id(), value);
    }

    /** What the game's network does for a client copy: take over every value of the server entity. */
    public void copyFrom(SynchedEntityData other) {
        values.putAll(other.values);
    }
}
