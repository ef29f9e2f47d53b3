// Stand-in for the game's tooltip placement; nothing is drawn, so it holds nothing.
package net.minecraft.client.gui.screens.inventory.tooltip;

public final class DefaultTooltipPositioner {
    public static final DefaultTooltipPositioner INSTANCE = new DefaultTooltipPositioner();
}
