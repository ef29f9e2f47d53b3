// Stand-in for Forge's mod loader. For each class-path folder holding META-INF/mods.toml it finds the
// @Mod classes, registers the mod's @Mod.EventBusSubscriber classes on the bus they name (this is a
// client, so CLIENT classes load), loads the mod's en_us.json and constructs the @Mod class with an
// FMLJavaModLoadingContext.
package net.minecraftforge.fml;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.locale.Language;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

public final class ModLoader {
    private static final List<BusGroup> MOD_BUSES = new ArrayList<>();

    public static void loadMods(Path gameDir) throws Exception {
        FMLPaths.setGameDir(gameDir);
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (URL modsToml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Path root = Path.of(modsToml.toURI()).getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
                }
            }
            for (Class<?> modClass : classes) {
                Mod mod = modClass.getAnnotation(Mod.class);
                if (mod != null) construct(mod.value(), modClass, classes);
            }
        }
    }

    private static void construct(String modId, Class<?> modClass, List<Class<?>> classes) throws Exception {
        BusGroup modBus = new BusGroup();
        MOD_BUSES.add(modBus);
        // This stub registers subscribers before the @Mod constructor runs, while Forge injects
        // them after constructing the mod.
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : BusGroup.DEFAULT).register(type);
            }
        }
        // Only the mod's own namespace is read in this stub, while the game's language table takes
        // en_us.json from every namespace in the loaded resources.
        Language.load(modId);
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modId, modBus);
        ModLoadingContext.current = context;
        modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
        ModLoadingContext.current = null;
    }

    public static void postModBus(Object event) { MOD_BUSES.forEach(bus -> bus.post(event)); }
}
