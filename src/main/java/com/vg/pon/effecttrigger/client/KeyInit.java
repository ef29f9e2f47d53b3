/*
 * Defines the client key binding that opens the dashboard and registers it on the mod bus during
 * key-mapping registration; ClientEvents, on the game bus, polls this same instance.
 */
package com.vg.pon.effecttrigger.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.vg.pon.effecttrigger.Effecttrigger;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Effecttrigger.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class KeyInit
{

    /**
     * The two strings are translation keys for the binding's name and its controls category; K is
     * only the default, so players may rebind it.
     */
    public static final KeyMapping OPEN_GUI_KEY = new KeyMapping(
            "key.effecttrigger.open_gui",
            InputConstants.Type.KEYSYM, // Using Keys instead of Buttons
            InputConstants.KEY_K,       // Default Key: K
            "key.effecttrigger.category" // Category
    );

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event)
    {
        event.register(OPEN_GUI_KEY);
    }
}
