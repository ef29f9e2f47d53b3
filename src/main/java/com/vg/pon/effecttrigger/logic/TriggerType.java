/*
 * Lists the conditions a rule can test, each paired with a translation key for its display text.
 * EffectHandler.checkSingleCondition decides what each one means. Gson writes the constant names
 * into the rules file, so renaming a constant breaks rules that were already saved.
 */
package com.vg.pon.effecttrigger.logic;

public enum TriggerType {
    ALWAYS("trigger.effecttrigger.always"), HEALTH_BELOW("trigger.effecttrigger.health_below"), HEALTH_ABOVE("trigger.effecttrigger.health_above"),
    HUNGER_BELOW("trigger.effecttrigger.hunger_below"), HUNGER_ABOVE("trigger.effecttrigger.hunger_above"), IN_WATER("trigger.effecttrigger.in_water"),
    IN_LAVA("trigger.effecttrigger.in_lava"), ON_FIRE("trigger.effecttrigger.on_fire"), IS_RAINING("trigger.effecttrigger.is_raining"),
    IS_NIGHT("trigger.effecttrigger.is_night"), SNEAKING("trigger.effecttrigger.sneaking"), SPRINTING("trigger.effecttrigger.sprinting"),
    ON_GROUND("trigger.effecttrigger.on_ground"), IN_AIR("trigger.effecttrigger.in_air"), SWIMMING("trigger.effecttrigger.swimming");
    private final String translationKey; TriggerType(String translationKey) { this.translationKey = translationKey; } public String getTranslationKey() { return translationKey; }
}
