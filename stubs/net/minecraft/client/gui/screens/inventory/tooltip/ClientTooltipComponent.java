// Stand-in for the game's tooltip line.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.network.chat.FormattedText;

public interface ClientTooltipComponent {
    String text();

    static ClientTooltipComponent create(FormattedText text) { return text::getString; }
}
