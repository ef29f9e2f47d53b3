/*
 * Holds one rule as Gson reads it from and writes it to JSON: its triggers, required item, effect,
 * and the optional chance, cooldown, chat and sound settings, each switched by its own enabled
 * flag. lastTriggerTime is transient, so it is never saved and starts at zero after each load.
 */
package com.vg.pon.effecttrigger.logic;

import java.util.ArrayList;
import java.util.List;

public class RuleData {
    public String name; public boolean active; public List<TriggerConfig> triggers = new ArrayList<>(); public String requiredItem; public String effectId; public int amplifier; public boolean shouldRemove; public int chance; public int cooldown; public String chatMessage; public boolean playSound; public boolean chanceEnabled; public boolean cooldownEnabled; public boolean chatEnabled; public boolean soundEnabled;
    public transient long lastTriggerTime = 0;

    public RuleData(String name) {
        // A new rule grants speed under a single ALWAYS trigger, with every optional check turned
        // off.
        this.name = name; this.active = true; this.triggers.add(new TriggerConfig(TriggerType.ALWAYS, 0)); this.effectId = "minecraft:speed"; this.requiredItem = ""; this.chance = 100; this.cooldown = 0; this.chatMessage = ""; this.playSound = false;
        this.chanceEnabled = false; this.cooldownEnabled = false; this.chatEnabled = false; this.soundEnabled = false;
    }
}
