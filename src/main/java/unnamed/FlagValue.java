/*
 * Typed flag built from a FlagConfig: the constructor copies its settings into a FlagConfigSource
 * and wraps it in a PrimitiveField whose parseValue calls the supplied ValueParser. The create
 * overloads add parsers for strings and booleans.
 */
package unnamed;

/** A flag made by a FlagConfig; get() reads it through the PrimitiveField stores. */
public final class FlagValue<T> {
    private final PrimitiveField<T> field;

    private FlagValue(FlagConfig config, String name, T defaultValue, final ValueParser<T> parser) {
        // config.packageName becomes the preferences file name and config.flagEnabled the
        // flag-store-first switch; debug bypass and package key stay off and no predicate is set.
        FlagConfigSource source = new FlagConfigSource(config.packageName, config.uri, config.prefix, config.suffix,
                config.skipGservices, config.flagEnabled, false, false, null);
        this.field = new PrimitiveField<T>(source, name, defaultValue) {
            @Override
            public T parseValue(Object obj) {
                return parser.parse(obj);
            }
        };
    }

    public static <T> FlagValue<T> create(FlagConfig config, String name, T defaultValue, ValueParser<T> parser) {
        return new FlagValue<>(config, name, defaultValue, parser);
    }

    public static FlagValue<String> create(FlagConfig config, String name, String defaultValue) {
        // Anything not already a String parses to null.
        return new FlagValue<>(config, name, defaultValue, value -> value instanceof String ? (String) value : null);
    }

    public static FlagValue<Boolean> create(FlagConfig config, String name, boolean defaultValue) {
        return new FlagValue<>(config, name, Boolean.valueOf(defaultValue), value -> {
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
            if (value instanceof String) {
                // Strings follow FlagPatterns: "On" gives true, "n" false, and "2" matches neither
                // and gives null.
                if (FlagPatterns.TRUE_PATTERN.matcher((String) value).matches()) {
                    return Boolean.TRUE;
                }
                if (FlagPatterns.FALSE_PATTERN.matcher((String) value).matches()) {
                    return Boolean.FALSE;
                }
            }
            return null;
        });
    }

    public final T get() {
        return field.getValue();
    }
}
