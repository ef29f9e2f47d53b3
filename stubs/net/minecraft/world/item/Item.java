// Stand-in for the game's item: its name.
package net.minecraft.world.item;

import net.minecraft.world.level.Level;

public class Item {
    final String name;

    public Item(String name) { this.name = name; }

    public static final class TooltipContext {
        public static TooltipContext of(Level level) { return new TooltipContext(); }
    }
}
