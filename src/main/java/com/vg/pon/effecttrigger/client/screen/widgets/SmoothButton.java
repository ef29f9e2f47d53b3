package com.vg.pon.effecttrigger.client.screen.widgets;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * Flat button: fills its box in its colour (the hover colour while the mouse is over it) with the
 * label centred in white.
 */
public class SmoothButton extends Button {
    private final int color, hoverColor;

    public SmoothButton(int x, int y, int width, int height, Component label, OnPress onPress, int color, int hoverColor) {
        super(x, y, width, height, label, onPress, DEFAULT_NARRATION);
        this.color = color;
        this.hoverColor = hoverColor;
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The hover state comes from the mouse position given to the latest render.
        g.fill(getX(), getY(), getX() + width, getY() + height, isHovered() ? hoverColor : color);
        // Treats the label as 8 px tall: a 20 px button draws it 6 px below its top.
        g.drawCenteredString(Minecraft.getInstance().font, getMessage(), getX() + width / 2, getY() + (height - 8) / 2, 0xFFFFFFFF);
    }
}
