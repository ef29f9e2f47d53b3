// Stand-in for the game's sounds: the one the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final Holder.Reference<SoundEvent> UI_BUTTON_CLICK = new Holder.Reference<>(new SoundEvent(ResourceLocation.tryParse("minecraft:ui.button.click")));
}
