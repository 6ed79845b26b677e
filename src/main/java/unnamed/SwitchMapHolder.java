/*
 * Two switch tables indexed by enum ordinal. FieldJavaType BYTE_STRING, MESSAGE and STRING map to
 * 1, 2 and 3, and FieldCollection MAP, VECTOR and SCALAR map to 1, 2 and 3. Going through ordinals
 * keeps the case numbers fixed if constants are reordered. Constants not listed, or missing at run
 * time, keep 0.
 */
package unnamed;

public final class SwitchMapHolder {
    public static final int[] $SwitchMap$unnamed$FieldJavaType = new int[FieldJavaType.values().length];
    public static final int[] $SwitchMap$unnamed$FieldCollection;

    static {
        try {
            $SwitchMap$unnamed$FieldJavaType[FieldJavaType.BYTE_STRING.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$FieldJavaType[FieldJavaType.MESSAGE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$FieldJavaType[FieldJavaType.STRING.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        // This array is created inside the static block because its field is declared without an
        // initializer.
        $SwitchMap$unnamed$FieldCollection = new int[FieldCollection.values().length];
        try {
            $SwitchMap$unnamed$FieldCollection[FieldCollection.MAP.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$FieldCollection[FieldCollection.VECTOR.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$FieldCollection[FieldCollection.SCALAR.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
