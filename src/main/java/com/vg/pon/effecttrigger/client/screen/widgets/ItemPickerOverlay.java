/*
 * Modal overlay for picking an item from the registry. It reports the item's id as a string
 * through onSelect, or an empty string through the NONE button. The constructor snapshots every
 * registered item except air, and typing in the search box calls updateFilter, which rebuilds
 * filteredItems and resets scroll. render and mouseClicked lay out filteredItems on the same
 * 14-column grid: render draws item models and shows a full item tooltip on hover, and
 * mouseClicked maps a click back to the item under it. Clicks outside the panel run onClose.
 */
package com.vg.pon.effecttrigger.client.screen.widgets;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.DefaultTooltipPositioner;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;

public class ItemPickerOverlay {
    private final int x, y, width, height;
    /**
     * Receives a registry id such as minecraft:stone, or an empty string from the NONE button.
     */
    private final Consumer<String> onSelect;
    private final Runnable onClose;
    private final List<Item> allItems;
    private List<Item> filteredItems;
    private final Screen parentScreen;
    
    private final EditBox searchBox;
    private final SmoothButton btnClear;
    
    private double scrollAmount = 0;
    /**
     * Cells step 20 px (an 18 px icon plus a 2 px gap), so 14 columns span 280 px of the 340 px
     * panel.
     */
    private final int iconSize = 18, gap = 2, cols = 14;

    public ItemPickerOverlay(Screen parent, Consumer<String> onSelect, Runnable onClose) {
        this.parentScreen = parent;
        this.width = 340;
        this.height = 240;
        this.x = (parent.width - width) / 2;
        this.y = (parent.height - height) / 2;
        this.onSelect = onSelect;
        this.onClose = onClose;
        
        this.allItems = new ArrayList<>();
        BuiltInRegistries.ITEM.forEach(item -> {
            // Air is left out, so it is never shown or picked.
            if (item != Items.AIR) allItems.add(item);
        });
        this.filteredItems = new ArrayList<>(allItems);

        this.searchBox = new EditBox(Minecraft.getInstance().font, x + 20, y + 25, width - 100, 16, Component.literal("Search"));
        // The responder lowercases the text first, and it is the only caller, so updateFilter
        // always gets a lowercased query.
        this.searchBox.setResponder(text -> updateFilter(text.toLowerCase()));

        // NONE sits to the right of the search box and sends an empty string instead of an id; it
        // does not call onClose.
        this.btnClear = new SmoothButton(x + width - 75, y + 25, 55, 16, Component.literal("NONE"), b -> onSelect.accept(""), 0xFFAA3030, 0xFFFF5050);
    }

