// Stand-in for Minecraft's ClientLevel: the client's world; it mirrors a server level as the game's network would, and records particles.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final Level server;
    private final Map<Integer, Entity> copies = new HashMap<>();

    /** A client of the given server level; each tick first takes over its entities. */
    public ClientLevel(Level server) {
        super(true, server.m_9598_());
        this.server = server;
    }

    public Iterable<Entity> m_104735_() {
        return entities();
    }

    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particlesAdded.add(new AddedParticle(particle, x, y, z, dx, dy, dz, 1));
    }

    @Override
    public void tick() {
        sync();
        super.tick();
    }

    /**
     * Creates a copy of each new server entity (same type, id and UUID), moves each copy to its
     * entity's place and takes over its synced data; copies of entities gone from the server go too.
     */
    public void sync() {
        for (Entity entity : server.entities()) {
            Entity copy = copies.get(entity.m_19879_());
            if (copy == null && !(entity instanceof Player)) {
                copy = entity.m_6095_().m_20615_(this);
                if (copy == null) {
                    continue;
                }
                copy.m_20234_(entity.m_19879_());
                copy.m_20084_(entity.m_20148_());
                CompoundTag tag = entity.m_20240_(new CompoundTag());
                copy.m_20258_(tag);
                copies.put(entity.m_19879_(), copy);
                m_7967_(copy);
            }
            if (copy != null) {
                copy.m_7678_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity.m_146908_(), entity.m_146909_());
                copy.m_20088_().copyFrom(entity.m_20088_());
            }
        }
        for (Entity copy : Map.copyOf(copies).values()) {
            Entity entity = server.m_6815_(copy.m_19879_());
            if (entity == null || entity.m_213877_()) {
                copies.remove(copy.m_19879_());
                copy.m_142687_(Entity.RemovalReason.DISCARDED);
            }
        }
    }
}
