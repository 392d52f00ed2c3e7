// Stand-in for Minecraft's AbstractWidget: a widget's bounds and message, printed as kind "text" x,y wxh.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected final int x, y, width, height;
    protected final Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public boolean m_5953_(double mouseX, double mouseY) {
        // Bounds only; the real check also needs the widget active and visible.
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void onClick() {
    }

    protected String text() {
        return message.getString();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " \"" + text() + "\" " + x + "," + y + " " + width + "x" + height;
    }
}
