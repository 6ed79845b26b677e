package unnamed;

/** Base of IntParsingKt (string-to-number conversion helpers); no members are used. */
public class StringConversionsKt {
}
