// Stand-in for the game's client player: a sound it plays is played by the client itself (printed).
package net.minecraft.client.player;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public LocalPlayer(Level level) { super(level); }

    @Override
    public void playSound(SoundEvent sound, float volume, float pitch) { System.out.println("[sound] " + sound.location()); }
}
