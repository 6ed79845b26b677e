/*
 * Holds integer attribute identifiers for a tag group widget's styling, such as colors, spacing,
 * padding, text size and input hint.
 */
package unnamed;

public final class TagGroupAttrs
{

    /**
     * These are compile-time constants, so any code that reads them gets the values copied in when
     * it is compiled.
     */
    public static final int atg_backgroundColor = 0x7f040035;
    public static final int atg_borderColor = 0x7f040036;
    public static final int atg_borderStrokeWidth = 0x7f040037;
    public static final int atg_checkedBackgroundColor = 0x7f040038;
    public static final int atg_checkedBorderColor = 0x7f040039;
    public static final int atg_checkedMarkerColor = 0x7f04003a;
    public static final int atg_checkedTextColor = 0x7f04003b;
    public static final int atg_dashBorderColor = 0x7f04003c;
    public static final int atg_horizontalPadding = 0x7f04003d;
    public static final int atg_horizontalSpacing = 0x7f04003e;
    public static final int atg_inputHint = 0x7f04003f;
    public static final int atg_inputHintColor = 0x7f040040;
    public static final int atg_inputTextColor = 0x7f040041;
    public static final int atg_isAppendMode = 0x7f040042;
    public static final int atg_pressedBackgroundColor = 0x7f040043;
    public static final int atg_textColor = 0x7f040044;
    public static final int atg_textSize = 0x7f040045;
    public static final int atg_verticalPadding = 0x7f040046;
    public static final int atg_verticalSpacing = 0x7f040047;
    /**
     * Unlike the fields above, this one is assigned in the static block, so it is not a constant
     * expression. Reads go through the field at run time and trigger class initialization.
     */
    public static final int tagGroupStyle;

    static
    {
        tagGroupStyle = 0x7f0403a7;
    }

}
