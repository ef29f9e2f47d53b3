// Stand-in for Forge's config event, posted on the mod bus once a mod's config file is loaded.
package net.minecraftforge.fml.event.config;

public class ModConfigEvent {}
