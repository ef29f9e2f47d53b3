// Stand-in for Forge's config types; a COMMON config lives in config/<modid>-common.toml.
package net.minecraftforge.fml.config;

public class ModConfig {
    /**
     * Only COMMON here; Forge also has CLIENT and SERVER.
     */
    public enum Type { COMMON }
}
