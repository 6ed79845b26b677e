package unnamed;

/** Generated lite message whose Kind enum is checked by EnumVerifier. */
public final class VerifiedMessage {
    /** Generated proto enum; fromNumber returns null for numbers it does not define. */
    public enum Kind {
        UNKNOWN(0);

        public final int number;

        Kind(int number) {
            this.number = number;
        }

        public static Kind fromNumber(int number) {
            for (Kind kind : values()) {
                if (kind.number == number) {
                    return kind;
                }
            }
            return null;
        }
    }
}
