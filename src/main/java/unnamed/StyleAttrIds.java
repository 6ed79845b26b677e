/*
 * Styleable tables for the Themes and TagGroup attribute sets. Each int array lists attribute
 * resource ids in a fixed order, and each index constant gives an attribute's position in its
 * array, so a TypedArray obtained with an array is read at the matching constant.
 */
package unnamed;

public final class StyleAttrIds {

  public static final int Themes_PagerIndicatorStyle = 0;

  public static final int Themes_SliderStyle = 1;

  public static final int Themes_tagGroupStyle = 2;

  /**
   * Three entries, read through the indexes 0 to 2 above; reordering the array without updating
   * those constants would read the wrong attribute.
   */
  public static final int Themes[] = new int[] {
    2130968576,
    2130968577,
    2130969511
  };

  public static final int TagGroup_atg_backgroundColor = 0;

  public static final int TagGroup_atg_borderColor = 1;

  public static final int TagGroup_atg_borderStrokeWidth = 2;

  public static final int TagGroup_atg_checkedBackgroundColor = 3;

  public static final int TagGroup_atg_checkedBorderColor = 4;

  public static final int TagGroup_atg_checkedMarkerColor = 5;

  public static final int TagGroup_atg_checkedTextColor = 6;

  public static final int TagGroup_atg_dashBorderColor = 7;

  public static final int TagGroup_atg_horizontalPadding = 8;

  public static final int TagGroup_atg_horizontalSpacing = 9;

  public static final int TagGroup_atg_inputHint = 10;

  public static final int TagGroup_atg_inputHintColor = 11;

  public static final int TagGroup_atg_inputTextColor = 12;

  public static final int TagGroup_atg_isAppendMode = 13;

  public static final int TagGroup_atg_pressedBackgroundColor = 14;

  public static final int TagGroup_atg_textColor = 15;

  public static final int TagGroup_atg_textSize = 16;

  public static final int TagGroup_atg_verticalPadding = 17;

  public static final int TagGroup_atg_verticalSpacing = 18;

  /**
   * Nineteen entries in the same order as the TagGroup_atg index constants 0 to 18.
   */
  public static final int TagGroup[] = new int[] {
    2130968629,
    2130968630,
    2130968631,
    2130968632,
    2130968633,
    2130968634,
    2130968635,
    2130968636,
    2130968637,
    2130968638,
    2130968639,
    2130968640,
    2130968641,
    2130968642,
    2130968643,
    2130968644,
    2130968645,
    2130968646,
    2130968647
  };
}
