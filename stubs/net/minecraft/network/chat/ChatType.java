// Stand-in for the chat types: CHAT is a player's chat message, and bind ties a type to its sender.
package net.minecraft.network.chat;

import net.minecraft.world.entity.player.Player;

public class ChatType {
    public static final ChatType CHAT = new ChatType();

    public static Bound bind(ChatType chatType, Player sender) { return new Bound(chatType, sender); }

    public record Bound(ChatType chatType, Player sender) {}
}
