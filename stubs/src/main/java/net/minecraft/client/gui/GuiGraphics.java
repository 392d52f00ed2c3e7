// Stand-in for Minecraft's GuiGraphics: prints each text and tooltip drawn, with its position.
package net.minecraft.client.gui;

import java.io.PrintStream;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final PrintStream out;

    public GuiGraphics(PrintStream out) {
        this.out = out;
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        out.println("text \"" + text.getString() + "\" centered at " + x + "," + y);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        out.println("text \"" + text.getString() + "\" " + x + "," + y);
        // The real method returns the x where the text ends, not the start.
        return x;
    }

    public void m_280557_(Font font, Component text, int mouseX, int mouseY) {
        out.println("tooltip \"" + text.getString() + "\" " + mouseX + "," + mouseY);
    }
}
