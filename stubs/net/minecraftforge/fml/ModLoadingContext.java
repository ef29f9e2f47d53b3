// Stand-in for Forge's loading context of the mod being constructed: registerConfig reads the mod's
// config file (writing defaults when missing), then posts ModConfigEvent on the mod bus.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.loading.FMLPaths;

public class ModLoadingContext {
    static ModLoadingContext current;
    private final String modId;
    private final BusGroup modBus;

    protected ModLoadingContext(String modId, BusGroup modBus) {
        this.modId = modId;
        this.modBus = modBus;
    }

    public static ModLoadingContext get() { return current; }

    public BusGroup getModBusGroup() { return modBus; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        try {
            spec.load(FMLPaths.CONFIGDIR.get().resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Loads and posts at once here; Forge defers config loading until later.
        modBus.post(new ModConfigEvent());
    }
}
