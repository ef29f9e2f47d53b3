/*
 * Entry point that the mod loader constructs: during construction it registers Config.SPEC as this
 * mod's common config and then calls RuleManager.load().
 */
package com.vg.pon.effecttrigger;

import com.mojang.logging.LogUtils;
import com.vg.pon.effecttrigger.logic.RuleManager;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(Effecttrigger.MODID)
public class Effecttrigger
{
    /**
     * Also used as the modid in the event-bus subscriber annotations on Config, ClientEvents and
     * KeyInit.
     */
    public static final String MODID = "effecttrigger";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Effecttrigger(FMLJavaModLoadingContext context)
    {
        context.getModBusGroup();

        // Register Config
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        
        // Load Rules
        RuleManager.load();
    }
}
