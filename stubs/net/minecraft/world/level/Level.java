// Stand-in for the game's world: whether it rains, and the day time in ticks.
package net.minecraft.world.level;

public class Level {
    public boolean raining;
    public long dayTime;

    public boolean isRaining() { return raining; }

    public long getDayTime() { return dayTime; }
}
