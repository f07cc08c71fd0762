// Stand-in for Minecraft's CommandSourceStack: who runs a command (entity, permission level, server).
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class CommandSourceStack {
    private final Entity entity;
    private final int permissionLevel;
    private final MinecraftServer server;

    public CommandSourceStack(Entity entity, int permissionLevel, MinecraftServer server) {
        this.entity = entity;
        this.permissionLevel = permissionLevel;
        this.server = server;
    }

    /** getEntity: the entity running the command, or null (e.g. the server console). */
    public Entity m_81373_() {
        return entity;
    }

    /** hasPermission */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** withPermission: a copy at the given level (this one when the level is unchanged). */
    public CommandSourceStack m_81325_(int level) {
        return level == permissionLevel ? this : new CommandSourceStack(entity, level, server);
    }

    /** getServer */
    public MinecraftServer m_81377_() {
        return server;
    }

    /** sendFailure: shown to the entity when it is a player. */
    public void m_81352_(Component message) {
        if (entity instanceof Player player) {
            player.m_5661_(message, false);
        }
    }
}
