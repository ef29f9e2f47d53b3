package com.vg.pon.effecttrigger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.platform.InputConstants;
import com.vg.pon.effecttrigger.client.screen.DashboardScreen;
import com.vg.pon.effecttrigger.logic.RuleData;
import com.vg.pon.effecttrigger.logic.RuleManager;
import com.vg.pon.effecttrigger.logic.TriggerType;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

/** Jobs 3 to 14: the key binding and the dashboard, clicked and typed at as a player does (GUI 640x360). */
class DashboardTest {
    static final String ITEM_TITLE = "Выберите требуемый предмет", EFFECT_TITLE = "Выберите эффект";
    static Minecraft mc;
    RuleData first, second;

    @BeforeAll
    static void load() throws Exception {
        // Passing null writes no config file, so the mod runs with its defaults in a fresh
        // temporary game directory.
        mc = Game.start(null);
    }

    @BeforeEach
    void twoRulesAndTheDashboardOpen() {
        mc.setScreen(null);
        first = new RuleData("First");
        second = new RuleData("Second");
        // RuleManager.rules is the static list the dashboard shows and saves, so refilling it here
        // puts First in the top row (y 50) and Second in the row below (y 72).
        RuleManager.rules.clear();
        RuleManager.rules.addAll(List.of(first, second));
        mc.keyPress(InputConstants.KEY_K);
    }

    /**
     * Left button only; tests that need a right click call mc.mouseClicked directly.
     */
    void click(double x, double y) { mc.mouseClicked(x, y, 0); }

    /**
     * The mouse sits at (0, 0), where no tooltip is expected, and effectsShown uses this result's
     * size as its baseline.
     */
    List<String> shown() { return mc.render(0, 0); }

    /**
     * Five backspaces erase the five letters of First when the box at (300, 35) is the name box.
     */
    void selectFirstAndClickIn(double boxX, double boxY, int backspaces) {
        click(50, 50);
        click(boxX, boxY);
        for (int i = 0; i < backspaces; i++) mc.keyPress(InputConstants.KEY_BACKSPACE);
    }

    @Test
    void keyKIsRegisteredAndOpensOneDashboardPerPress() {
        KeyMapping key = mc.keyMappings.get(0);
        assertEquals("key.effecttrigger.open_gui", key.getName());
        assertEquals("key.effecttrigger.category", key.getCategory());
        DashboardScreen screen = assertInstanceOf(DashboardScreen.class, mc.screen);
        // With the dashboard open this press reaches the screen rather than the mapping, so the
        // same screen stays.
        mc.keyPress(InputConstants.KEY_K);
        assertSame(screen, mc.screen);
        mc.keyPress(InputConstants.KEY_ESCAPE);
        mc.keyPress(InputConstants.KEY_K);
        assertNotSame(screen, mc.screen);
        assertTrue(shown().containsAll(List.of("Rules", "First", "Second", "Select a rule", "New Rule")), shown().toString());
    }

    @Test
    void ruleListCutsLongNamesMarksCooldownsSelectsAndFlipsActive() {
        first.name = "A rule with a very long name";
        second.cooldownEnabled = true;
        second.cooldown = 60;
        second.lastTriggerTime = System.currentTimeMillis();
        // The 28-character name is cut to its first 16 characters plus an ellipsis, and Second,
        // triggered just now with a cooldown of 60, shows the hourglass.
        assertTrue(shown().containsAll(List.of("A rule with a ve...", "⏳")), shown().toString());

        // A right click flips the first rule's active flag without selecting it, so the editor
        // still asks for a rule.
        mc.mouseClicked(50, 50, 1);
        assertFalse(first.active);
        assertTrue(shown().contains("Select a rule"));
        click(50, 72);
        assertTrue(shown().contains("Second") && shown().contains("THEN"), shown().toString());
    }

