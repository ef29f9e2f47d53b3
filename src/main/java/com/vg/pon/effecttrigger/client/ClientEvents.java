/*
 * On the client, checks the key binding from KeyInit on each key input event and opens a new
 * DashboardScreen when that binding has a pending press.
 */
package com.vg.pon.effecttrigger.client;

import com.vg.pon.effecttrigger.Effecttrigger;
import com.vg.pon.effecttrigger.client.screen.DashboardScreen;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Effecttrigger.MODID, value = Dist.CLIENT)
public class ClientEvents
{

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event)
    {
        // consumeClick takes at most one queued press per call, so each event opens at most one
        // screen.
        if (KeyInit.OPEN_GUI_KEY.consumeClick())
        {
            Minecraft.getInstance().setScreen(new DashboardScreen());
        }
    }
}
