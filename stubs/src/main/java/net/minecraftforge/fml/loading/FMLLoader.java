// Stand-in for Forge's loader and the stand-in host's start: `server` or `client` as the argument.
// It loads the mod as Forge does: reads META-INF/mods.toml, registers the mod's event bus subscribers,
// constructs the @Mod class, loads its configs under config/ and its lang file, then runs the host.
package net.minecraftforge.fml.loading;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileWatcher;
import com.electronwill.nightconfig.json.JsonParser;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

public class FMLLoader {
    private static Dist dist = Dist.DEDICATED_SERVER;
    private static FileWatcher watcher = new FileWatcher();

    public static Dist getDist() {
        return dist;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("org.apache.logging.log4j.level", "INFO");
        load(args.length > 0 && args[0].equals("client") ? Dist.CLIENT : Dist.DEDICATED_SERVER, Path.of(""));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        if (dist.isClient()) new Minecraft(System.out).run(in);
        else new MinecraftServer(System.out).run(in);
        watcher.stopFuture().join();
    }

    public static synchronized void load(Dist side, Path gameDir) throws Exception {
        dist = side;
        watcher.stopFuture().join();
        watcher = new FileWatcher();
        MinecraftForge.EVENT_BUS = new EventBus();
        EventBus modBus = new EventBus();
        ModLoadingContext.get().configs.clear();
        ModLoadingContext.get().extensions.clear();

        Path modsToml = Path.of(FMLLoader.class.getResource("/META-INF/mods.toml").toURI());
        List<Config> mods = new TomlParser().parse(Files.readString(modsToml)).get("mods");
        String modId = mods.get(0).get("modId");
        Path root = modsToml.getParent().getParent();
        List<String> classNames;
        try (Stream<Path> files = Files.walk(root)) {
            classNames = files.map(file -> root.relativize(file).toString()).filter(name -> name.endsWith(".class"))
                    .map(name -> name.substring(0, name.length() - 6).replace('/', '.')).sorted().toList();
        }
        Class<?> modClass = null;
        for (String className : classNames) {
            Class<?> type = Class.forName(className, false, FMLLoader.class.getClassLoader());
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // A subscriber with no modid is skipped here, while Forge takes a missing modid as the
            // id of the file's first mod.
            if (subscriber != null && subscriber.modid().equals(modId)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) modClass = type;
        }
        if (modClass == null) throw new IllegalStateException("No @Mod class for " + modId);
        modClass.getConstructor().newInstance();

        Files.createDirectories(gameDir.resolve("config"));
        // Every type, SERVER included, is loaded here under config/, where Forge loads SERVER
        // configs per world into its serverconfig folder when the server starts.
        for (ModConfig config : ModLoadingContext.get().configs) {
            Path file = gameDir.resolve("config").resolve(config.getFileName()).toAbsolutePath();
            config.spec.load(file);
            modBus.post(new ModConfigEvent.Loading(config));
            FileWatcher current = watcher;
            current.setWatchFuture(file, () -> {
                // A change seen after the next load belongs to a watcher that load replaced.
                synchronized (FMLLoader.class) {
                    if (watcher != current) return;
                    config.spec.load(file);
                }
                modBus.post(new ModConfigEvent.Reloading(config));
            }).join();
        }

        try (InputStream lang = FMLLoader.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json")) {
            new JsonParser().parse(lang).valueMap().forEach((key, text) -> Component.LANG.put(key, (String) text));
        }
    }
}
