// Stand-in for the game's drawing context: it draws nothing, but keeps the text it is asked to draw,
// in order, skipping text whose colour has zero alpha as the game does.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.DefaultTooltipPositioner;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public final List<String> drawnText = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {}

    public void renderOutline(int x, int y, int width, int height, int color) {}

    public void enableScissor(int x1, int y1, int x2, int y2) {}

    public void disableScissor() {}

    public void blitSprite(RenderPipelines pipeline, ResourceLocation sprite, int x, int y, int width, int height) {}

    public void renderItem(ItemStack stack, int x, int y) {}

    public void drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        if ((color >>> 24) != 0) drawnText.add(text);
    }

    public void drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        drawString(font, text.getString(), x, y, color, shadow);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }

    /**
     * Records each tooltip line's text, regardless of position or colour, among the drawn text;
     * the game draws the tooltip box instead of listing its text.
     */
    public void renderTooltip(Font font, List<ClientTooltipComponent> lines, int x, int y, DefaultTooltipPositioner positioner, ResourceLocation background) {
        lines.forEach(line -> drawnText.add(line.text()));
    }

    public void renderTooltip(Font font, List<ClientTooltipComponent> lines, int x, int y, DefaultTooltipPositioner positioner, ResourceLocation background, ItemStack stack) {
        renderTooltip(font, lines, x, y, positioner, background);
    }
}