    @Test
    void newRuleButtonAddsAndSelectsANewRule() {
        // The button near the bottom appends after the two rules set up, so the new rule lands at
        // index 2; the editor showing Always means it was also selected.
        click(50, 340);
        RuleData added = RuleManager.rules.get(2);
        assertEquals("New Rule", added.name);
        assertEquals(TriggerType.ALWAYS, added.triggers.get(0).type);
        assertEquals("minecraft:speed", added.effectId);
        assertTrue(shown().contains("Always"), shown().toString());
    }

    @Test
    void deleteModeRemovesTheMarkedRulesAndClearsADeletedSelection() {
        click(50, 50);
        click(120, 20);
        assertEquals(List.of("[X]", "[ ]"), shown().stream().filter(s -> s.startsWith("[")).toList());
        // Entering delete mode with First selected marked it at once; these two clicks mark and
        // unmark Second, so the next press of (120, 20) removes only First.
        click(50, 72);
        click(50, 72);
        click(120, 20);
        assertEquals(List.of(second), RuleManager.rules);
        assertTrue(shown().contains("Select a rule"));
    }

    @Test
    void nameBoxRenamesTheRule() {
        selectFirstAndClickIn(300, 35, 5);
        Game.type("Renamed");
        assertEquals("Renamed", first.name);
    }

    @Test
    void triggerTypeCyclesThresholdBoxShowsForHealthAndHungerAndTabsAddAndRemove() {
        click(50, 50);
        // The trigger type cycles ALWAYS, HEALTH_BELOW, HEALTH_ABOVE, HUNGER_BELOW, HUNGER_ABOVE,
        // IN_WATER, and ten more clicks wrap IN_WATER back to ALWAYS.
        click(200, 90);
        assertEquals(TriggerType.HEALTH_BELOW, first.triggers.get(0).type);
        assertTrue(shown().contains("%"));
        // Three backspaces clear the threshold box; the typed x is expected to be dropped, leaving
        // 5.
        click(320, 90);
        for (int i = 0; i < 3; i++) mc.keyPress(InputConstants.KEY_BACKSPACE);
        Game.type("5x");
        assertEquals(5f, first.triggers.get(0).threshold);
        click(200, 90);
        for (int i = 0; i < 2; i++) {
            click(200, 90);
            assertTrue(shown().contains("Hunger"));
        }
        click(200, 90);
        assertEquals(TriggerType.IN_WATER, first.triggers.get(0).type);
        assertFalse(shown().contains("Hunger") || shown().contains("5.0"), shown().toString());
        for (int i = 0; i < 10; i++) click(200, 90);
        assertEquals(TriggerType.ALWAYS, first.triggers.get(0).type);

        // A click right of the only tab adds a trigger; the click at x 170 then selects the first
        // tab, so the type button edits triggers.get(0).
        click(194, 120);
        assertEquals(2, first.triggers.size());
        click(170, 120);
        click(200, 90);
        assertEquals(TriggerType.HEALTH_BELOW, first.triggers.get(0).type);
        click(248, 120);
        assertEquals(List.of(TriggerType.ALWAYS), first.triggers.stream().map(t -> t.type).toList());
        click(200, 90);
        // With one trigger left, the test expects it to survive a click at x 224, one tab width
        // left of where the remove click landed with two tabs.
        click(224, 120);
        assertEquals(List.of(TriggerType.HEALTH_BELOW), first.triggers.stream().map(t -> t.type).toList());
    }

    @Test
    void itemPickerSearchesPicksClearsClosesAndScrolls() {
        click(50, 50);
        click(609, 90);
        assertTrue(shown().contains(ITEM_TITLE));
        // Typing sword narrows the grid so its first cell, at (171, 119), holds the diamond sword.
        click(250, 93);
        Game.type("sword");
        click(171, 119);
        assertEquals("minecraft:diamond_sword", first.requiredItem);

        click(609, 90);
        click(440, 93);
        assertEquals("", first.requiredItem);
        assertFalse(shown().contains(ITEM_TITLE));

        click(609, 90);
        // After one scroll step down, a click on the first cell's spot picks nothing; scrolling
        // back up puts stone there again.
        mc.mouseScrolled(300, 150, -1);
        click(171, 119);
        assertEquals("", first.requiredItem);
        mc.mouseScrolled(300, 150, 1);
        click(171, 119);
        assertEquals("minecraft:stone", first.requiredItem);

        click(609, 90);
        click(5, 5);
        assertFalse(shown().contains(ITEM_TITLE));
        assertEquals("minecraft:stone", first.requiredItem);
    }

