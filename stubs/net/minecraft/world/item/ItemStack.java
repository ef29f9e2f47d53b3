// Stand-in for a stack of one item; its tooltip is its name.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ItemStack {
    private final Item item;

    public ItemStack(Item item) { this.item = item; }

    public ItemStack(Holder<Item> item) { this(item.value()); }

    public Item getItem() { return item; }

    public Component getHoverName() { return Component.literal(item.name); }

    /**
     * Only the name here, while the game's tooltip adds further lines such as enchantments and
     * lore.
     */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) { return List.of(getHoverName()); }
}
