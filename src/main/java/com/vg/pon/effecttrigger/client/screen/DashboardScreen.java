/*
 * Full-screen editor for the shared rule list in RuleManager.rules: a sidebar lists the rules, and
 * a right-hand panel edits the selected rule's triggers, give/remove action, effect, required item
 * and optional extras. init builds real widgets (buttons and EditBoxes whose responders write
 * straight into the selected RuleData or TriggerConfig). render hand-paints the cards, slots, tabs
 * and checkboxes around those widgets, and mouseClicked hit-tests the same regions using
 * recomputed coordinates. Any change that alters which widgets exist calls rebuildWidgets, which
 * clears them and reruns init. While an effect or item picker overlay is open it receives clicks,
 * typed characters, key presses and scrolls first, and rules are saved when the screen closes.
 */
package com.vg.pon.effecttrigger.client.screen;

import com.vg.pon.effecttrigger.client.screen.widgets.EffectPickerOverlay;
import com.vg.pon.effecttrigger.client.screen.widgets.ItemPickerOverlay;
import com.vg.pon.effecttrigger.client.screen.widgets.SmoothButton;
import com.vg.pon.effecttrigger.logic.RuleData;
import com.vg.pon.effecttrigger.logic.RuleManager;
import com.vg.pon.effecttrigger.logic.TriggerConfig;
import com.vg.pon.effecttrigger.logic.TriggerType;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.DefaultTooltipPositioner;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class DashboardScreen extends Screen {

    // --- PALETTE ---
    private static final int SIDEBAR_BG = 0xF0101010;
    /**
     * Colours are ARGB ints; the 0x40 alpha keeps each card translucent over the dimmed
     * full-screen background.
     */
    private static final int CARD_BG = 0x40000000;
    private static final int SLOT_BG = 0xFF202020;
    private static final int SLOT_BORDER = 0xFF505050;
    private static final int ACCENT_COLOR = 0xFF3D91FF;

    // --- LAYOUT ---
    private final int sidebarWidth = 140;
    /**
     * Horizontal spacing between a button and the input box beside it; render reuses it so the
     * unit labels line up with the boxes built in initEditorPanel.
     */
    private final int GAP = 5;

    /**
     * Rule shown in the editor, compared by identity (==) elsewhere; init clears it once
     * RuleManager.rules no longer contains it.
     */
    private RuleData selectedRule = null;
    /**
     * Trigger of selectedRule shown in the IF card; init falls back to the rule's first trigger
     * whenever this is null or no longer in the rule's list.
     */
    private TriggerConfig selectedTrigger = null;
    /**
     * While non-null, the overlay is drawn above everything and receives input first; its own
     * callbacks set the field back to null to close it.
     */
    private EffectPickerOverlay effectPicker = null;
    private ItemPickerOverlay itemPicker = null;

    /**
     * In delete mode the editor is hidden and sidebar clicks toggle membership in rulesToDelete
     * instead of selecting; the confirm button then removes the marked rules.
     */
    private boolean deleteMode = false;
    /**
     * Cleared on every rule selection and after confirming, so marks do not carry over into a
     * later delete session.
     */
    private final Set<RuleData> rulesToDelete = new HashSet<>();

    // Input Boxes (Field reference để quản lý)
    private EditBox nameBox, thresholdBox, amplifierBox, chanceBox, cooldownBox, chatBox;

    public DashboardScreen() {
        super(Component.translatable("gui.effecttrigger.title"));
    }

    @Override
    protected void init() {
        // Reset selection nếu rule đã bị xóa
        if (selectedRule != null && !RuleManager.rules.contains(selectedRule)) {
            selectedRule = null;
        }

        if (selectedRule != null && !deleteMode) {
            // Guarantees the editor has a trigger to show: an empty trigger list gets a default
            // ALWAYS trigger with threshold 0, added to the rule itself.
            if (selectedRule.triggers.isEmpty()) selectedRule.triggers.add(new TriggerConfig(TriggerType.ALWAYS, 0f));
            // A stale trigger, such as one just removed with the '-' tab, falls back to the first
            // trigger.
            if (selectedTrigger == null || !selectedRule.triggers.contains(selectedTrigger)) {
                selectedTrigger = selectedRule.triggers.get(0);
            }
            initEditorPanel();
        }
        // Sidebar buttons are added in every state, including delete mode and when no rule is
        // selected.
        initSidebarButtons();
    }

    // Hàm chọn rule an toàn
    private void selectRule(RuleData rule) {
        // Reselecting the current rule does nothing, so it neither resets the trigger selection
        // nor rebuilds the widgets.
        if (this.selectedRule == rule) return;
        this.selectedRule = rule;

        // Reset selection con
        if (!rule.triggers.isEmpty()) this.selectedTrigger = rule.triggers.get(0);
        else this.selectedTrigger = null;

        // Choosing a rule always leaves delete mode and discards pending marks; this is how the
        // New Rule button cancels a delete session.
        this.deleteMode = false;
        this.rulesToDelete.clear();
        playClickSound();
        this.rebuildWidgets(); // QUAN TRỌNG: Phải vẽ lại UI để hiện Editor
    }

    /**
     * Discards all widgets and reruns init so buttons and boxes reflect the current state. Values
     * typed so far are not lost because each responder has already written them into the rule.
     */
    public void rebuildWidgets() {
        this.clearWidgets();
        this.init();
    }

    private void initSidebarButtons() {
        // Nút Add Rule
        this.addRenderableWidget(new SmoothButton(10, height - 30, 120, 20,
                Component.translatable("gui.effecttrigger.new_rule"),
                btn -> {
                    // The new rule is appended to the shared list and selected, which rebuilds the
                    // editor for it; if RuleData starts with no triggers, init then adds the
                    // default one.
                    RuleData newRule = new RuleData("New Rule");
                    RuleManager.rules.add(newRule);
                    selectRule(newRule);
                },
                ACCENT_COLOR, 0xFF5DB1FF));

        // Nút Delete Toggle
        int delBtnColor = deleteMode ? 0xFFAA3030 : 0xFF404040;
        // The delete toggle's icon and colours are fixed when the button is built, so each toggle
        // must rebuild the widgets to swap them.
        this.addRenderableWidget(new SmoothButton(110, 10, 20, 20,
                Component.literal(deleteMode ? "✓" : "🗑"),
                btn -> {
                    // Confirm branch: removes every marked rule, leaves delete mode, and clears
                    // the selection if its rule was among those removed.
                    if (deleteMode) {
                        RuleManager.rules.removeAll(rulesToDelete);
                        rulesToDelete.clear();
                        deleteMode = false;
                        if (!RuleManager.rules.contains(selectedRule)) selectedRule = null;
                    } else {
                        deleteMode = true;
                        // Tự động đánh dấu rule đang chọn để tiện UX
                        if (selectedRule != null) rulesToDelete.add(selectedRule);
                    }
                    playClickSound();
                    // Rebuilding also shows or hides the editor, since init skips initEditorPanel
                    // while in delete mode.
                    rebuildWidgets();
                },
                delBtnColor, deleteMode ? 0xFFFF5050 : 0xFF606060));
    }

    // --- EDITOR LAYOUT ---
    private void initEditorPanel() {
        // These coordinates have to stay in step with the ones hard-coded in renderEditorLayout
        // and mouseClicked, which paint and hit-test around these widgets. x 155 sits just right
        // of the 140-wide sidebar; for example, width 427 gives widthAvailable 427 - 155 - 15 =
        // 257.
        int startX = 155;
        int widthAvailable = width - startX - 15;
        int currentY = 15;

        // 1. RULE NAME
        gLabel(Component.translatable("gui.effecttrigger.name"), startX, currentY);
        nameBox = new EditBox(font, startX, currentY + 12, widthAvailable, 18, Component.translatable("gui.effecttrigger.name"));
        nameBox.setValue(selectedRule.name);
        // Each keystroke renames the rule directly; the sidebar shows the new name on the next
        // frame.
        nameBox.setResponder(val -> selectedRule.name = val);
        this.addRenderableWidget(nameBox);

        // --- IF SECTION (Height: ~70) ---
        currentY += 45;
        int cardIfY = currentY; // Lưu Y bắt đầu card để vẽ

        // Content rows start 20px below the card top, clearing its 16px header: here 60 + 20 = 80.
        int contentY = cardIfY + 20;
        // Trigger Logic
        if (selectedTrigger != null) {
            // Nút chọn loại Trigger
            int typeBtnWidth = 130;
            this.addRenderableWidget(new SmoothButton(startX + 5, contentY, typeBtnWidth, 20,
                    Component.translatable(selectedTrigger.type.getTranslationKey()),
                    btn -> {
                        // Cycles through TriggerType in declaration order, wrapping from the last
                        // constant back to the first; the stored threshold is kept across type
                        // changes.
                        int next = (selectedTrigger.type.ordinal() + 1) % TriggerType.values().length;
                        selectedTrigger.type = TriggerType.values()[next];
                        playClickSound();
                        rebuildWidgets();
                    }, 0xFF404040, 0xFF606060));

            // Threshold Input: Đặt ngay bên cạnh nút type
            if (needsThreshold(selectedTrigger)) {
                // X pos = Kết thúc nút type + 5px
                thresholdBox = new EditBox(font, startX + 5 + typeBtnWidth + GAP, contentY + 1, 50, 18, Component.empty());
                // The box sits at startX + 5 + 130 + 5 = startX + 140 and is 50 wide; render draws
                // its unit label at startX + 195, just past its right edge.
                thresholdBox.setValue(String.valueOf(selectedTrigger.threshold));
                thresholdBox.setResponder(val -> {
                    // Text that does not parse (empty, a lone '-', letters) is ignored, so the
                    // trigger keeps its last valid value while the box still shows the raw text.
                    try { selectedTrigger.threshold = Float.parseFloat(val); } catch (Exception e) {}
                });
                this.addRenderableWidget(thresholdBox);
            }
        }

        // --- THEN SECTION (Height: ~50) ---
        currentY += 80; // Cách khối IF 1 đoạn margin
        int cardThenY = currentY;
        // THEN card content row; its y is derived from currentY, which the render and click code
        // compute with their own offsets.
        contentY = cardThenY + 20;

        // Mode Toggle (Give / Remove)
        this.addRenderableWidget(new SmoothButton(startX + 5, contentY, 100, 20,
                Component.translatable(selectedRule.shouldRemove ? "gui.effecttrigger.mode_remove" : "gui.effecttrigger.mode_give"),
                btn -> {
                    // Flipping the action rebuilds the widgets so the amplifier box appears for
                    // Give and disappears for Remove.
                    selectedRule.shouldRemove = !selectedRule.shouldRemove;
                    playClickSound();
                    rebuildWidgets();
                }, selectedRule.shouldRemove ? 0xFFFF8000 : 0xFF208020, 0xFFFFA040));

        // Amplifier Input (Only if Give)
        if (!selectedRule.shouldRemove) {
            // Placed at startX + 110, right after the 100-wide mode button plus GAP; render puts
            // the level label at startX + 155, just past this 40-wide box.
            amplifierBox = new EditBox(font, startX + 5 + 100 + GAP, contentY + 1, 40, 18, Component.empty());
            amplifierBox.setValue(String.valueOf(selectedRule.amplifier));
            amplifierBox.setResponder(val -> {
                // Same rule as the threshold box: any int is accepted, including negatives, and
                // unparseable text leaves the old value.
                try { selectedRule.amplifier = Integer.parseInt(val); } catch (Exception e) {}
            });
            this.addRenderableWidget(amplifierBox);
        }

        // --- EXTRAS SECTION (Height: ~120) ---
        currentY += 60;
        int cardExtraY = currentY;

        // Logic vẽ Extra (EditBox chỉ nằm vào đúng ô)
        // Layout: Checkbox -> [x] Label [Input]

        int rowHeight = 24;
        // Extras rows are 24px apart: chance is row 0, cooldown row 1, sound row 2 (no input box)
        // and chat row 3.
        int listStartY = cardExtraY + 20;

        if (selectedRule.chanceEnabled) {
            // The box starts at startX + 100, inside the checkbox hit area that spans startX + 10
            // to startX + 110, so the two overlap by 10px. mouseClicked lets the box take clicks
            // in that overlap.
            chanceBox = new EditBox(font, startX + 100, listStartY + 2, 40, 18, Component.empty());
            chanceBox.setValue(String.valueOf(selectedRule.chance));
            // Parsed as a plain int with no range check; render labels it with '%'.
            chanceBox.setResponder(val -> { try { selectedRule.chance = Integer.parseInt(val); } catch (Exception e) {} });
            this.addRenderableWidget(chanceBox);
        }

        if (selectedRule.cooldownEnabled) {
            cooldownBox = new EditBox(font, startX + 100, listStartY + rowHeight + 2, 40, 18, Component.empty());
            cooldownBox.setValue(String.valueOf(selectedRule.cooldown));
            // Treated as seconds: renderRuleList multiplies it by 1000 and compares it with the
            // millisecond gap since lastTriggerTime.
            cooldownBox.setResponder(val -> { try { selectedRule.cooldown = Integer.parseInt(val); } catch (Exception e) {} });
            this.addRenderableWidget(cooldownBox);
        }

        if (selectedRule.chatEnabled) {
            // Buffer rộng hơn cho chat
            chatBox = new EditBox(font, startX + 80, listStartY + rowHeight * 3 - 2, widthAvailable - 115, 18, Component.literal("Chat"));
            // The chat box starts at startX + 80 on row 3 (listStartY + 72 - 2) and is
            // widthAvailable - 115 wide, so it ends 35px short of the card's right edge.
            chatBox.setValue(selectedRule.chatMessage);
            chatBox.setResponder(val -> selectedRule.chatMessage = val);
            chatBox.setHint(Component.translatable("gui.effecttrigger.chat_hint")); // Placeholder
            this.addRenderableWidget(chatBox);
        }
    }

    private void gLabel(Component c, int x, int y) {
        // Nhãn nhỏ cho edit box: được vẽ thủ công trong render()
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float partialTick) {
        // Painting order: dim backdrop, sidebar, hand-drawn editor cards, then widgets, then
        // overlays; each later layer covers the earlier ones.
        g.fill(0, 0, width, height, 0x90000000); // Nền mờ full screen

        // 1. Sidebar
        g.fill(0, 0, sidebarWidth, height, SIDEBAR_BG);
        // A one-pixel divider in column 139, the sidebar's last column.
        g.renderOutline(139, 0, 1, height, 0xFF303030); // Vách ngăn
        renderRuleList(g, mx, my);

        // 2. Main Area
        if (selectedRule != null && !deleteMode) {
            renderEditorLayout(g, mx, my);
        } else {
            if (deleteMode) {
                // Centred in the area right of the sidebar: for width 427, x = (140 + 427) / 2 =
                // 283.
                g.drawCenteredString(font, Component.translatable("gui.effecttrigger.delete_mode"),
                        (sidebarWidth + width) / 2, height / 2, 0xFFFF5050);
            } else {
                // Khi không chọn rule, hiển thị thông báo
                g.drawCenteredString(font, Component.translatable("gui.effecttrigger.select_rule"),
                        (sidebarWidth + width) / 2, height / 2, 0xFF808080);
            }
        }

        // Widgets are drawn after the cards so the boxes and buttons appear on top of the card
        // backgrounds.
        super.render(g, mx, my, partialTick);

        // 3. Overlays
        if (effectPicker != null) effectPicker.render(g, mx, my, partialTick);
        if (itemPicker != null) itemPicker.render(g, mx, my, partialTick);
    }

    private void renderEditorLayout(GuiGraphics g, int mx, int my) {
        // Paints the card frames the editor widgets sit in: the IF card at y 60 (70 high), the
        // THEN card at 60 + 70 + 8 = 138 (50 high) and the extras card at 138 + 50 + 10 = 198 (120
        // high).
        int startX = 155;
        int w = width - startX - 15;
        int currentY = 15;

        // Label Name
        g.drawString(font, Component.translatable("gui.effecttrigger.name"), startX, currentY, 0xFFA0A0A0, false);

        // 1. IF CARD
        currentY += 45;
        int ifH = 70;
        drawCard(g, startX, currentY, w, ifH, Component.translatable("gui.effecttrigger.if_conditions"));

        // Render Nhãn cho Threshold Box (vẽ bên phải ô nhập)
        if (selectedTrigger != null && needsThreshold(selectedTrigger)) {
            g.drawString(font, getThresholdLabel(selectedTrigger), startX + 5 + 130 + GAP + 55, currentY + 25, 0xFF808080, false);
        }

        // Item Slot Preview (Cố định vị trí bên phải)
        int itemSlotX = startX + w - 28;
        // The slot is 24px square and right-aligned with 4px to spare (w - 28).
        int itemSlotY = currentY + 18;
        drawSlot(g, itemSlotX, itemSlotY, mx, my, true);

        // Tabs (Dạng thanh bar ở đáy thẻ IF)
        int tabY = currentY + ifH - 20;
        // The tab bar fills the last 20px of the IF card, here y 110 to 130.
        g.fill(startX, tabY, startX + w, tabY + 20, 0xFF252525);
        g.renderOutline(startX, tabY, w, 20, 0xFF404040);
        renderTriggerTabsBottom(g, startX + 5, tabY + 3, mx, my);

        // 2. THEN CARD
        currentY += ifH + 8;
        int thenH = 50;
        drawCard(g, startX, currentY, w, thenH, Component.translatable("gui.effecttrigger.then_action"));

        // Label cho Amplifier Input
        if (!selectedRule.shouldRemove) {
            g.drawString(font, Component.translatable("gui.effecttrigger.level"), startX + 5 + 100 + GAP + 45, currentY + 27, 0xFF808080, false);
        }

        // Effect Slot Preview
        int effSlotX = startX + w - 28;
        int effSlotY = currentY + 20;
        drawSlot(g, effSlotX, effSlotY, mx, my, false);

        // 3. EXTRAS CARD
        currentY += thenH + 10;
        int extrasH = 120;
        drawCard(g, startX, currentY, w, extrasH, Component.translatable("gui.effecttrigger.extras"));

        // Render Extras Toggles & Labels
        int listStartY = currentY + 20;
        int rowH = 24;

        // Chance
        renderExtraRow(g, startX + 10, listStartY, mx, my, selectedRule.chanceEnabled, Component.translatable("gui.effecttrigger.chance"));
        // '%' is drawn at startX + 145, just right of the chance box that spans startX + 100 to
        // startX + 140; the 's' for cooldown uses the same x.
        if (selectedRule.chanceEnabled) g.drawString(font, "%", startX + 145, listStartY + 7, 0xFF808080, false);

        // Cooldown
        renderExtraRow(g, startX + 10, listStartY + rowH, mx, my, selectedRule.cooldownEnabled, Component.translatable("gui.effecttrigger.cooldown"));
        if (selectedRule.cooldownEnabled) g.drawString(font, "s", startX + 145, listStartY + rowH + 7, 0xFF808080, false);

        // Sound
        renderExtraRow(g, startX + 10, listStartY + rowH * 2, mx, my, selectedRule.soundEnabled, Component.translatable("gui.effecttrigger.sound"));

        // Chat
        renderExtraRow(g, startX + 10, listStartY + rowH * 3, mx, my, selectedRule.chatEnabled, Component.literal("Chat Msg"));
    }

    private void renderExtraRow(GuiGraphics g, int x, int y, int mx, int my, boolean active, Component label) {
        // This 100x16 hover region matches the checkbox hit test in mouseClicked, which also uses
        // inclusive edges.
        boolean hovered = mx >= x && mx <= x + 100 && my >= y && my <= y + 16;

        // Checkbox Visual
        int cbSize = 12;
        int cbY = y + 2;
        g.fill(x, cbY, x + cbSize, cbY + cbSize, SLOT_BG);
        g.renderOutline(x, cbY, cbSize, cbSize, hovered ? 0xFFFFFFFF : 0xFF606060);
        if (active) g.drawCenteredString(font, "x", x + cbSize/2, cbY+1, ACCENT_COLOR);

        // Label Text
        int textColor = active ? 0xFFFFFFFF : 0xFFA0A0A0;
        g.drawString(font, label, x + cbSize + 6, y + 4, textColor, false);
    }

    private void renderTriggerTabsBottom(GuiGraphics g, int x, int y, int mx, int my) {
        // Tabs run left to right at a 24px pitch (20 wide plus a 4px gap) and are labelled from 1.
        // mouseClicked walks the same positions, so tab i selects trigger i.
        for (int i = 0; i < selectedRule.triggers.size(); i++) {
            TriggerConfig t = selectedRule.triggers.get(i);
            boolean isSel = (t == selectedTrigger);
            boolean hovered = mx >= x && mx < x+20 && my >= y && my < y+14;

            int color = isSel ? ACCENT_COLOR : (hovered ? SLOT_BORDER : 0xFF303030);
            g.fill(x, y, x+20, y+14, color);
            if (isSel) g.renderOutline(x, y, 20, 14, 0xFFFFFFFF);

            g.drawCenteredString(font, String.valueOf(i+1), x+10, y+3, 0xFFFFFFFF);
            x += 24;
        }
        // Add Tab
        boolean hoveredAdd = mx >= x && mx < x+20 && my >= y && my < y+14;
        g.fill(x, y, x+20, y+14, hoveredAdd ? 0xFF408040 : 0xFF206020);
        g.drawCenteredString(font, "+", x+10, y+3, 0xFFFFFFFF);

        // Remove Tab button logic (nếu có nhiều hơn 1)
        if (selectedRule.triggers.size() > 1) {
            // The '-' tab is 30px after '+' (a 10px gap) and only appears with more than one
            // trigger, so removing one never empties the list.
            x += 30;
            boolean hoveredDel = mx >= x && mx < x+20 && my >= y && my < y+14;
            g.fill(x, y, x+20, y+14, hoveredDel ? 0xFFFF5050 : 0xFFAA3030);
            g.drawCenteredString(font, "-", x+10, y+2, 0xFFFFFFFF);
        }
    }

    private void drawSlot(GuiGraphics g, int x, int y, int mx, int my, boolean isItem) {
        // Hover uses inclusive edges, matching isHover, so the hover highlight and the click
        // target agree.
        boolean hovered = mx >= x && mx <= x + 24 && my >= y && my <= y + 24;

        // Vẽ khung Slot chuẩn Minecraft
        g.fill(x, y, x + 24, y + 24, SLOT_BG);
        g.renderOutline(x, y, 24, 24, hovered ? ACCENT_COLOR : SLOT_BORDER);

        if (isItem) {
            // A null or empty id shows the placeholder; an id that does not parse or is not
            // registered leaves the slot empty with no tooltip.
            if (selectedRule.requiredItem != null && !selectedRule.requiredItem.isEmpty()) {
                ResourceLocation rl = ResourceLocation.tryParse(selectedRule.requiredItem);
                if (rl != null && BuiltInRegistries.ITEM.containsKey(rl)) {
                    // containsKey is checked first, so the Optional returned by get is present
                    // here.
                    ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(rl).get());

                    // Render item ở giữa slot
                    g.renderItem(stack, x + 4, y + 4);

                    if (hovered) renderItemTooltip(g, stack, mx, my);
                }
            } else {
                // Placeholder khi chưa có item
                g.drawCenteredString(font, "Ø", x + 12, y + 8, SLOT_BORDER);
                if (hovered) renderSimpleTooltip(g, Component.translatable("gui.effecttrigger.no_item"), mx, my);
            }
        } else {
            // Vẽ Effect Sprite
            if (selectedRule.effectId != null) {
                // tryParse returns null for a malformed id, in which case nothing is drawn for the
                // effect.
                ResourceLocation rl = ResourceLocation.tryParse(selectedRule.effectId);
                if (rl != null) {
                    // Sprite của effect nằm dưới prefix "mob_effect/"
                    ResourceLocation spriteLoc = rl.withPrefix("mob_effect/");

                    // Vẽ sprite 18x18 ở tâm slot 24x24
                    g.blitSprite(RenderPipelines.GUI_TEXTURED, spriteLoc, x + 3, y + 3, 18, 18);

                    if (hovered) {
                        // The tooltip falls back to the raw stored id when the effect is not in
                        // the registry.
                        String name = BuiltInRegistries.MOB_EFFECT.get(rl)
                                .map(h -> h.value().getDisplayName().getString())
                                .orElse(selectedRule.effectId);
                        renderSimpleTooltip(g, Component.literal(name), mx, my);
                    }
                }
            }
        }
    }

    @Override
    public boolean mouseClicked(double mx, double my, int btn) {
        // While an overlay is open, it alone handles the click and its result is returned, so
        // nothing behind it reacts.
        if (effectPicker != null) return effectPicker.mouseClicked(mx, my, btn);
        if (itemPicker != null) return itemPicker.mouseClicked(mx, my, btn);

        if (selectedRule != null && !deleteMode) {
            // Hit-test order: item slot, trigger tabs, '+', '-', effect slot, input boxes, extras
            // checkboxes, sidebar rows, then the remaining widgets; the first match wins and
            // consumes the click.
            int startX = 155;
            int w = width - startX - 15;
            int currentY = 15;
            currentY += 45; // IF Card Start
            int ifH = 70;

            // 1. Item Slot Click (IF)
            int itemSlotX = startX + w - 28;
            int itemSlotY = currentY + 18;
            if (isHover(mx, my, itemSlotX, itemSlotY, 24, 24)) {
                playClickSound();
                // The pick callback stores the chosen item id, closes the picker and rebuilds; the
                // cancel callback only closes it.
                itemPicker = new ItemPickerOverlay(this, id -> {
                    selectedRule.requiredItem = id;
                    itemPicker = null;
                    rebuildWidgets();
                }, () -> itemPicker = null);
                return true;
            }

            // 2. Trigger Tabs Click
            int tabY = currentY + ifH - 20;
            // Tabs start at startX + 5, and their click row is 60 + 70 - 20 + 3 = 113, the same y
            // that renderTriggerTabsBottom draws at.
            int tabX = startX + 5;
            int tabClickY = tabY + 3;
            for (int i = 0; i < selectedRule.triggers.size(); i++) {
                if (isHover(mx, my, tabX, tabClickY, 20, 14)) {
                    selectedTrigger = selectedRule.triggers.get(i);
                    playClickSound();
                    rebuildWidgets();
                    return true;
                }
                tabX += 24;
            }
            // New Tab Button
            if (isHover(mx, my, tabX, tabClickY, 20, 14)) {
                // A new trigger defaults to ALWAYS with threshold 0 and becomes the selected tab
                // at once.
                TriggerConfig newTrig = new TriggerConfig(TriggerType.ALWAYS, 0f);
                selectedRule.triggers.add(newTrig);
                selectedTrigger = newTrig;
                playClickSound();
                rebuildWidgets();
                return true;
            }
            // Remove Tab Button
            if (selectedRule.triggers.size() > 1) {
                // Uses the same 30px offset past the '+' tab as renderTriggerTabsBottom.
                tabX += 30;
                if (isHover(mx, my, tabX, tabClickY, 20, 14)) {
                    // '-' removes the selected trigger, not a hovered one, then selects the first
                    // remaining trigger.
                    selectedRule.triggers.remove(selectedTrigger);
                    if(!selectedRule.triggers.isEmpty()) selectedTrigger = selectedRule.triggers.get(0);
                    playClickSound();
                    rebuildWidgets();
                    return true;
                }
            }

            // 3. Effect Slot Click (THEN)
            currentY += ifH + 10; // THEN Card Start
            int effSlotX = startX + w - 28;
            int effSlotY = currentY + 18;
            if (isHover(mx, my, effSlotX, effSlotY, 24, 24)) {
                playClickSound();
                effectPicker = new EffectPickerOverlay(this, id -> {
                    // The picker returns an id object; it is stored in string form, which drawSlot
                    // parses back with ResourceLocation.tryParse.
                    selectedRule.effectId = id.toString();
                    effectPicker = null;
                    rebuildWidgets();
                }, () -> effectPicker = null);
                return true;
            }

            // 4. Extras Checkboxes
            currentY += 60; // Extra Section Start
            // Extras rows: the first is 20px below the card top, and each later row is 24px lower.
            int listStartY = currentY + 20;
            int rowH = 24;
            int checkX = startX + 10;
            // An extra's input box overlaps its checkbox row, so the box takes its own clicks.
            if (getChildAt(mx, my).isPresent()) return super.mouseClicked(mx, my, btn);

            // Chance
            if (isHover(mx, my, checkX, listStartY, 100, 16)) {
                // Each checkbox flips its flag and rebuilds, so its input box appears or
                // disappears; the sound row has no box.
                selectedRule.chanceEnabled = !selectedRule.chanceEnabled;
                playClickSound(); rebuildWidgets(); return true;
            }
            // Cooldown
            if (isHover(mx, my, checkX, listStartY + rowH, 100, 16)) {
                selectedRule.cooldownEnabled = !selectedRule.cooldownEnabled;
                playClickSound(); rebuildWidgets(); return true;
            }
            // Sound
            if (isHover(mx, my, checkX, listStartY + rowH*2, 100, 16)) {
                selectedRule.soundEnabled = !selectedRule.soundEnabled;
                playClickSound(); rebuildWidgets(); return true;
            }
            // Chat
            if (isHover(mx, my, checkX, listStartY + rowH*3, 100, 16)) {
                selectedRule.chatEnabled = !selectedRule.chatEnabled;
                playClickSound(); rebuildWidgets(); return true;
            }
        }

        // Sidebar list click
        if (mx < sidebarWidth && my > 40 && my < height - 40) {
            // Rows start at y 40 with a 22px pitch (20 drawn plus a 2px gap). For example, my = 87
            // gives (87 - 40) / 22 = 2, the third rule, and a click in the gap counts for the row
            // above. The top and bottom 40px are excluded so the delete and New Rule buttons still
            // get their clicks.
            int index = ((int)my - 40) / 22;
            if (index >= 0 && index < RuleManager.rules.size()) {
                RuleData r = RuleManager.rules.get(index);
                // In delete mode, a left or right click toggles the row's mark.
                if (deleteMode) {
                    if (rulesToDelete.contains(r)) rulesToDelete.remove(r);
                    else rulesToDelete.add(r);
                } else {
                    // A left click selects the rule; a right click toggles its active flag without
                    // opening it.
                    if (btn == 0) selectRule(r);
                    if (btn == 1) {
                        r.active = !r.active;
                        playClickSound();
                    }
                }
                // Any click on a row is consumed, including buttons other than left and right.
                return true;
            }
        }
        // Anything not handled above, such as buttons and edit boxes, goes to the standard widget
        // handling.
        return super.mouseClicked(mx, my, btn);
    }

    private boolean isHover(double mx, double my, int x, int y, int w, int h) {
        // Edges are inclusive: x 100 with w 24 accepts 100 through 124.
        return mx >= x && mx <= x + w && my >= y && my <= y + h;
    }

    private void playClickSound() {
        // With no player in the world, the click is silent instead of failing.
        if (minecraft != null && minecraft.player != null) {
            minecraft.player.playSound(SoundEvents.UI_BUTTON_CLICK.value(), 0.7f, 1.0f);
        }
    }

    /**
     * The header is a darker 16px strip with the title at (+5, +4); content rows in every card
     * begin 20px below the card top.
     */
    private void drawCard(GuiGraphics g, int x, int y, int w, int h, Component title) {
        g.fill(x, y, x + w, y + h, CARD_BG);
        g.fill(x, y, x + w, y + 16, 0xFF252525); // Header darker
        g.renderOutline(x, y, w, h, 0xFF404040);
        g.drawString(font, title, x + 5, y + 4, 0xFFCECECE, false);
    }

    private void renderRuleList(GuiGraphics g, int mx, int my) {
        // The list starts at y 40, the same origin mouseClicked uses to turn a y into a rule
        // index.
        int y = 40;
        g.drawString(font, Component.translatable("gui.effecttrigger.list"), 10, 15, 0xFFFFFFFF, false);

        // Clip list to sidebar with scissor
        g.enableScissor(0, 40, sidebarWidth, height - 40);
        for (RuleData rule : RuleManager.rules) {
            boolean isActive = (rule == selectedRule);
            boolean isHovered = !deleteMode && mx > 0 && mx < sidebarWidth && my > y && my < y + 20;

            int bg = isActive ? 0xFF303030 : (isHovered ? 0x20FFFFFF : 0x00000000);
            g.fill(5, y, sidebarWidth - 5, y + 20, bg);
            if (isActive) g.renderOutline(5, y, sidebarWidth - 10, 20, SLOT_BORDER);

            // Status Indicator
            int indicatorColor = !rule.active ? 0xFFFF4040 : (rule.shouldRemove ? 0xFFFF8000 : 0xFF40FF40);
            // Status bar colour: red if the rule is inactive, otherwise orange for Remove rules
            // and green for Give rules.
            g.fill(5, y + 2, 8, y + 18, indicatorColor);

            // Cooldown indicator
            if (rule.cooldownEnabled && rule.cooldown > 0 && System.currentTimeMillis() - rule.lastTriggerTime < rule.cooldown * 1000L) {
                // Shown while the cooldown is running. For example, cooldown 5 with the last
                // trigger 3000 ms ago gives 3000 < 5000, so the hourglass is drawn.
                g.drawString(font, "⏳", 120, y+6, 0xFFFFAA00, false);
            }

            String name = rule.name;
            // Names wider than 110px are cut to 100px and followed by '...', leaving room for the
            // mark and hourglass columns.
            if (font.width(name) > sidebarWidth - 30) name = font.substrByWidth(FormattedText.of(name), sidebarWidth - 40).getString() + "...";
            g.drawString(font, name, 15, y + 6, isActive ? 0xFFFFFFFF : 0xFFAAAAAA, false);

            if (deleteMode) {
                boolean isMarked = rulesToDelete.contains(rule);
                // Marks occupy x 115, so they can overlap the hourglass at x 120.
                g.drawString(font, isMarked ? "[X]" : "[ ]", 115, y+6, isMarked ? 0xFFFF5050 : 0xFF808080, false);
            }
            y += 22;
        }
        g.disableScissor();
    }

    private void renderItemTooltip(GuiGraphics g, ItemStack stack, int x, int y) {
        // Builds the item's full tooltip lines for the current level and player; this is reached
        // only from drawSlot while the slot is hovered.
        List<Component> lines = stack.getTooltipLines(Item.TooltipContext.of(minecraft.level), minecraft.player, TooltipFlag.NORMAL);

        // Chuyển đổi Component -> ClientTooltipComponent
        List<ClientTooltipComponent> components = lines.stream()
                .map(Component::getVisualOrderText)
                .map(ClientTooltipComponent::create)
                .collect(Collectors.toList());

        // Truyền DefaultTooltipPositioner và item stack
        g.renderTooltip(this.font, components, x, y, DefaultTooltipPositioner.INSTANCE, null, stack);
    }

    private void renderSimpleTooltip(GuiGraphics g, Component text, int x, int y) {
        // Chuyển đổi Component -> ClientTooltipComponent
        List<ClientTooltipComponent> components = List.of(ClientTooltipComponent.create(text.getVisualOrderText()));

        // Truyền positioner đàng hoàng
        g.renderTooltip(this.font, components, x, y, DefaultTooltipPositioner.INSTANCE, null);
    }

    private boolean needsThreshold(TriggerConfig tc) {
        if (tc == null) return false;
        // The listed state and world triggers take no value; every other TriggerType gets a
        // threshold box, so a new enum constant gets one unless it is added here.
        return switch (tc.type) {
            case ALWAYS, SNEAKING, SPRINTING, ON_GROUND, IN_AIR, SWIMMING, IN_WATER, IN_LAVA, ON_FIRE, IS_RAINING, IS_NIGHT -> false;
            default -> true;
        };
    }

    private String getThresholdLabel(TriggerConfig tc) {
        // Health triggers are labelled '%', hunger triggers 'Hunger' and every other type 'Val'.
        return switch(tc.type) {
            case HEALTH_BELOW, HEALTH_ABOVE -> "%";
            case HUNGER_BELOW, HUNGER_ABOVE -> "Hunger";
            default -> "Val";
        };
    }

    @Override
    public boolean charTyped(char c, int m) {
        // An open picker gets typed characters first; otherwise super routes them to the focused
        // EditBox.
        if (effectPicker != null) return effectPicker.charTyped(c, m);
        if (itemPicker != null) return itemPicker.charTyped(c, m);
        return super.charTyped(c, m); // Cho phép EditBox xử lý
    }

    @Override
    public boolean keyPressed(int k, int s, int m) {
        // With a picker open, key presses including Escape go only to the overlay, so Escape does
        // not reach the screen's own close handling.
        if (effectPicker != null) return effectPicker.keyPressed(k, s, m);
        if (itemPicker != null) return itemPicker.keyPressed(k, s, m);
        return super.keyPressed(k, s, m); // Cho phép EditBox xử lý
    }

    @Override
    public boolean mouseScrolled(double x, double y, double sx, double sy) {
        // Only the vertical scroll amount is passed on to the overlay.
        if (effectPicker != null) return effectPicker.mouseScrolled(x, y, sy);
        if (itemPicker != null) return itemPicker.mouseScrolled(x, y, sy);
        return super.mouseScrolled(x, y, sx, sy);
    }

    @Override
    public void onClose() {
        // Every edit has already been written into the rules by the responders and click handlers;
        // this call persists them before the screen closes.
        RuleManager.save();
        super.onClose();
    }
}
