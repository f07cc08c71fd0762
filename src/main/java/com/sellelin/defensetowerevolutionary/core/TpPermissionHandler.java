package com.sellelin.defensetowerevolutionary.core;

import com.mojang.brigadier.ParseResults;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "defensetowerevolutionary")
public class TpPermissionHandler {

    // Lets players without operator level run /tp by re-issuing it with permission level 2
    @SubscribeEvent
    public static void onCommand(CommandEvent event) {
        ParseResults<CommandSourceStack> results = event.getParseResults();
        CommandSourceStack source = results.getContext().getSource();

        if (!(source.m_81373_() instanceof ServerPlayer)) return;

        String commandName = results.getReader().getString().split(" ")[0].toLowerCase();
        if (!commandName.equals("tp")) return;

        if (source.m_6761_(2)) return;

        CommandSourceStack newSource = source.m_81325_(2);

        // The line is parsed again with the raised source: the first parse already skipped the
        // tp node, whose requirement the player's own source does not meet.
        ParseResults<CommandSourceStack> newResults = newSource.m_81377_().m_129892_().m_82094_()
                .parse(results.getReader().getString(), newSource);

        event.setParseResults(newResults);
    }
}
