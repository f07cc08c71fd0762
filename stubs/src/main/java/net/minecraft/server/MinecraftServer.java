// Stand-in for Minecraft's MinecraftServer: one level, the world's registries (the mods' damage types read from their data), commands, ticking.
package net.minecraft.server;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.commands.Commands;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraftforge.fml.loading.HostLoader;

public class MinecraftServer {
    private final RegistryAccess registryAccess = createRegistryAccess();
    private final Commands commands = new Commands();
    private final ServerLevel overworld = new ServerLevel(this);

    public ServerLevel m_129783_() {
        return overworld;
    }

    public RegistryAccess m_206579_() {
        return registryAccess;
    }

    public Commands m_129892_() {
        return commands;
    }

    /**
     * Only this one level ticks, while the game's server ticks every loaded level.
     */
    public void tick() {
        overworld.tick();
    }

    /** The game's damage types, then those of each mod's data/<ns>/damage_type/<path>.json. */
    public static RegistryAccess createRegistryAccess() {
        Registry<DamageType> damageTypes = new Registry<>();
        DamageTypes.bootstrap(damageTypes);
        for (Map.Entry<ResourceLocation, URL> file : HostLoader.listData("damage_type").entrySet()) {
            try (Reader reader = new InputStreamReader(file.getValue().openStream(), StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                // Only message_id and exhaustion are read here, and other fields of the game's
                // damage type files, such as scaling, are ignored.
                damageTypes.register(ResourceKey.m_135785_(Registries.f_268580_, file.getKey()),
                        new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat(), false));
            } catch (IOException e) {
                throw new RuntimeException("Failed to read damage type " + file.getKey(), e);
            }
        }
        RegistryAccess access = new RegistryAccess();
        access.put(Registries.f_268580_, damageTypes);
        return access;
    }
}
