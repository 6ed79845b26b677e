/*
 * Holds int constants, one per name, that other code passes wherever an integer id is needed; the
 * class has no logic of its own. Every value shares the same high 0x7f09 prefix. The entries fall
 * into loose name groups: capitalized style names such as Fade and ZoomIn, action bar and search
 * widget parts, slider and indicator pieces, and general layout or mode names. Each field is
 * static final with a constant initializer, so the compiler copies its value into every class that
 * reads it. A changed value therefore only takes effect where callers are recompiled.
 */
package unnamed;

/**
 * Declares no constructor, so Java supplies a public no-argument one; instances carry no state and
 * are not needed to read the fields.
 */
public final class ResourceIds
{
    /**
     * The capitalized names from Accordion to ZoomOutSlide come first, in both alphabetical and
     * ascending numeric order, with gaps between values such as 0x7f090001 to 0x7f090004.
     */
    public static final int Accordion = 0x7f090001;
    public static final int Background2Foreground = 0x7f090004;
    public static final int CubeIn = 0x7f09000a;
    public static final int Default = 0x7f09000b;
    public static final int DepthPage = 0x7f09000c;
    public static final int Fade = 0x7f09000e;
    public static final int FlipHorizontal = 0x7f090010;
    public static final int FlipPage = 0x7f090011;
    public static final int Foreground2Background = 0x7f090012;
    public static final int RotateDown = 0x7f090018;
    public static final int RotateUp = 0x7f090019;
    public static final int Stack = 0x7f09001f;
    public static final int Tablet = 0x7f090022;
    public static final int ZoomIn = 0x7f090024;
    public static final int ZoomOut = 0x7f090025;
    public static final int ZoomOutSlide = 0x7f090026;
    /**
     * The lowercase names start here; action_bar through action_mode_close_button hold consecutive
     * or nearly consecutive values from 0x7f09004a.
     */
    public static final int action_bar = 0x7f09004a;
    public static final int action_bar_activity_content = 0x7f09004b;
    public static final int action_bar_container = 0x7f09004c;
    public static final int action_bar_root = 0x7f09004d;
    public static final int action_bar_spinner = 0x7f09004e;
    public static final int action_bar_subtitle = 0x7f09004f;
    public static final int action_bar_title = 0x7f090050;
    public static final int action_context_bar = 0x7f090053;
    public static final int action_menu_divider = 0x7f090057;
    public static final int action_menu_presenter = 0x7f090058;
    public static final int action_mode_bar = 0x7f090059;
    public static final int action_mode_bar_stub = 0x7f09005a;
    public static final int action_mode_close_button = 0x7f09005b;
    public static final int activity_chooser_view_content = 0x7f090060;
    public static final int alertTitle = 0x7f090064;
    public static final int always = 0x7f090067;
    public static final int beginning = 0x7f090081;
    public static final int buttonPanel = 0x7f0900d4;
    public static final int checkbox = 0x7f09010f;
    public static final int collapseActionView = 0x7f090123;
    public static final int contentPanel = 0x7f090131;
    public static final int custom = 0x7f090143;
    public static final int customPanel = 0x7f090144;

    /**
     * The three daimajia entries hold adjacent values, 0x7f090146 to 0x7f090148.
     */
    public static final int daimajia_indicator_wrapper = 0x7f090146;
    public static final int daimajia_slider_image = 0x7f090147;
    public static final int daimajia_slider_viewpager = 0x7f090148;
    public static final int decor_content_parent = 0x7f090155;
    public static final int default_activity_button = 0x7f090156;

    /**
     * These six indicator ids are consecutive, 0x7f090157 through 0x7f09015c, directly after
     * default_activity_button.
     */
    public static final int default_bottom_left_indicator = 0x7f090157;
    public static final int default_bottom_right_indicator = 0x7f090158;
    public static final int default_center_bottom_indicator = 0x7f090159;
    public static final int default_center_top_indicator = 0x7f09015a;
    public static final int default_center_top_left_indicator = 0x7f09015b;
    public static final int default_center_top_right_indicator = 0x7f09015c;

    public static final int description = 0x7f09015e;
    public static final int description_layout = 0x7f090162;
    public static final int disableHome = 0x7f09016b;
    public static final int edit_query = 0x7f090189;
    public static final int end = 0x7f090196;
    public static final int expand_activities_button = 0x7f0901a0;
    public static final int expanded_menu = 0x7f0901a4;
    public static final int home = 0x7f0901c8;
    public static final int homeAsUp = 0x7f0901c9;
    public static final int icon = 0x7f0901d1;
    public static final int ifRoom = 0x7f0901ef;
    public static final int image = 0x7f0901f2;
    public static final int invisible = 0x7f09021e;

    /**
     * loading_bar is declared before listMode even though its value, 0x7f0902f8, is larger.
     * Declaration order therefore does not follow numeric order and cannot be relied on for range
     * checks.
     */
    public static final int loading_bar = 0x7f0902f8;

    public static final int listMode = 0x7f0902e7;
    public static final int list_item = 0x7f0902e9;
    public static final int middle = 0x7f090316;
    public static final int multiply = 0x7f090337;
    public static final int never = 0x7f090346;
    public static final int none = 0x7f09034a;
    public static final int normal = 0x7f09034b;
    public static final int oval = 0x7f09035c;
    public static final int parentPanel = 0x7f090361;
    public static final int progress_circular = 0x7f090373;
    public static final int progress_horizontal = 0x7f090374;
    public static final int radio = 0x7f090385;
    public static final int rect = 0x7f090394;
    public static final int screen = 0x7f0903f3;
    public static final int scrollView = 0x7f0903f7;
    /**
     * The ten search_ ids are consecutive, 0x7f0903fa through 0x7f090403.
     */
    public static final int search_badge = 0x7f0903fa;
    public static final int search_bar = 0x7f0903fb;
    public static final int search_button = 0x7f0903fc;
    public static final int search_close_btn = 0x7f0903fd;
    public static final int search_edit_frame = 0x7f0903fe;
    public static final int search_go_btn = 0x7f0903ff;
    public static final int search_mag_icon = 0x7f090400;
    public static final int search_plate = 0x7f090401;
    public static final int search_src_text = 0x7f090402;
    public static final int search_voice_btn = 0x7f090403;
    public static final int select_dialog_listview = 0x7f090405;
    public static final int shortcut = 0x7f090413;
    public static final int showCustom = 0x7f090414;
    public static final int showHome = 0x7f090415;
    public static final int showTitle = 0x7f090416;
    public static final int split_action_bar = 0x7f09042c;
    /**
     * src_atop, src_in and src_over hold consecutive values, 0x7f090430 to 0x7f090432.
     */
    public static final int src_atop = 0x7f090430;
    public static final int src_in = 0x7f090431;
    public static final int src_over = 0x7f090432;
    public static final int submit_area = 0x7f090442;
    public static final int tabMode = 0x7f09044b;
    public static final int textSpacerNoButtons = 0x7f09045d;
    public static final int title = 0x7f090489;
    public static final int title_template = 0x7f090492;
    public static final int topPanel = 0x7f090498;
    /**
     * up and useLogo sit two apart at 0x7f090521 and 0x7f090523; the remaining entries keep
     * ascending order to the end of the table.
     */
    public static final int up = 0x7f090521;
    public static final int useLogo = 0x7f090523;
    public static final int visible = 0x7f090530;
    public static final int withText = 0x7f090535;
    /**
     * wrap_content holds the largest value in the table, 0x7f090538.
     */
    public static final int wrap_content = 0x7f090538;

}
