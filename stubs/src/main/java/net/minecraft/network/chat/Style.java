// Stand-in for Minecraft's Style: a component's click and hover events.
package net.minecraft.network.chat;

public record Style(ClickEvent click, HoverEvent hover) {
    public static final Style f_131099_ = new Style(null, null);

    public Style m_131142_(ClickEvent click) {
        return new Style(click, hover);
    }

    public Style m_131144_(HoverEvent hover) {
        return new Style(click, hover);
    }
}
