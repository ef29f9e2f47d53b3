// Stand-in for a player's chat message: its sender and its text; an unsigned one carries no signature.
package net.minecraft.network.chat;

import java.util.UUID;

public record PlayerChatMessage(UUID sender, String signedContent) {
    public static PlayerChatMessage unsigned(UUID sender, String content) { return new PlayerChatMessage(sender, content); }
}
