package com.vg.pon.effecttrigger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.vg.pon.effecttrigger.logic.RuleData;
import com.vg.pon.effecttrigger.logic.RuleManager;
import com.vg.pon.effecttrigger.logic.TriggerConfig;
import com.vg.pon.effecttrigger.logic.TriggerType;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Job 15: rule evaluation on the ticks of the server's copy of the player, and the rules it rests on. */
class EffectHandlerTest {
    static final Holder<MobEffect> SPEED = BuiltInRegistries.MOB_EFFECT.get(ResourceLocation.tryParse("minecraft:speed")).get();
    static Minecraft mc;
    static ServerPlayer player;
    RuleData rule;

    @BeforeAll
    static void load() throws Exception {
        mc = Game.start(null);
        player = mc.server.player;
    }

    @BeforeEach
    void oneRule() {
        rule = new RuleData("Test");
        RuleManager.rules.clear();
        RuleManager.rules.add(rule);
        // Effects persist on the shared player, so they are cleared to keep earlier tests from
        // leaking in.
        player.getActiveEffects().clear();
    }

    /** Five ticks hold exactly one evaluation. */
    void evaluate() {
        for (int i = 0; i < 5; i++) mc.tick();
    }

    void tickUntilEvaluation() {
        while (player.tickCount % 5 != 4) mc.tick();
        mc.tick();
    }

    @Test
    void sneakingPlayerGetsSpeedAtTheRuleAmplifierUntilTheRuleIsOff() {
        rule.triggers.set(0, new TriggerConfig(TriggerType.SNEAKING, 0));
        rule.amplifier = 2;
        evaluate();
        assertFalse(player.hasEffect(SPEED));

        // Both copies sneak, yet only the server copy is expected to gain speed.
        player.shiftKeyDown = mc.player.shiftKeyDown = true;
        evaluate();
        assertEquals(2, player.getEffect(SPEED).getAmplifier());
        assertFalse(mc.player.hasEffect(SPEED));

        player.getActiveEffects().clear();
        rule.active = false;
        evaluate();
        assertFalse(player.hasEffect(SPEED));
        // The sneaking flag lives on shared players and holds does not reset it, so it is cleared
        // here.
        player.shiftKeyDown = mc.player.shiftKeyDown = false;
    }

    /**
     * Resets every state a trigger reads to a neutral value (full health 20, food 20, dry, day
     * time 0, on ground, no flags) before applying the case.
     */
    boolean holds(TriggerType type, float threshold, Consumer<ServerPlayer> state) {
        rule.triggers.set(0, new TriggerConfig(type, threshold));
        player.health = 20;
        player.getFoodData().foodLevel = 20;
        player.level().raining = false;
        player.level().dayTime = 0;
        player.inWater = player.inLava = player.onFire = player.sprinting = player.swimming = false;
        player.onGround = true;
        state.accept(player);
        player.getActiveEffects().clear();
        evaluate();
        return player.hasEffect(SPEED);
    }

    @Test
    void eachTriggerTypeHoldsOnlyInItsState() {
        assertTrue(holds(TriggerType.ALWAYS, 0, p -> {}));
        // Health thresholds are percentages of max health 20: 50 means 10, and the comparison is
        // strict, so 9.9 holds and 10 does not.
        assertTrue(holds(TriggerType.HEALTH_BELOW, 50, p -> p.health = 9.9f));
        assertFalse(holds(TriggerType.HEALTH_BELOW, 50, p -> p.health = 10));
        assertTrue(holds(TriggerType.HEALTH_ABOVE, 50, p -> p.health = 10.1f));
        assertFalse(holds(TriggerType.HEALTH_ABOVE, 50, p -> p.health = 10));
        // Hunger thresholds compare the food level directly and strictly: 5 is below 6, 6 is not.
        assertTrue(holds(TriggerType.HUNGER_BELOW, 6, p -> p.getFoodData().foodLevel = 5));
        assertFalse(holds(TriggerType.HUNGER_BELOW, 6, p -> p.getFoodData().foodLevel = 6));
        assertTrue(holds(TriggerType.HUNGER_ABOVE, 6, p -> p.getFoodData().foodLevel = 7));
        assertFalse(holds(TriggerType.HUNGER_ABOVE, 6, p -> p.getFoodData().foodLevel = 6));
        // Night runs from 13000 to 22999, and 37000 counts as 13000, so day time wraps every
        // 24000.
        for (long night : new long[] { 13000, 22999, 24000 + 13000 }) assertTrue(holds(TriggerType.IS_NIGHT, 0, p -> p.level().dayTime = night));
        for (long day : new long[] { 12999, 23000 }) assertFalse(holds(TriggerType.IS_NIGHT, 0, p -> p.level().dayTime = day));
        assertFalse(holds(TriggerType.IN_AIR, 0, p -> {}));
        assertTrue(holds(TriggerType.IN_AIR, 0, p -> p.onGround = false));
        assertFalse(holds(TriggerType.ON_GROUND, 0, p -> p.onGround = false));
        assertTrue(holds(TriggerType.ON_GROUND, 0, p -> {}));
        List<Consumer<ServerPlayer>> flags = List.of(p -> p.inWater = true, p -> p.inLava = true, p -> p.onFire = true,
                p -> p.level().raining = true, p -> p.shiftKeyDown = true, p -> p.sprinting = true, p -> p.swimming = true);
        List<TriggerType> flagTypes = List.of(TriggerType.IN_WATER, TriggerType.IN_LAVA, TriggerType.ON_FIRE, TriggerType.IS_RAINING,
                TriggerType.SNEAKING, TriggerType.SPRINTING, TriggerType.SWIMMING);
        for (int i = 0; i < flags.size(); i++) {
            // holds leaves shiftKeyDown alone, so it is cleared before each pair of checks.
            player.shiftKeyDown = false;
            assertFalse(holds(flagTypes.get(i), 0, p -> {}), flagTypes.get(i).name());
            assertTrue(holds(flagTypes.get(i), 0, flags.get(i)), flagTypes.get(i).name());
        }
        player.shiftKeyDown = false;
    }

