/*
 * Holds the rule list in the static field rules, which EffectHandler reads on every tick, and
 * stores it as pretty-printed JSON in effecttrigger_rules.json under the Forge config directory.
 * Until load() runs, the list is empty. With no file, load() adds one rule that grants speed while
 * sneaking and writes it out; otherwise it replaces the list with the file's contents.
 */
package com.vg.pon.effecttrigger.logic;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.vg.pon.effecttrigger.Effecttrigger;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.loading.FMLPaths;

public class RuleManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_DIR = FMLPaths.CONFIGDIR.get();
    private static final Path FILE_PATH = CONFIG_DIR.resolve("effecttrigger_rules.json");
    public static List<RuleData> rules = new ArrayList<>();

    public static void save() {
        try {
            if (!Files.exists(CONFIG_DIR)) Files.createDirectories(CONFIG_DIR);
            // A write failure is only logged, and the rules in memory stay as they are.
            try (Writer writer = Files.newBufferedWriter(FILE_PATH)) { GSON.toJson(rules, writer); }
        } catch (IOException e) { Effecttrigger.LOGGER.error("Failed to save rules", e); }
    }

    public static void load() {
        if (!Files.exists(FILE_PATH)) { RuleData defaultRule = new RuleData("Auto Speed"); defaultRule.triggers.clear(); defaultRule.triggers.add(new TriggerConfig(TriggerType.SNEAKING, 0)); defaultRule.effectId = "minecraft:speed"; rules.add(defaultRule); save(); return; }
        try (Reader reader = Files.newBufferedReader(FILE_PATH)) {
            rules = GSON.fromJson(reader, new TypeToken<List<RuleData>>(){}.getType());
            // Gson returns null for an empty file. A rule whose JSON has no triggers gets a single
            // ALWAYS trigger, so the tick loop never meets a null list. A read or parse error
            // empties the list.
            if (rules == null) rules = new ArrayList<>();
            else { for(RuleData rule : rules) { if(rule.triggers == null) { rule.triggers = new ArrayList<>(); rule.triggers.add(new TriggerConfig(TriggerType.ALWAYS, 0)); } } }
        } catch (IOException | JsonParseException e) { Effecttrigger.LOGGER.error("Failed to load rules", e); rules = new ArrayList<>(); }
    }
}
