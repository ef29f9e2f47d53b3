/*
 * Gives potion effects to players, or takes them away, when a configured rule's conditions hold on
 * the server. On each player tick, onPlayerTick walks the shared RuleManager.rules list. For each
 * active rule it checks, in order, the cooldown, the held item, every trigger and a random chance.
 * Then applyOrRemoveEffect changes the effect. The sound and chat extras run, and the cooldown
 * timestamp is set, only when that call reported a change or the rule names no effect.
 * lastTriggerTime lives on the rule itself, so a cooldown started by one player blocks that rule
 * for every player.
 */
package com.vg.pon.effecttrigger.logic;

import java.util.Optional;
import java.util.Random;

import com.vg.pon.effecttrigger.Config;
import com.vg.pon.effecttrigger.Effecttrigger;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.PlayerChatMessage;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Effecttrigger.MODID)
public class EffectHandler {
    /**
     * One generator is shared by the chance roll of every rule and player.
     */
    private static final Random random = new Random();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (!Config.enableMod) return;
        // Only the END phase of the server's copy of the player counts, so each tick is evaluated once
        // rather than twice, and not again for the client's copy.
        if (event.phase != TickEvent.Phase.END || event.player == null || event.player.level().isClientSide()) return;
        // Rules are only evaluated every 5 ticks
        if (event.player.tickCount % 5 != 0) return;

        Player player = event.player;
        // Cooldowns are measured in wall-clock milliseconds, not game ticks, and every rule that
        // fires in this pass gets this same timestamp.
        long currentTime = System.currentTimeMillis();

        for (RuleData rule : RuleManager.rules) {
            if (!rule.active) continue;
            // Example: a cooldown of 5 becomes 5000 ms, so a rule that fired at 1000 is skipped
            // until currentTime reaches 6000; a cooldown of zero or below never blocks.
            if (rule.cooldownEnabled && rule.cooldown > 0 && (currentTime - rule.lastTriggerTime) < (rule.cooldown * 1000L)) continue;
            if (!checkItem(player, rule.requiredItem)) continue;

            // Every trigger must hold, and the first one that fails ends the scan; an empty
            // trigger list passes.
            boolean allConditionsMet = true;
            for (TriggerConfig trigger : rule.triggers) {
                if (!checkSingleCondition(player, trigger)) {
                    allConditionsMet = false;
                    break;
                }
            }
            if (!allConditionsMet) continue;

            // nextInt(100) yields 0 to 99, so a chance of 30 passes on 30 of the 100 values; a
            // chance of 100 or more skips the roll, and 0 or below always fails.
            if (rule.chanceEnabled && rule.chance < 100 && random.nextInt(100) >= rule.chance) continue;

            boolean logicExecuted = applyOrRemoveEffect(player, rule);
            // A rule with no effect id still fires its extras. A rule whose id can't be parsed,
            // isn't registered, or needed no change fires nothing and does not restart its
            // cooldown.
            if (logicExecuted || rule.effectId == null || rule.effectId.isEmpty()) {
                executeExtras(player, rule);
                rule.lastTriggerTime = currentTime;
            }
        }
    }

    private static void executeExtras(Player player, RuleData rule) {
        if (rule.soundEnabled) {
            // Played with no player left out, so the player hears it as well as those near.
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.UI_BUTTON_CLICK.value(), player.getSoundSource(), 1.0F, 1.0F);
        }
        // The cast to ServerPlayer holds because onPlayerTick has already returned for client-side
        // players.
        if (rule.chatEnabled && rule.chatMessage != null && !rule.chatMessage.isEmpty()) {
            // Chat goes out from the affected player, through the server's player list.
            player.level().getServer().getPlayerList().broadcastChatMessage(PlayerChatMessage.unsigned(player.getUUID(), rule.chatMessage), (ServerPlayer) player, ChatType.bind(ChatType.CHAT, player));
        }
    }

    /**
     * Returns true when no item is required or the id can't be parsed, so a malformed item id
     * turns off the check rather than the rule; otherwise the registry id of the main-hand item
     * must equal it.
     */
    private static boolean checkItem(Player player, String itemId) {
        if (itemId == null || itemId.trim().isEmpty()) return true;
        ResourceLocation id = ResourceLocation.tryParse(itemId);
        if (id == null) return true;

        Item heldItem = player.getMainHandItem().getItem();
        ResourceLocation heldId = BuiltInRegistries.ITEM.getKey(heldItem);
        return heldId != null && heldId.equals(id);
    }

    /**
     * Health is taken as a percentage of maximum, so 6 of 20 health gives 30, and HEALTH_BELOW
     * with threshold 50 holds. Hunger compares the raw food level instead. A type not listed here
     * yields false.
     */
    private static boolean checkSingleCondition(Player player, TriggerConfig config) {
        switch (config.type) {
            case ALWAYS: return true;
            case HEALTH_BELOW: return (player.getHealth() / player.getMaxHealth()) * 100 < config.threshold;
            case HEALTH_ABOVE: return (player.getHealth() / player.getMaxHealth()) * 100 > config.threshold;
            case HUNGER_BELOW: return player.getFoodData().getFoodLevel() < config.threshold;
            case HUNGER_ABOVE: return player.getFoodData().getFoodLevel() > config.threshold;
            case IN_WATER: return player.isInWater();
            case IN_LAVA: return player.isInLava();
            case ON_FIRE: return player.isOnFire();
            case IS_RAINING: return player.level().isRaining();
            // Day time wraps every 24000 ticks; for example 37000 reduces to 13000, which counts
            // as night.
            case IS_NIGHT: long time = player.level().getDayTime() % 24000; return time >= 13000 && time < 23000;
            case SNEAKING: return player.isShiftKeyDown();
            case SPRINTING: return player.isSprinting();
            case ON_GROUND: return player.onGround();
            case IN_AIR: return !player.onGround();
            case SWIMMING: return player.isSwimming();
            default: return false;
        }
    }

    /**
     * Returns true only when the player's effects actually changed; removing an absent effect or
     * finding one that still has time left returns false.
     */
    private static boolean applyOrRemoveEffect(Player player, RuleData rule) {
        if (rule.effectId == null || rule.effectId.isEmpty()) return false;
        ResourceLocation id = ResourceLocation.tryParse(rule.effectId);
        if (id == null) return false;

        Optional<Holder.Reference<MobEffect>> effectOptional = BuiltInRegistries.MOB_EFFECT.get(id);
        if (effectOptional.isPresent()) {
            Holder<MobEffect> effectHolder = effectOptional.get();
            if (rule.shouldRemove) {
                if (player.hasEffect(effectHolder)) {
                    player.removeEffect(effectHolder);
                    return true;
                }
            } else {
                // Refresh the effect only when missing or about to expire
                if (!player.hasEffect(effectHolder) || player.getEffect(effectHolder).getDuration() < 40) {
                    // Checks run every 5 ticks, and the effect is refreshed once it drops below
                    // 40, so an 80-tick duration keeps it going without a gap; the two false flags
                    // make it non-ambient and hide its particles.
                    player.addEffect(new MobEffectInstance(effectHolder, 80, rule.amplifier, false, false));
                    return true;
                }
            }
        }
        return false;
    }
}
