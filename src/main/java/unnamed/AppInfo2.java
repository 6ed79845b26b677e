package unnamed;

public final class AppInfo2 extends LiteMessageBase<AppInfo2, AppInfo2.Builder> implements LiteMessageContract {
    public static final AppInfo2 DEFAULT_INSTANCE = new AppInfo2();
    public int bitField;
    public String appName = "";
    public String versionName = "";
    public static volatile MessageParser<AppInfo2> PARSER;

    public static final class Builder extends LiteMessageBase.BuilderBase<AppInfo2, AppInfo2.Builder> implements LiteMessageContract {
        
        public final AppInfo2.Builder setAppName(String value) {
            if (this.isBuilt) {
                copyOnWrite();
                this.isBuilt = false;
            }

            AppInfo2.applyAppName((AppInfo2) this.instance, value);
            return this;
        }

        public final AppInfo2.Builder setVersionName(String value) {
            if (this.isBuilt) {
                copyOnWrite();
                this.isBuilt = false;
            }

            AppInfo2.applyVersionName((AppInfo2) this.instance, value);
            return this;
        }

        public Builder() {
            super(AppInfo2.getDefaultInstance());
        }

        public Builder(EnumSwitchMap marker) {
            this();
        }
    }

    @Override
    public final Object dispatch(int methodToInvoke, Object arg0, Object arg1) {
        switch (EnumSwitchMap.ordinalMap[methodToInvoke - 1]) {
            case 1:
                return new AppInfo2();
            case 2:
                return new AppInfo2.Builder((EnumSwitchMap) null);
            case 3:
                Object[] fields = new Object[]{"", "", ""};
                String info = "";
                return LiteMessageBase.newMessageInfo(DEFAULT_INSTANCE, info, fields);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (AppInfo2.class) {

                        parser = PARSER;
                        if (parser == null) {
                            parser = new LiteMessageBase.DefaultParser(DEFAULT_INSTANCE);
                            PARSER = (MessageParser<AppInfo2>) parser;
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

    public static AppInfo2.Builder newBuilder() {
        return (AppInfo2.Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static AppInfo2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final void setAppName(String value) {
        value.getClass();
        this.bitField |= 1;
        this.appName = value;
    }

    public static void applyAppName(AppInfo2 message, String value) {
        message.setAppName(value);
    }

    public final void setVersionName(String value) {
        value.getClass();
        this.bitField |= 2;
        this.versionName = value;
    }

    public static void applyVersionName(AppInfo2 message, String value) {
        message.setVersionName(value);
    }

    static {
        LiteMessageBase.registerDefaultInstance(AppInfo2.class, DEFAULT_INSTANCE);
    }
}
