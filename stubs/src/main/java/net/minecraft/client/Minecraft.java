// Stand-in for Minecraft's client: opens the mod's config screen as the Mods list does, then reads lines:
// render X Y, type I TEXT, click I.
package net.minecraft.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;

public class Minecraft {
    public final PrintStream out;
    public final Font font = new Font();
    public Screen screen;

    public Minecraft(PrintStream out) {
        this.out = out;
    }

    public void m_91152_(Screen screen) {
        this.screen = screen;
        // Always sized 427 by 240 here; the real client passes the window's scaled GUI size.
        screen.init(this, 427, 240);
        out.println("screen: " + screen.f_96539_.getString());
    }

    public void run(BufferedReader in) throws IOException {
        ConfigScreenHandler.ConfigScreenFactory factory = (ConfigScreenHandler.ConfigScreenFactory)
                ModLoadingContext.get().extensions.get(ConfigScreenHandler.ConfigScreenFactory.class).get();
        m_91152_(factory.screenFunction().apply(this, new Screen(Component.m_237113_("Mods"))));
        handle("render 0 0");
        for (String line; (line = in.readLine()) != null; ) {
            handle(line);
        }
    }

    private void handle(String line) {
        String[] words = line.split(" ", 3);
        switch (words[0]) {
            case "render" -> screen.m_88315_(new GuiGraphics(out), Integer.parseInt(words[1]), Integer.parseInt(words[2]), 0);
            case "type" -> ((EditBox) screen.f_169369_.get(Integer.parseInt(words[1]))).m_94144_(words.length > 2 ? words[2] : "");
            case "click" -> screen.f_169369_.get(Integer.parseInt(words[1])).onClick();
            default -> out.println("error: unknown input: " + line);
        }
    }
}
