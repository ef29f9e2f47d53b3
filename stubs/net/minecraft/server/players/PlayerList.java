// Stand-in for the server's player list: a chat message broadcast to the players is printed with its sender.
package net.minecraft.server.players;

import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.PlayerChatMessage;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    public void broadcastChatMessage(PlayerChatMessage message, ServerPlayer sender, ChatType.Bound chatType) {
        System.out.println("[chat] " + message.signedContent() + " (from " + message.sender() + ")");
    }
}
