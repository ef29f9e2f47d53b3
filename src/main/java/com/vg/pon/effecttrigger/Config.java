/*
 * Declares one common config option, enableMod (default true), builds it into SPEC, and copies its
 * value into a plain static field whenever a config event reaches onLoad on the mod bus.
 */
package com.vg.pon.effecttrigger;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = Effecttrigger.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config
{
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    
    // --- General ---
    private static final ForgeConfigSpec.BooleanValue ENABLE_MOD = BUILDER
            .comment("Enable or disable the entire mod functionality")
            .define("enableMod", true);

    static final ForgeConfigSpec SPEC = BUILDER.build();

    public static boolean enableMod;

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event)
    {
        // Until this first runs, enableMod keeps Java's default of false, not the spec's default
        // of true.
        enableMod = ENABLE_MOD.get();
    }
}
