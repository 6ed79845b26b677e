/*
 * Fills, once when the class loads, a table indexed by FieldType ordinal that gives seventeen
 * listed constants fixed numbers from 1 to 17, so a switch can branch on those numbers. The array
 * length comes from FieldType.values(), so every constant has a slot; a constant given no number
 * stays 0, which matches no numbered case. Each assignment sits in its own try block catching
 * NoSuchFieldError, so a constant absent from the FieldType loaded at run time is skipped while
 * the rest are still filled.
 */
package unnamed;

/**
 * Maps each FieldType ordinal to its case number in a switch.
 */
public final class WireTypeIndexMap {
    public static final int[] SWITCH_MAP_FIELD_TYPE = new int[FieldType.values().length];

    static {
        try {
            // If BOOL had ordinal 3, slot 3 would hold 1; ordinals follow declaration order in
            // FieldType, not these case numbers.
            SWITCH_MAP_FIELD_TYPE[FieldType.BOOL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP_FIELD_TYPE[FieldType.BYTES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP_FIELD_TYPE[FieldType.DOUBLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP_FIELD_TYPE[FieldType.FIXED32.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP_FIELD_TYPE[FieldType.SFIXED32.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP_FIELD_TYPE[FieldType.FIXED64.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP_FIELD_TYPE[FieldType.SFIXED64.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP_FIELD_TYPE[FieldType.FLOAT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP_FIELD_TYPE[FieldType.ENUM.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP_FIELD_TYPE[FieldType.INT32.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP_FIELD_TYPE[FieldType.UINT32.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP_FIELD_TYPE[FieldType.INT64.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP_FIELD_TYPE[FieldType.UINT64.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP_FIELD_TYPE[FieldType.MESSAGE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP_FIELD_TYPE[FieldType.SINT32.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP_FIELD_TYPE[FieldType.SINT64.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP_FIELD_TYPE[FieldType.STRING.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
    }
}
