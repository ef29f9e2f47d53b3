// Stand-in for the sound categories: the one a player's sounds play in.
package net.minecraft.sounds;

public enum SoundSource { PLAYERS }