    @Test
    void blankOrUnparsableRequiredItemPassesAndAnotherHeldItemFails() {
        player.mainHandItem = new ItemStack(Items.STONE);
        // A blank id and one ResourceLocation.tryParse cannot parse both impose no item
        // requirement.
        for (String passes : new String[] { "", "Not An Id!" }) {
            rule.requiredItem = passes;
            player.getActiveEffects().clear();
            evaluate();
            assertTrue(player.hasEffect(SPEED), passes);
        }
        rule.requiredItem = "minecraft:diamond";
        player.getActiveEffects().clear();
        evaluate();
        assertFalse(player.hasEffect(SPEED));
        player.mainHandItem = new ItemStack(Items.DIAMOND);
        evaluate();
        assertTrue(player.hasEffect(SPEED));
        // The held item is shared with later tests, so it goes back to air.
        player.mainHandItem = new ItemStack(Items.AIR);
    }

    @Test
    void chanceZeroNeverFiresAndHundredAlwaysDoes() {
        rule.chanceEnabled = true;
        rule.chance = 0;
        for (int i = 0; i < 20; i++) evaluate();
        assertFalse(player.hasEffect(SPEED));
        rule.chance = 100;
        evaluate();
        assertTrue(player.hasEffect(SPEED));
    }

    @Test
    void ruleWithoutEffectSendsItsExtrasEachTimeUntilTheCooldownBlocksThem() {
        rule.effectId = "";
        rule.soundEnabled = rule.chatEnabled = true;
        rule.chatMessage = "hello";
        String printed = Game.printed(() -> { evaluate(); evaluate(); });
        // Splitting with limit -1 yields one more piece than there are matches, so length - 1
        // counts the lines; a rule without an effect still sends its chat and sound on each
        // evaluation.
        assertEquals(2, printed.split("\\[chat\\] hello \\(from " + player.getUUID() + "\\)", -1).length - 1, printed);
        assertEquals(2, printed.split("\\[sound\\] minecraft:ui.button.click", -1).length - 1, printed);

        rule.cooldownEnabled = true;
        rule.cooldown = 60;
        // lastTriggerTime 0 lets the first evaluation fire, and the cooldown of 60 then blocks the
        // next two.
        rule.lastTriggerTime = 0;
        printed = Game.printed(() -> { evaluate(); evaluate(); evaluate(); });
        assertEquals(1, printed.split("\\[chat\\] hello", -1).length - 1, printed);
    }

    @Test
    void removeModeRemovesOnlyAPresentEffect() {
        rule.shouldRemove = true;
        rule.chatEnabled = true;
        rule.chatMessage = "removed";
        // With no speed present, remove mode does nothing and prints nothing.
        assertEquals("", Game.printed(this::evaluate));
        player.addEffect(new MobEffectInstance(SPEED, 200, 0, false, false));
        assertTrue(Game.printed(this::evaluate).contains("[chat] removed"));
        assertFalse(player.hasEffect(SPEED));
    }

    @Test
    void givenEffectIsRefreshedOnlyUnderFortyTicksLeft() {
        tickUntilEvaluation();
        // A given effect lasts 80 ticks.
        assertEquals(80, player.getEffect(SPEED).getDuration());
        for (int i = 0; i < 40; i++) mc.tick();
        // After 40 ticks ending on an evaluation, 40 remain, which is not under 40, so nothing was
        // refreshed.
        assertEquals(40, player.getEffect(SPEED).getDuration());
        evaluate();
        // Four ticks bring it to 36, the fifth to 35, and that evaluation refreshes it to 80.
        assertEquals(80, player.getEffect(SPEED).getDuration());
    }

    @Test
    void onlyTheEndPhaseOfEveryFifthTickCounts() {
        rule.effectId = "";
        rule.chatEnabled = true;
        rule.chatMessage = "tick";
        Game.printed(this::tickUntilEvaluation);
        assertEquals("", Game.printed(() -> { for (int i = 0; i < 4; i++) mc.tick(); }));
        String printed = Game.printed(() -> { mc.tick(); mc.tick(); });
        assertEquals(1, printed.split("\\[chat\\] tick", -1).length - 1, printed);
    }
}
