// Stand-in for the game's text box: while focused it takes typed characters and backspace, and it
// calls its responder on every change. It draws its value, or its hint while empty and unfocused.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private Consumer<String> responder;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String getValue() { return value; }

    public void setValue(String value) {
        this.value = value;
        if (responder != null) responder.accept(value);
    }

    public void setResponder(Consumer<String> responder) { this.responder = responder; }

    public void setHint(Component hint) { this.hint = hint; }

    @Override
    public boolean charTyped(char c, int modifiers) {
        if (!isFocused()) return false;
        // This stub appends at the end with no length limit, while the game's text box inserts at
        // the cursor and caps the value at its maximum length, 32 by default.
        setValue(value + c);
        return true;
    }

    @Override
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        if (!isFocused() || key != InputConstants.KEY_BACKSPACE) return false;
        if (!value.isEmpty()) setValue(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        boolean showHint = value.isEmpty() && hint != null && !isFocused();
        graphics.drawString(font, showHint ? hint.getString() : value, getX() + 4, getY() + (height - 8) / 2, showHint ? 0xFF808080 : 0xFFE0E0E0, true);
    }
}
