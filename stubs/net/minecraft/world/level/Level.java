// Stand-in for the game's world: whether it rains, the day time in ticks, and the server it runs on (none on
// the client). A sound played in it is heard by the players near it but the one left out; the stand-in has
// one player, so only a sound that leaves no one out is heard (printed).
package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public class Level {
    private final MinecraftServer server;
    public boolean raining;
    public long dayTime;

    public Level(MinecraftServer server) { this.server = server; }

    public boolean isRaining() { return raining; }

    public long getDayTime() { return dayTime; }

    public boolean isClientSide() { return server == null; }

    public MinecraftServer getServer() { return server; }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (except == null) System.out.println("[sound] " + sound.location());
    }
}
