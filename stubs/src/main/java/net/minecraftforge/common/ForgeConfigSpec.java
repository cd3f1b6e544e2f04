// Stand-in for Forge's ForgeConfigSpec: each value holds its default until load reads the config file's
// plain `key = value` lines; a missing, malformed or out-of-range value takes its default.
package net.minecraftforge.common;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class ForgeConfigSpec {
    private final Map<String, ConfigValue<?>> values;

    private ForgeConfigSpec(Map<String, ConfigValue<?>> values) { this.values = values; }

    public void load(List<String> lines) {
        Map<String, String> read = new HashMap<>();
        for (String line : lines) {
            int eq = line.indexOf('=');
            if (eq > 0 && !line.trim().startsWith("#")) read.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
        }
        values.forEach((key, value) -> value.set(read.get(key)));
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final T defaultValue;
        private final Function<String, T> parser;
        private T value;

        ConfigValue(T defaultValue, Function<String, T> parser) {
            this.defaultValue = defaultValue;
            this.parser = parser;
            this.value = defaultValue;
        }

        void set(String raw) {
            T parsed = raw == null ? null : parser.apply(raw);
            value = parsed == null ? defaultValue : parsed;
        }

        /**
         * Returns the default before any load, while Forge throws when a value is read before its
         * config is loaded.
         */
        @Override public T get() { return value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean value) { super(value, s -> s.equals("true") ? Boolean.TRUE : s.equals("false") ? Boolean.FALSE : null); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int value, int min, int max) {
            super(value, s -> {
                try {
                    int v = Integer.parseInt(s);
                    return v >= min && v <= max ? v : null;
                } catch (NumberFormatException e) {
                    return null;
                }
            });
        }
    }

    public static class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

        /**
         * The comment lines are dropped, while Forge attaches them to the next value defined.
         */
        public Builder comment(String... lines) { return this; }

        public BooleanValue define(String path, boolean defaultValue) {
            BooleanValue v = new BooleanValue(defaultValue);
            values.put(path, v);
            return v;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            if (defaultValue < min || defaultValue > max) throw new IllegalArgumentException(path + " default out of range");
            IntValue v = new IntValue(defaultValue, min, max);
            values.put(path, v);
            return v;
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
    }
}
