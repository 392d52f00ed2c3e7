// Stand-in for Minecraft's Font: only passed around.
package net.minecraft.client.gui;

public class Font {
}
