/*
 * Builds a server-side Forge config spec with two boolean effect switches under a "helltower"
 * section and mirrors their values into static fields. The spec is built once in the static
 * initializer. Callers read the cached fields, which keep their true defaults until bake copies
 * the loaded values in.
 */
package com.sellelin.defensetowerevolutionary.core;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class HellTowerConfig {
    public static final Server SERVER;
    public static final ForgeConfigSpec SERVER_SPEC;

    static {
        final Pair<Server, ForgeConfigSpec> specPair = new ForgeConfigSpec.Builder().configure(Server::new);
        SERVER = specPair.getLeft();
        SERVER_SPEC = specPair.getRight();
    }

    // 缓存值（加载配置后赋值）
    public static boolean beamEnabled = true;
    public static boolean particleEnabled = true;

    public static class Server {
        public final ForgeConfigSpec.BooleanValue beamEnabled;
        public final ForgeConfigSpec.BooleanValue particleEnabled;

        Server(ForgeConfigSpec.Builder builder) {
            // The push here and the pop at the end must stay paired so that both keys sit inside
            // the helltower section.
            builder.comment("Hell Tower特效开关设置").push("helltower");

            beamEnabled = builder
                    .comment("是否启用光柱特效（默认 true）")
                    .define("beamEnabled", true);

            particleEnabled = builder
                    .comment("是否启用粒子特效（默认 true）")
                    .define("particleEnabled", true);

            builder.pop();
        }
    }

    // 从配置读取并更新缓存
    public static void bake() {
        // Must run after the config file has loaded, so that the cached fields reflect the file
        // and not the defaults.
        beamEnabled = SERVER.beamEnabled.get();
        particleEnabled = SERVER.particleEnabled.get();
    }
}
