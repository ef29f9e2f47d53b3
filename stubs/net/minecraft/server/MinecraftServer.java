// Stand-in for the integrated server of a single-player game: its world, its copy of the player, and its
// player list.
package net.minecraft.server;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    public final Level level = new Level(this);
    public final ServerPlayer player = new ServerPlayer(level);
    private final PlayerList playerList = new PlayerList();

    public PlayerList getPlayerList() { return playerList; }
}
