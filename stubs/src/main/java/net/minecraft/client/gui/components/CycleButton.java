// Stand-in for Minecraft's CycleButton: a click moves to the next value and calls back; not a Button.
package net.minecraft.client.gui.components;

import java.util.List;

import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    private final List<T> values;
    private final OnValueChange<T> onValueChange;
    private int index;

    private CycleButton(int x, int y, int width, int height, Component caption, List<T> values, T value,
                        OnValueChange<T> onValueChange) {
        super(x, y, width, height, caption);
        this.values = values;
        this.index = values.indexOf(value);
        this.onValueChange = onValueChange;
    }

    public static Builder<Boolean> m_168916_(boolean value) {
        return new Builder<>(List.of(true, false), value);
    }

    @Override
    public void onClick() {
        // Always steps forward; the real button steps back while Shift is held.
        index = (index + 1) % values.size();
        onValueChange.onValueChange(this, values.get(index));
    }

    @Override
    protected String text() {
        // Any value but true reads OFF, where the real one shows each value's own text.
        return message.getString() + ": " + (Boolean.TRUE.equals(values.get(index)) ? "ON" : "OFF");
    }

    public static class Builder<T> {
        private final List<T> values;
        private final T value;

        private Builder(List<T> values, T value) {
            this.values = values;
            this.value = value;
        }

        public CycleButton<T> m_168936_(int x, int y, int width, int height, Component caption,
                                        OnValueChange<T> onValueChange) {
            return new CycleButton<>(x, y, width, height, caption, values, value, onValueChange);
        }
    }
}
