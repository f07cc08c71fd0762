// Stand-in for Minecraft's client: the singleton with its renderer, sounds, level, ticks and frames.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;

    public final GameRenderer f_91063_ = new GameRenderer();
    public ClientLevel level;
    private final SoundManager soundManager = new SoundManager();

    private Minecraft() {
    }

    /** Starts a new client and makes it the singleton (replacing any earlier one). */
    public static Minecraft createInstance() {
        instance = new Minecraft();
        return instance;
    }

    /** The running client, or null when none was started. */
    public static Minecraft m_91087_() {
        return instance;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    /** One client tick: START event, the level's tick, END event. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (level != null) {
            level.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** One frame: a RenderLevelStageEvent per stage, in order, each with a fresh PoseStack. */
    public void renderFrame() {
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack()));
        }
    }
}
