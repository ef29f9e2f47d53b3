/*
 * Covers loading on a fresh game directory: the first load writes the Auto Speed rule and the
 * default config, then later tests overwrite the rules file and call RuleManager.load again. All
 * tests share one start.
 */
package com.vg.pon.effecttrigger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.vg.pon.effecttrigger.logic.RuleManager;
import com.vg.pon.effecttrigger.logic.TriggerType;

/** Jobs 1 and 2: loading the mod, its config, and the rules file. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LoadingTest {
    static Path rulesFile;

    @BeforeAll
    static void load() throws Exception {
        Game.start(null);
        rulesFile = Game.gameDir.resolve("config/effecttrigger_rules.json");
    }

    @Test
    @Order(1)
    void firstLoadWritesAutoSpeedAndTheDefaultConfig() throws Exception {
        assertEquals(1, RuleManager.rules.size());
        assertEquals(TriggerType.SNEAKING, RuleManager.rules.get(0).triggers.get(0).type);
        String saved = Files.readString(rulesFile);
        assertTrue(saved.contains("\"Auto Speed\"") && saved.contains("SNEAKING") && saved.contains("minecraft:speed"), saved);
        assertTrue(Files.readString(Game.gameDir.resolve("config/effecttrigger-common.toml")).contains("enableMod = true"));
        assertTrue(Config.enableMod);
    }

    @Test
    void existingFileIsReadAndRulesWithoutTriggersGetAlways() throws Exception {
        // The rule in the file has no triggers field.
        Files.writeString(rulesFile, "[{\"name\": \"Bare\", \"active\": true, \"effectId\": \"minecraft:poison\"}]");
        RuleManager.load();
        assertEquals("Bare", RuleManager.rules.get(0).name);
        assertEquals(TriggerType.ALWAYS, RuleManager.rules.get(0).triggers.get(0).type);
    }

    @Test
    void emptyOrMalformedFileGivesNoRules() throws Exception {
        // An empty file and truncated JSON both leave the rule list empty, replacing the rules
        // loaded before.
        Files.writeString(rulesFile, "");
        RuleManager.load();
        assertTrue(RuleManager.rules.isEmpty());
        Files.writeString(rulesFile, "[{\"name\": \"Typo\",");
        RuleManager.load();
        assertTrue(RuleManager.rules.isEmpty());
    }
}
