// Stand-in for the game's potion effect: its category and its name.
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;

public class MobEffect {
    private final MobEffectCategory category;
    private final String name;

    public MobEffect(MobEffectCategory category, String name) {
        this.category = category;
        this.name = name;
    }

    public MobEffectCategory getCategory() { return category; }

    public Component getDisplayName() { return Component.literal(name); }
}