    /** The effect names the picker's grid shows, read from the tooltip of each cell of its first row. */
    List<String> effectsShown() {
        List<String> names = new ArrayList<>();
        // Hovering a filled cell adds tooltip lines whose last one is the effect name, so a result
        // longer than the baseline marks a filled cell.
        int plain = shown().size();
        for (int i = 0; i < 9; i++) {
            // First-row cells are 22 px apart from x 184, so the ninth is probed at x 360.
            List<String> text = mc.render(184 + 22 * i, 144);
            if (text.size() > plain) names.add(text.get(text.size() - 1));
        }
        return names;
    }

    @Test
    void effectPickerFiltersByCategoryAndSearchThenPicks() {
        click(50, 50);
        click(609, 170);
        assertTrue(shown().contains(EFFECT_TITLE));
        assertEquals(7, effectsShown().size());
        // The category buttons at x 310 and 400 give two different lists, and the one at 220 gives
        // a list the search box can narrow to Poison.
        click(310, 93);
        assertEquals(List.of("Speed", "Regeneration", "Night Vision", "Glowing", "Bad Omen"), effectsShown());
        click(400, 93);
        assertEquals(List.of("Slowness", "Poison"), effectsShown());
        click(220, 93);
        click(300, 118);
        Game.type("poi");
        assertEquals(List.of("Poison"), effectsShown());
        click(184, 144);
        assertEquals("minecraft:poison", first.effectId);
        assertFalse(shown().contains(EFFECT_TITLE));

        click(609, 170);
        click(5, 5);
        assertFalse(shown().contains(EFFECT_TITLE));
    }

    @Test
    void amplifierBoxSetsTheLevelInGiveModeOnly() {
        // One backspace clears the amplifier box before 3 is typed.
        selectFirstAndClickIn(285, 170, 1);
        Game.type("3");
        assertEquals(3, first.amplifier);
        // Switching to remove mode hides the level box along with its 3.
        click(200, 170);
        assertTrue(first.shouldRemove);
        assertTrue(shown().contains("Remove") && !shown().contains("Level") && !shown().contains("3"), shown().toString());
    }

    @Test
    void extrasCheckboxesShowTheirBoxes() {
        click(50, 50);
        // The chance, cooldown, sound and chat checkboxes sit 24 px apart at x 170; the later
        // clicks at y 231, 255 and 299 hit the boxes shown beside chance, cooldown and chat.
        for (int y : new int[] { 228, 252, 276, 300 }) click(170, y);
        assertTrue(first.chanceEnabled && first.cooldownEnabled && first.soundEnabled && first.chatEnabled);
        click(258, 231);
        for (int i = 0; i < 3; i++) mc.keyPress(InputConstants.KEY_BACKSPACE);
        Game.type("25");
        click(275, 255);
        mc.keyPress(InputConstants.KEY_BACKSPACE);
        Game.type("9");
        click(240, 299);
        Game.type("Hi!");
        assertEquals(25, first.chance);
        assertEquals(9, first.cooldown);
        assertEquals("Hi!", first.chatMessage);
        assertTrue(first.chanceEnabled && first.chatEnabled);
        click(170, 228);
        assertFalse(shown().contains("25"));
    }

    @Test
    void escapeClosesTheDashboardAndSavesTheRules() throws Exception {
        selectFirstAndClickIn(300, 35, 5);
        Game.type("Saved Name");
        // Closing the dashboard is what writes the rules file, so the new name appears in it.
        mc.keyPress(InputConstants.KEY_ESCAPE);
        assertNull(mc.screen);
        assertTrue(Files.readString(Game.gameDir.resolve("config/effecttrigger_rules.json")).contains("\"Saved Name\""));
    }
}
