package com.vg.pon.effecttrigger;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;

/** Starts the stand-in game with the mod in a fresh game directory, and does what a player does. */
public final class Game {
    public static Path gameDir;

    /**
     * Each start uses a new temporary game directory; a null commonToml leaves the mod to write
     * its default config.
     */
    public static Minecraft start(String commonToml) throws Exception {
        gameDir = Files.createTempDirectory("effecttrigger");
        if (commonToml != null) {
            Files.createDirectories(gameDir.resolve("config"));
            Files.writeString(gameDir.resolve("config/effecttrigger-common.toml"), commonToml);
        }
        return Minecraft.start(gameDir);
    }

    public static void type(String text) {
        for (char c : text.toCharArray()) Minecraft.getInstance().charTyped(c);
    }

    /** What the stand-in prints (sounds played, chat sent) while the action runs. */
    public static String printed(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // The finally block puts System.out back even if the action throws.
        System.setOut(new PrintStream(buffer, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }
}
