// Stand-in for the game's player: health (max 20), food, the state flags the host sets, the main-hand
// item, its level, a position, a tick count, and effects that count down each tick. A sound it plays is heard
// by the others near it, not by the player itself.
package net.minecraft.world.entity.player;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Player {
    private final Level level;
    private final FoodData foodData = new FoodData();
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private final UUID uuid = UUID.randomUUID();
    public double x, y, z;
    public float health = 20;
    public boolean inWater, inLava, onFire, shiftKeyDown, sprinting, onGround = true, swimming;
    public ItemStack mainHandItem = new ItemStack(Items.AIR);
    public int tickCount;

    public Player(Level level) { this.level = level; }

    public Level level() { return level; }

    public UUID getUUID() { return uuid; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public SoundSource getSoundSource() { return SoundSource.PLAYERS; }

    public float getHealth() { return health; }

    public float getMaxHealth() { return 20; }

    public FoodData getFoodData() { return foodData; }

    public boolean isInWater() { return inWater; }

    public boolean isInLava() { return inLava; }

    public boolean isOnFire() { return onFire; }

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public boolean isSprinting() { return sprinting; }

    public boolean onGround() { return onGround; }

    public boolean isSwimming() { return swimming; }

    public ItemStack getMainHandItem() { return mainHandItem; }

    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect); }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect); }

    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }

    /**
     * This stub replaces any existing instance of the same effect outright, while the game merges
     * the new instance into the existing one and keeps the stronger or longer effect.
     */
    public void addEffect(MobEffectInstance instance) { effects.put(instance.getEffect(), instance); }

    public void removeEffect(Holder<MobEffect> effect) { effects.remove(effect); }

    public void playSound(SoundEvent sound, float volume, float pitch) { level.playSound(this, x, y, z, sound, getSoundSource(), volume, pitch); }

    public void tick() {
        tickCount++;
        // An effect here is dropped once its count falls to zero or below, so a duration of -1,
        // which the game treats as infinite, is removed after one tick in this stub.
        effects.values().removeIf(instance -> !instance.tick());
    }
}
