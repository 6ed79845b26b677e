/*
 * A protobuf-lite style message whose default instance is registered at class load. Its generic
 * operations run through dynamicMethod, which translates the method number through
 * MessageSwitchMaps.methodCases. Depending on the case, it returns a new message, a builder,
 * message info, the default instance, a lazily shared parser, or the byte 1.
 */
package unnamed;

public final class SettingsMessage extends
        GeneratedMessageLite2<SettingsMessage, SettingsMessage.Builder> implements
        SettingsMessageOrBuilder {
    public static volatile Parser<SettingsMessage> PARSER;
    public static final SettingsMessage DEFAULT_INSTANCE = new SettingsMessage();
    public int count_;
    public NestedMessage nested;
    public int bitField0_;

    static {
        GeneratedMessageLite2.registerDefaultInstance(SettingsMessage.class, DEFAULT_INSTANCE);
    }

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The table is indexed with method - 1, so method must run from 1 to the table's length. A
        // translated value with no case throws UnsupportedOperationException.
        switch (MessageSwitchMaps.methodCases[method - 1]) {
            case 1: {
                return new SettingsMessage();
            }
            case 2: {
                return new Builder(null);
            }
            case 3: {
                // The message info pairs the default instance with an info string and this array,
                // whose last entry is the result of Serializer.getInstance().
                Object[] objects = new Object[]{
                        "",
                        "",
                        "",
                        Serializer.getInstance()
                };
                return GeneratedMessageLite2.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 4: {
                return DEFAULT_INSTANCE;
            }
            case 5: {
                Parser<SettingsMessage> parser = PARSER;
                if (parser == null) {
                    // The volatile field is re-read under the class lock, so concurrent first
                    // calls publish a single parser.
                    synchronized (SettingsMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite2.DefaultInstanceParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 6: {
                return (byte) 1;
            }
            case 7: {
                return null;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends
            GeneratedMessageLite2.Builder<SettingsMessage, Builder> implements
            SettingsMessageOrBuilder {
        public Builder() {
            super(SettingsMessage.getDefaultInstance());
        }

        /**
         * Ignores its argument; case 2 of dynamicMethod calls it with null.
         */
        public Builder(MessageSwitchMaps marker) {
            this();
        }
    }
}
