// Stand-in for Minecraft's MutableComponent: a component with arguments and a style.
package net.minecraft.network.chat;

import java.util.Arrays;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translate;
    public final Object[] args;
    public Style style = Style.f_131099_;

    MutableComponent(String text, boolean translate, Object... args) {
        this.text = text;
        this.translate = translate;
        this.args = args;
    }

    public MutableComponent m_130948_(Style style) {
        this.style = style;
        return this;
    }

    // A key with no translation stands as itself; %s and %1$s take the arguments.
    @Override
    public String getString() {
        if (!translate) return text;
        Object[] strings = Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray();
        return String.format(LANG.getOrDefault(text, text), strings);
    }
}
