/*
 * A message with two string fields, app name and version name, each marked as set by its own bit
 * in bitField. A Builder wraps an instance and writes to it through the static apply helpers. Once
 * that instance has been built, the builder calls copyOnWrite before writing and then clears
 * isBuilt. dispatch maps methodToInvoke through EnumSwitchMap.ordinalMap to one of seven answers:
 * a new message, a new builder, field info, the shared default instance, the parser, a byte 1 or
 * null.
 */
package unnamed;

public final class AppInfoMessage extends LiteMessageBase<AppInfoMessage, AppInfoMessage.Builder> implements LiteMessageContract {
    public static final AppInfoMessage DEFAULT_INSTANCE = new AppInfoMessage();
    public int bitField;
    public String appName = "";
    public String versionName = "";
    public static volatile MessageParser<AppInfoMessage> PARSER;

    public static final class Builder extends LiteMessageBase.BuilderBase<AppInfoMessage, AppInfoMessage.Builder> implements LiteMessageContract {
        
        public final AppInfoMessage.Builder setAppName(String value) {
            if (this.isBuilt) {
                copyOnWrite();
                this.isBuilt = false;
            }

            AppInfoMessage.applyAppName((AppInfoMessage) this.instance, value);
            return this;
        }

        public final AppInfoMessage.Builder setVersionName(String value) {
            if (this.isBuilt) {
                copyOnWrite();
                this.isBuilt = false;
            }

            AppInfoMessage.applyVersionName((AppInfoMessage) this.instance, value);
            return this;
        }

        public Builder() {
            super(AppInfoMessage.getDefaultInstance());
        }

        public Builder(EnumSwitchMap marker) {
            this();
        }
    }

    @Override
    public final Object dispatch(int methodToInvoke, Object arg0, Object arg1) {
        // methodToInvoke starts at 1, so ordinalMap index 0 serves method 1; any mapped value
        // outside 1 to 7 reaches the default and throws.
        switch (EnumSwitchMap.ordinalMap[methodToInvoke - 1]) {
            case 1:
                return new AppInfoMessage();
            case 2:
                return new AppInfoMessage.Builder((EnumSwitchMap) null);
            case 3:
                Object[] fields = new Object[]{"", "", ""};
                String info = "";
                return LiteMessageBase.newMessageInfo(DEFAULT_INSTANCE, info, fields);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // The volatile PARSER is read once outside the lock and again inside it, so
                // concurrent first calls store a single DefaultParser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (AppInfoMessage.class) {

                        parser = PARSER;
                        if (parser == null) {
                            parser = new LiteMessageBase.DefaultParser(DEFAULT_INSTANCE);
                            PARSER = (MessageParser<AppInfoMessage>) parser;
                        }
                    }
                }

                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static AppInfoMessage.Builder newBuilder() {
        return (AppInfoMessage.Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static AppInfoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final void setAppName(String value) {
        // getClass throws NullPointerException on a null value before the bit or the field is
        // touched.
        value.getClass();
        // Bit 1 marks appName as set and setVersionName uses bit 2, so setting both leaves
        // bitField at 3.
        this.bitField |= 1;
        this.appName = value;
    }

    public static void applyAppName(AppInfoMessage message, String value) {
        message.setAppName(value);
    }

    public final void setVersionName(String value) {
        value.getClass();
        this.bitField |= 2;
        this.versionName = value;
    }

    public static void applyVersionName(AppInfoMessage message, String value) {
        message.setVersionName(value);
    }

    static {
        // Runs at class load, after the earlier static initializer has already created
        // DEFAULT_INSTANCE.
        LiteMessageBase.registerDefaultInstance(AppInfoMessage.class, DEFAULT_INSTANCE);
    }
}
