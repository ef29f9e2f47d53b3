/*
 * One rule condition; only the health and hunger types read threshold.
 */
package com.vg.pon.effecttrigger.logic;

public class TriggerConfig {
    public TriggerType type; public float threshold;
    public TriggerConfig(TriggerType type, float threshold) { this.type = type; this.threshold = threshold; }
}
