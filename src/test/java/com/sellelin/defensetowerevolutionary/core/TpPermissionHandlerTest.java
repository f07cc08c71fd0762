/*
 * Checks how tp behaves for three kinds of source: a player with permission level 0, a player with
 * level 2, and a zombie. @BeforeEach creates a new server and player for each test, so positions
 * always start fresh. The results are seen through a posted CommandEvent and through the value
 * returned by running the command.
 */
package com.sellelin.defensetowerevolutionary.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mojang.brigadier.ParseResults;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.fml.loading.HostLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TpPermissionHandlerTest {
    private MinecraftServer server;
    private ServerPlayer player;

    @BeforeAll
    static void load() {
        HostLoader.load(Dist.CLIENT);
    }

    @BeforeEach
    void player() {
        server = HostLoader.startServer();
        player = new ServerPlayer(server.m_129783_());
        server.m_129783_().m_7967_(player);
    }

    @Test
    void aPlayerBelowOperatorLevelCanTeleport() {
        // Level 0 is below the level 2 used in the next test, yet the command runs, returns 1 and
        // moves the player.
        assertEquals(1, server.m_129892_().m_230957_(new CommandSourceStack(player, 0, server), "tp 10 70 10"));
        assertEquals(new Vec3(10, 70, 10), player.m_20182_());
    }

    @Test
    void operatorsAndOtherSourcesAreLeftAlone() {
        ParseResults<CommandSourceStack> operator = server.m_129892_().m_82094_().parse("tp 1 2 3", new CommandSourceStack(player, 2, server));
        CommandEvent event = new CommandEvent(operator);
        MinecraftForge.EVENT_BUS.post(event);
        // assertSame checks that the event still holds the very ParseResults it was posted with,
        // so nothing replaced them for a level 2 source.
        assertSame(operator, event.getParseResults());
        assertEquals(1, server.m_129892_().m_230957_(new CommandSourceStack(player, 2, server), "tp 1 2 3"));
        assertEquals(new Vec3(1, 2, 3), player.m_20182_());

        // The zombie is never added to the level. As a non-player source, its tp returns 0 and
        // leaves it at Vec3.f_82478_.
        Zombie zombie = new Zombie(server.m_129783_());
        ParseResults<CommandSourceStack> other = server.m_129892_().m_82094_().parse("tp 5 5 5", new CommandSourceStack(zombie, 0, server));
        event = new CommandEvent(other);
        MinecraftForge.EVENT_BUS.post(event);
        assertSame(other, event.getParseResults());
        assertEquals(0, server.m_129892_().m_230957_(new CommandSourceStack(zombie, 0, server), "tp 5 5 5"));
        assertEquals(Vec3.f_82478_, zombie.m_20182_());
    }
}
