// Stand-in for the game client (Minecraft 1.21.6-1.21.8); it draws nothing. Start loads the mods in a
// game directory; the host then drives it: key presses, typed characters, clicks and scrolls go to the
// open screen (a key with no screen open clicks the key mappings bound to it and posts InputEvent.Key),
// render returns the text the screen draws, and tick runs one game tick for the player and for the
// integrated server's copy of it.
package net.minecraft.client;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.ModLoader;

public class Minecraft {
    /** A 1920x1080 window at GUI scale 3. */
    public static final int GUI_WIDTH = 640, GUI_HEIGHT = 360;
    private static Minecraft instance;

    public final Font font = new Font();
    public final Level level = new Level(null);
    public final LocalPlayer player = new LocalPlayer(level);
    public final MinecraftServer server = new MinecraftServer();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public Screen screen;

    public static Minecraft getInstance() { return instance; }

    public static Minecraft start(Path gameDir) throws Exception {
        instance = new Minecraft();
        ModLoader.loadMods(gameDir);
        ModLoader.postModBus(new RegisterKeyMappingsEvent(instance.keyMappings));
        return instance;
    }

    /**
     * Unlike the game, the screen being replaced gets no removed() call.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    public void keyPress(int key) {
        if (screen != null) {
            screen.keyPressed(key, 0, 0);
            return;
        }
        for (KeyMapping mapping : keyMappings) {
            if (mapping.key == key) mapping.clickCount++;
        }
        BusGroup.DEFAULT.post(new InputEvent.Key());
    }

    public void charTyped(char c) {
        if (screen != null) screen.charTyped(c, 0);
    }

    public void mouseClicked(double x, double y, int button) {
        if (screen != null) screen.mouseClicked(x, y, button);
    }

    public void mouseScrolled(double x, double y, double amount) {
        if (screen != null) screen.mouseScrolled(x, y, 0, amount);
    }

    /** Renders the open screen with the mouse at (x, y) and returns the text it drew, in order. */
    public List<String> render(int x, int y) {
        GuiGraphics graphics = new GuiGraphics();
        if (screen != null) screen.render(graphics, x, y, 0);
        return graphics.drawnText;
    }

    public void tick() {
        tick(player);
        tick(server.player);
    }

    private static void tick(Player player) {
        BusGroup.DEFAULT.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
        player.tick();
        BusGroup.DEFAULT.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
    }
}
