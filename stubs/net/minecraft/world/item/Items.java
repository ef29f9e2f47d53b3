// Stand-in for the game's items: air and a few others, registered in BuiltInRegistries.ITEM.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

public class Items {
    public static final Item AIR = register("air", "Air");
    public static final Item STONE = register("stone", "Stone");
    public static final Item TORCH = register("torch", "Torch");
    public static final Item DIAMOND = register("diamond", "Diamond");
    public static final Item DIAMOND_SWORD = register("diamond_sword", "Diamond Sword");
    public static final Item GOLDEN_APPLE = register("golden_apple", "Golden Apple");

    private static Item register(String id, String name) { return BuiltInRegistries.ITEM.register("minecraft:" + id, new Item(name)); }
}
