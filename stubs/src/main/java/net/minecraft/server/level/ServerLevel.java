// Stand-in for Minecraft's ServerLevel: the server's world; particles sent to clients are recorded.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel(MinecraftServer server) {
        super(false, server.m_206579_());
    }

    public int m_8767_(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particlesAdded.add(new AddedParticle(particle, x, y, z, dx, dy, dz, count));
        return count;
    }
}
