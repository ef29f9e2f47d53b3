import java.nio.file.Path;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;

/**
 * The example start: plays the game's part on the stand-in (stubs/). Loads the mod in run/, opens the
 * dashboard with K and prints what it shows, closes it with Escape (which saves the rules), then ticks a
 * sneaking player and prints the effects of the integrated server's copy of it.
 */
public class Start {
    public static void main(String[] args) throws Exception {
        Minecraft mc = Minecraft.start(Path.of("run"));
        mc.keyPress(InputConstants.KEY_K);
        System.out.println("== " + mc.screen.getTitle().getString());
        mc.render(0, 0).forEach(System.out::println);
        // Escape closes the dashboard, and closing it saves the rules.
        mc.keyPress(InputConstants.KEY_ESCAPE);

        mc.server.player.shiftKeyDown = true;
        // Twenty ticks hold four rule evaluations, each on the end phase of every fifth tick.
        for (int i = 0; i < 20; i++) mc.tick();
        System.out.println("== Player effects after 20 ticks, sneaking:");
        mc.server.player.getActiveEffects().forEach(System.out::println);
    }
}
