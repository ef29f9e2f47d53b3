// Stand-in for the game's registries: air and a few items (see Items), and a few effects of each category.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>();

    static {
        // Only these seven effects exist here, unlike the game, so any other effect id finds
        // nothing.
        MOB_EFFECT.register("minecraft:speed", new MobEffect(MobEffectCategory.BENEFICIAL, "Speed"));
        MOB_EFFECT.register("minecraft:regeneration", new MobEffect(MobEffectCategory.BENEFICIAL, "Regeneration"));
        MOB_EFFECT.register("minecraft:night_vision", new MobEffect(MobEffectCategory.BENEFICIAL, "Night Vision"));
        MOB_EFFECT.register("minecraft:slowness", new MobEffect(MobEffectCategory.HARMFUL, "Slowness"));
        MOB_EFFECT.register("minecraft:poison", new MobEffect(MobEffectCategory.HARMFUL, "Poison"));
        MOB_EFFECT.register("minecraft:glowing", new MobEffect(MobEffectCategory.NEUTRAL, "Glowing"));
        MOB_EFFECT.register("minecraft:bad_omen", new MobEffect(MobEffectCategory.NEUTRAL, "Bad Omen"));
        // Reading Items registers the items into ITEM.
        Item air = Items.AIR;
    }
}
