/*
 * Modal overlay that lets the user pick a mob effect from the registry, drawn and fed input by a
 * host screen. The constructor snapshots every registered effect. The category buttons and the
 * search box both lead to updateFilter, which rebuilds filteredEffects and resets scroll. render
 * and mouseClicked walk filteredEffects with the same grid arithmetic, so hover and click line up
 * with the drawn icons. A click on an icon hands its registry id to onSelect, a click outside the
 * panel runs onClose, and typed keys go to the search box.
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
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class EffectPickerOverlay {
    private final int x, y, width, height;
    private final Consumer<ResourceLocation> onSelect;
    private final Runnable onClose;
    private final List<MobEffect> allEffects;
    private List<MobEffect> filteredEffects;
    private final Screen parentScreen;
    
    private final EditBox searchBox;
    private final SmoothButton btnAll, btnBuffs, btnDebuffs;
    /**
     * updateFilter reads this: mode 1 drops HARMFUL effects, so neutral ones stay under BUFFS, and
     * mode 2 keeps only HARMFUL ones.
     */
    private int currentFilter = 0; // 0: ALL, 1: BUFFS, 2: DEBUFFS
    
    /**
     * Number of pixels the grid is shifted up; mouseScrolled changes it and every refilter resets
     * it to 0.
     */
    private double scrollAmount = 0;
    /**
     * Each cell steps 22 px (an 18 px icon plus a 4 px gap), so a full row of 9 cells takes 198
     * px.
     */
    private final int iconSize = 18, gap = 4, cols = 9;

    public EffectPickerOverlay(Screen parent, Consumer<ResourceLocation> onSelect, Runnable onClose) {
        this.parentScreen = parent;
        this.width = 320;
        this.height = 230;
        // Centres the 320x230 panel; on a 480-wide parent, x is (480 - 320) / 2 = 80.
        this.x = (parent.width - width) / 2;
        this.y = (parent.height - height) / 2;
        this.onSelect = onSelect;
        this.onClose = onClose;
        this.allEffects = new ArrayList<>();
        BuiltInRegistries.MOB_EFFECT.forEach(allEffects::add);
        this.filteredEffects = new ArrayList<>(allEffects);

        // Initialize Widgets
        this.searchBox = new EditBox(Minecraft.getInstance().font, x + 20, y + 45, width - 40, 16, Component.literal("Search"));
        // Every edit to the search text refilters at once.
        this.searchBox.setResponder(text -> updateFilter());

        // With a width of 320, each of the three buttons is (320 - 40) / 3 = 93 px wide, placed at
        // x + 20, x + 113 and x + 206.
        int btnW = (width - 40) / 3;
        this.btnAll = new SmoothButton(x + 20, y + 20, btnW, 16, Component.literal("ALL"), b -> setFilter(0), 0xFF404040, 0xFF606060);
        this.btnBuffs = new SmoothButton(x + 20 + btnW, y + 20, btnW, 16, Component.literal("BUFFS"), b -> setFilter(1), 0xFF206020, 0xFF40A040);
        this.btnDebuffs = new SmoothButton(x + 20 + btnW * 2, y + 20, btnW, 16, Component.literal("DEBUFFS"), b -> setFilter(2), 0xFF602020, 0xFFA04040);

        // Applies the ALL filter through updateFilter, which reads searchBox, so this call has to
        // come after the search box is built.
        setFilter(0);
    }

    private void setFilter(int mode) {
        this.currentFilter = mode;
        updateFilter();
    }

    private void updateFilter() {
        String query = searchBox.getValue().toLowerCase();
        this.filteredEffects = allEffects.stream().filter(e -> {
            if (currentFilter == 1 && e.getCategory() == MobEffectCategory.HARMFUL) return false;
            if (currentFilter == 2 && e.getCategory() != MobEffectCategory.HARMFUL) return false;
            
            // The category check runs first. An empty query then passes everything left; otherwise
            // the lowercased query must appear in the lowercased display name or in the registry
            // id text, so "speed" matches minecraft:speed.
            if (query.isEmpty()) return true;
            return e.getDisplayName().getString().toLowerCase().contains(query) || 
                   BuiltInRegistries.MOB_EFFECT.getKey(e).toString().contains(query);
        }).collect(Collectors.toList());
        this.scrollAmount = 0; // Reset scroll on filter change
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Dims everything behind the panel with a translucent fill far larger than any screen.
        guiGraphics.fill(0, 0, 10000, 10000, 0xAA000000);
        guiGraphics.fill(x, y, x + width, y + height, 0xFF181818);
        guiGraphics.renderOutline(x, y, width, height, 0xFF505050);

        guiGraphics.drawCenteredString(Minecraft.getInstance().font, "Выберите эффект", x + width / 2, y + 6, 0xFFFFFFFF);

        // Render Categories and Search
        btnAll.render(guiGraphics, mouseX, mouseY, partialTick);
        btnBuffs.render(guiGraphics, mouseX, mouseY, partialTick);
        btnDebuffs.render(guiGraphics, mouseX, mouseY, partialTick);
        searchBox.render(guiGraphics, mouseX, mouseY, partialTick);

        int startX = x + 15, startY = y + 70;
        // Clips icons to the band from the grid top to 10 px above the panel bottom, so scrolled
        // rows are cut off at its edges.
        guiGraphics.enableScissor(x, startY, x + width, y + height - 10);

        int currentX = startX, currentY = startY - (int) scrollAmount;
        MobEffect hoveredEffect = null;

        for (MobEffect effect : filteredEffects) {
            // Skips drawing cells that lie far off the band; cells down to 36 px above startY are
            // still drawn and left to the scissor.
            if (currentY + iconSize > startY - iconSize && currentY < y + height) {
                ResourceLocation effectId = BuiltInRegistries.MOB_EFFECT.getKey(effect);
                if (effectId != null) {
                    // Effect icons are GUI sprites under mob_effect/, so minecraft:speed becomes
                    // minecraft:mob_effect/speed.
                    ResourceLocation spriteLoc = effectId.withPrefix("mob_effect/");
                    guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, spriteLoc, currentX, currentY, iconSize, iconSize);
                }

                if (mouseX >= currentX && mouseX <= currentX + iconSize && mouseY >= currentY && mouseY <= currentY + iconSize) {
                    guiGraphics.fill(currentX, currentY, currentX + iconSize, currentY + iconSize, 0x60FFFFFF);
                    hoveredEffect = effect;
                }
            }

            currentX += iconSize + gap;
            // Wraps after 9 cells: after the ninth, currentX - startX is 9 * 22 = 198, and 198 /
            // 22 = 9 reaches cols.
            if ((currentX - startX) / (iconSize + gap) >= cols) {
                currentX = startX;
                currentY += iconSize + gap;
            }
        }
        guiGraphics.disableScissor();

        // The tooltip is drawn after disableScissor so it is not clipped to the grid band.
        if (hoveredEffect != null) {
            List<ClientTooltipComponent> components = List.of(ClientTooltipComponent.create(hoveredEffect.getDisplayName().getVisualOrderText()));
            guiGraphics.renderTooltip(Minecraft.getInstance().font, components, mouseX, mouseY, DefaultTooltipPositioner.INSTANCE, null);
        }
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The header widgets are tried first, and any one of them taking the click ends handling.
        if (btnAll.mouseClicked(mouseX, mouseY, button)) return true;
        if (btnBuffs.mouseClicked(mouseX, mouseY, button)) return true;
        if (btnDebuffs.mouseClicked(mouseX, mouseY, button)) return true;
        if (searchBox.mouseClicked(mouseX, mouseY, button)) { searchBox.setFocused(true); return true; }

        // A click anywhere outside the panel closes the overlay and counts as handled.
        if (mouseX < x || mouseX > x + width || mouseY < y || mouseY > y + height) {
            onClose.run(); return true;
        }

        int startX = x + 15, startY = y + 70;
        // These values must mirror render's startX, startY, step and wrap, or a click would land
        // on a different icon than the one shown.
        int currentX = startX, currentY = startY - (int) scrollAmount;
        // Only the band the scissor shows takes a click, so a scrolled-off icon can't be picked.
        if (mouseY < startY || mouseY >= y + height - 10) return false;

        for (MobEffect effect : filteredEffects) {
            // The bounds are inclusive, but the 4 px gap keeps neighbouring cells from sharing an
            // edge pixel.
            if (mouseX >= currentX && mouseX <= currentX + iconSize && mouseY >= currentY && mouseY <= currentY + iconSize) {
                ResourceLocation id = BuiltInRegistries.MOB_EFFECT.getKey(effect);
                // This method reports the picked id but does not call onClose itself.
                if (id != null) onSelect.accept(id);
                return true;
            }
            currentX += iconSize + gap;
            if ((currentX - startX) / (iconSize + gap) >= cols) {
                currentX = startX;
                currentY += iconSize + gap;
            }
        }
        // A click inside the panel that misses every widget and icon returns false.
        return false;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        // A delta of +1 lowers scrollAmount by 20 px, showing earlier rows; the next line holds
        // the value at or above 0.
        scrollAmount -= delta * 20;
        if (scrollAmount < 0) scrollAmount = 0;
        return true;
    }

    /**
     * Typing and key presses go only to the search box, whose responder refilters.
     */
    public boolean charTyped(char codePoint, int modifiers) { return searchBox.charTyped(codePoint, modifiers); }
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) { return searchBox.keyPressed(keyCode, scanCode, modifiers); }
}
