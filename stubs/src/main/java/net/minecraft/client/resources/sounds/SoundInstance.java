// Stand-in for Minecraft's SoundInstance: a sound the client can play.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

public interface SoundInstance {
    SoundEvent getSoundEvent();
}
