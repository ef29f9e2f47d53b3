// Stand-in for the game's key codes (GLFW's numbers).
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_K = 75, KEY_ESCAPE = 256, KEY_BACKSPACE = 259;

    public enum Type { KEYSYM }
}
