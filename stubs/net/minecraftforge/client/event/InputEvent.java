// Stand-in for Forge's input events; Key is posted on the game bus when a key is pressed with no screen open.
package net.minecraftforge.client.event;

public class InputEvent {
    public static class Key extends InputEvent {}
}
