// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent: literal text or a translation key with arguments.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
    private final String text;
    private final String key;
    private final Object[] args;
    private ChatFormatting style;

    public MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent m_130940_(ChatFormatting formatting) {
        this.style = formatting;
        return this;
    }

    public String literal() {
        return text;
    }

    public String key() {
        return key;
    }

    public Object[] args() {
        return args;
    }

    public ChatFormatting style() {
        return style;
    }

    @Override
    public String getString() {
        if (key == null) {
            return text;
        }
        String format = Language.getOrDefault(key);
        Matcher matcher = ARGUMENT.matcher(format);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (matcher.find()) {
            String replacement;
            if (matcher.group(2).equals("%")) {
                replacement = "%";
            } else {
                int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
                Object arg = index < args.length ? args[index] : "";
                replacement = arg instanceof Component component ? component.getString() : String.valueOf(arg);
            }
            matcher.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MutableComponent c && java.util.Objects.equals(c.text, text)
                && java.util.Objects.equals(c.key, key) && Arrays.deepEquals(c.args, args);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(text, key) * 31 + Arrays.deepHashCode(args);
    }

    @Override
    public String toString() {
        return getString();
    }
}
