/*
 * Starts a fresh game whose config sets enableMod to false and checks that ten ticks, holding two
 * evaluations, leave a sneaking server player without effects, although the Auto Speed rule
 * written on first load reacts to sneaking.
 */
package com.vg.pon.effecttrigger;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;

/** Job 2: enableMod = false stops all rule evaluation. */
class DisabledModTest {
    @Test
    void sneakingPlayerGetsNoEffectWhileTheModIsDisabled() throws Exception {
        Minecraft mc = Game.start("enableMod = false\n");
        mc.server.player.shiftKeyDown = true;
        for (int i = 0; i < 10; i++) mc.tick();
        assertTrue(mc.server.player.getActiveEffects().isEmpty());
    }
}