    private void updateFilter(String query) {
        // An empty query restores the full list without building any stacks.
        if (query.isEmpty()) {
            this.filteredItems = new ArrayList<>(allItems);
        } else {
            this.filteredItems = allItems.stream()
                .filter(i -> {
                    // Matches on the lowercased hover name of a fresh stack or on the registry id
                    // text, so "dirt" finds minecraft:dirt.
                    String name = new ItemStack(i).getHoverName().getString().toLowerCase();
                    return name.contains(query) || BuiltInRegistries.ITEM.getKey(i).toString().contains(query);
                })
                .collect(Collectors.toList());
        }
        this.scrollAmount = 0;
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.fill(0, 0, 10000, 10000, 0xAA000000);
        guiGraphics.fill(x, y, x + width, y + height, 0xFF181818);
        guiGraphics.renderOutline(x, y, width, height, 0xFF505050);

        guiGraphics.drawCenteredString(Minecraft.getInstance().font, "Выберите требуемый предмет", x + width / 2, y + 8, 0xFFFFFFFF);

        searchBox.render(guiGraphics, mouseX, mouseY, partialTick);
        btnClear.render(guiGraphics, mouseX, mouseY, partialTick);

        int startX = x + 12, startY = y + 50;
        // Clips the grid to the band from y + 50 to 10 px above the panel bottom.
        guiGraphics.enableScissor(x, startY, x + width, y + height - 10);

        int currentX = startX, currentY = startY - (int) scrollAmount;
        ItemStack hoveredStack = null;

        for (Item item : filteredItems) {
            // Only cells near the visible band are drawn; those from 36 px above startY downward
            // are left to the scissor.
            if (currentY + iconSize > startY - iconSize && currentY < y + height) {
                ItemStack stack = new ItemStack(item);
                // Item models render at 16 px, so the 1 px offset centres them in the 18 px cell.
                guiGraphics.renderItem(stack, currentX + 1, currentY + 1);
                
                if (mouseX >= currentX && mouseX <= currentX + iconSize && mouseY >= currentY && mouseY <= currentY + iconSize) {
                    guiGraphics.fill(currentX, currentY, currentX + iconSize, currentY + iconSize, 0x50FFFFFF);
                    hoveredStack = stack;
                }
            }
            currentX += iconSize + gap;
            // Wraps after 14 cells: 14 * 20 = 280, and 280 / 20 = 14 reaches cols.
            if ((currentX - startX) / (iconSize + gap) >= cols) {
                currentX = startX;
                currentY += iconSize + gap;
            }
        }
        guiGraphics.disableScissor();

        if (hoveredStack != null) {
            // Called after disableScissor so the tooltip is not cut to the grid band.
            renderItemTooltip(guiGraphics, hoveredStack, mouseX, mouseY);
        }
    }

    private void renderItemTooltip(GuiGraphics g, ItemStack stack, int x, int y) {
        // Builds the same tooltip lines the game shows for this stack, using the current level and
        // local player, and converts each line into a tooltip component; the stack itself is also
        // passed to renderTooltip.
        List<Component> lines = stack.getTooltipLines(Item.TooltipContext.of(Minecraft.getInstance().level), Minecraft.getInstance().player, TooltipFlag.NORMAL);
        List<ClientTooltipComponent> components = lines.stream()
            .map(Component::getVisualOrderText)
            .map(ClientTooltipComponent::create)
            .collect(Collectors.toList());
        g.renderTooltip(Minecraft.getInstance().font, components, x, y, DefaultTooltipPositioner.INSTANCE, null, stack);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The search box is tried before NONE, and only then does the outside-panel check close
        // the overlay.
        if (searchBox.mouseClicked(mouseX, mouseY, button)) { searchBox.setFocused(true); return true; }
        if (btnClear.mouseClicked(mouseX, mouseY, button)) return true;

        if (mouseX < x || mouseX > x + width || mouseY < y || mouseY > y + height) {
            onClose.run(); return true;
        }

        int startX = x + 12, startY = y + 50;
        // This layout has to match render's exactly so that the clicked cell is the drawn one.
        int currentX = startX, currentY = startY - (int) scrollAmount;
        // Only the band the scissor shows takes a click, so a scrolled-off item can't be picked.
        if (mouseY < startY || mouseY >= y + height - 10) return false;

        for (Item item : filteredItems) {
            if (mouseX >= currentX && mouseX <= currentX + iconSize && mouseY >= currentY && mouseY <= currentY + iconSize) {
                ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
                // The id is sent as text, e.g. minecraft:stone; this method does not close the
                // overlay.
                if (id != null) onSelect.accept(id.toString());
                return true;
            }
            currentX += iconSize + gap;
            if ((currentX - startX) / (iconSize + gap) >= cols) {
                currentX = startX;
                currentY += iconSize + gap;
            }
        }
        return false;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        // A delta of +1 lowers scrollAmount by 20 px toward the top of the list; it never goes
        // below 0.
        scrollAmount -= delta * 20;
        if (scrollAmount < 0) scrollAmount = 0;
        return true;
    }

    /**
     * Keyboard input is forwarded only to the search box.
     */
    public boolean charTyped(char codePoint, int modifiers) {
        return searchBox.charTyped(codePoint, modifiers);
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return searchBox.keyPressed(keyCode, scanCode, modifiers);
    }
}
