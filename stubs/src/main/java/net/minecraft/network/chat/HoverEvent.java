// Stand-in for Minecraft's HoverEvent: what hovering a chat text shows; f_130831_ is SHOW_TEXT.
package net.minecraft.network.chat;

public record HoverEvent(Action action, Component value) {
    public enum Action { f_130831_ }
}
