// Stand-in for the player's hunger: a food level from 0 to 20.
package net.minecraft.world.food;

public class FoodData {
    public int foodLevel = 20;

    public int getFoodLevel() { return foodLevel; }
}
