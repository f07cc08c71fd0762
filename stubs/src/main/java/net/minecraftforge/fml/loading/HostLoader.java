// Stand-in for Forge's mod loader: finds the mods on the class path and loads them in Forge's order; starts servers.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class HostLoader {
    /**
     * Any modId = "..." anywhere in mods.toml matches, so ids in [[dependencies]] tables are
     * collected too, unlike Forge, which parses the TOML and takes mod ids only from [[mods]]
     * entries.
     */
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    private static final List<String> modIds = new ArrayList<>();
    private static final List<Path> modRoots = new ArrayList<>();
    private static IEventBus modBus;
    private static Dist dist;

    private HostLoader() {
    }

    /**
     * Loads every mod once per JVM, as Forge does on the given side: constructs each @Mod class,
     * registers its @Mod.EventBusSubscriber classes, fires registration, attribute creation and
     * common setup, and on a client the renderer events and client setup.
     */
    public static synchronized void load(Dist side) {
        if (dist != null) {
            if (dist != side) {
                throw new IllegalStateException("Mods already loaded for " + dist);
            }
            return;
        }
        dist = side;
        modBus = new IEventBus();
        List<Class<?>> classes = findMods();
        Language.load(modIds);
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && modIds.contains(mod.value())) {
                construct(type);
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && List.of(subscriber.value()).contains(side)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        for (IForgeRegistry<?> registry : ForgeRegistries.all()) {
            modBus.post(new RegisterEvent(registry));
        }
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new HashMap<>();
        modBus.post(new EntityAttributeCreationEvent(attributes));
        attributes.forEach(DefaultAttributes::put);
        // This is posted once on this thread, with the handlers run one after another, unlike
        // Forge, which dispatches common setup to the mods in parallel.
        modBus.post(new FMLCommonSetupEvent());
        if (side == Dist.CLIENT) {
            Minecraft.createInstance();
            modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            FMLClientSetupEvent clientSetup = new FMLClientSetupEvent();
            modBus.post(clientSetup);
            clientSetup.runEnqueuedWork();
        }
    }

    /** Starts a server with one level and posts ServerStartingEvent on the FORGE bus. */
    public static MinecraftServer startServer() {
        MinecraftServer server = new MinecraftServer();
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
        return server;
    }

    /** Each loaded mod's data/<namespace>/<folder>/<path>.json files, by namespace:path. */
    public static Map<ResourceLocation, URL> listData(String folder) {
        Map<ResourceLocation, URL> files = new LinkedHashMap<>();
        // Only the mods' own jars and folders are searched here, so vanilla data and data packs,
        // which the game's resource manager would also read, never appear.
        for (Path root : modRoots) {
            for (String path : list(root)) {
                String[] parts = path.split("/", 4);
                if (parts.length == 4 && parts[0].equals("data") && parts[2].equals(folder) && parts[3].endsWith(".json")) {
                    String name = parts[3].substring(0, parts[3].length() - ".json".length());
                    files.put(new ResourceLocation(parts[1], name), HostLoader.class.getClassLoader().getResource(path));
                }
            }
        }
        return files;
    }

    private static List<Class<?>> findMods() {
        List<Class<?>> classes = new ArrayList<>();
        try {
            Enumeration<URL> tomls = HostLoader.class.getClassLoader().getResources("META-INF/mods.toml");
            while (tomls.hasMoreElements()) {
                URL toml = tomls.nextElement();
                try (InputStream in = toml.openStream()) {
                    Matcher matcher = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    while (matcher.find()) {
                        modIds.add(matcher.group(1));
                    }
                }
                Path root = rootOf(toml);
                modRoots.add(root);
                for (String path : list(root)) {
                    if (path.endsWith(".class") && !path.endsWith("module-info.class")) {
                        String name = path.substring(0, path.length() - ".class".length()).replace('/', '.');
                        classes.add(Class.forName(name, false, HostLoader.class.getClassLoader()));
                    }
                }
            }
        } catch (IOException | ClassNotFoundException | URISyntaxException e) {
            throw new IllegalStateException("Failed to scan the mods", e);
        }
        return classes;
    }

    private static void construct(Class<?> type) {
        try {
            try {
                type.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(modBus));
            } catch (NoSuchMethodException e) {
                type.getConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + type.getName(), e.getCause() != null ? e.getCause() : e);
        }
    }

    /** The jar or folder that holds META-INF/mods.toml. */
    private static Path rootOf(URL toml) throws URISyntaxException, IOException {
        String url = toml.toString();
        if (url.startsWith("jar:")) {
            return Paths.get(new URL(url.substring(4, url.indexOf("!/"))).toURI());
        }
        return Paths.get(toml.toURI()).getParent().getParent();
    }

    private static List<String> list(Path root) {
        List<String> paths = new ArrayList<>();
        try {
            if (Files.isDirectory(root)) {
                try (Stream<Path> files = Files.walk(root)) {
                    files.filter(Files::isRegularFile).forEach(file -> paths.add(root.relativize(file).toString().replace('\\', '/')));
                }
            } else {
                try (JarFile jar = new JarFile(root.toFile())) {
                    jar.stream().filter(entry -> !entry.isDirectory()).map(JarEntry::getName).forEach(paths::add);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Failed to list " + root, e);
        }
        return paths;
    }
}
