// Stand-in for brigadier's StringArgumentType: one word of 0-9 A-Z a-z _ - . +, or a quoted string.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType implements ArgumentType<String> {
    public static StringArgumentType string() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(String word) {
        // Unlike brigadier, no single quotes or backslash escapes.
        if (word.length() > 1 && word.startsWith("\"") && word.endsWith("\"")) {
            return word.substring(1, word.length() - 1);
        }
        return word.matches("[0-9A-Za-z_.+-]+") ? word : null;
    }
}
