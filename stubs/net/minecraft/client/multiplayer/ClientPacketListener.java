// Stand-in for the client's connection: there is no server here, so chat that is sent is printed.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
    public void sendChat(String message) { System.out.println("[chat] " + message); }
}
