/*
 * Maps each name to a distinct int id through 426 public static final fields. The values rise by
 * exactly one per field in declaration order, from 2131361792 at ALT to 2131362217 at
 * zero_corner_chip. Fields are declared in the order their names sort by character code: digits
 * first, then capitals, then the underscore, then lowercase letters. Most fields have a literal
 * initializer and are compile-time constants. The other 44 are declared blank and get their values
 * in the static initializer at the end, which runs once when the class is first initialized. There
 * are no methods and nothing is written after that block, so callers only read these fields.
 */
package ui.ids;

/**
 * Generated view and resource ids.
 */
public final class ResourceIds {
    /**
     * The ten capitalised names come first because capital letters sort before lowercase ones.
     * Each field's value is 2131361792 plus its zero-based position. For example, TOP_START is at
     * position 9, so it holds 2131361801.
     */
    public static final int ALT = 2131361792;
    public static final int BOTTOM_END = 2131361793;
    public static final int BOTTOM_START = 2131361794;
    public static final int CTRL = 2131361795;
    public static final int FUNCTION = 2131361796;
    public static final int META = 2131361797;
    public static final int SHIFT = 2131361798;
    public static final int SYM = 2131361799;
    public static final int TOP_END = 2131361800;
    public static final int TOP_START = 2131361801;
    /**
     * These names sort as text, not as numbers: _0, _1, then _10 through _19, then _2. So
     * accessibility_custom_action_10 holds 2131361805 and accessibility_custom_action_2 holds
     * 2131361815, ten steps later. The id for action n cannot be found by adding n to the value of
     * _0.
     */
    public static final int accessibility_action_clickable_span = 2131361802;
    public static final int accessibility_custom_action_0 = 2131361803;
    public static final int accessibility_custom_action_1 = 2131361804;
    public static final int accessibility_custom_action_10 = 2131361805;
    public static final int accessibility_custom_action_11 = 2131361806;
    public static final int accessibility_custom_action_12 = 2131361807;
    public static final int accessibility_custom_action_13 = 2131361808;
    public static final int accessibility_custom_action_14 = 2131361809;
    public static final int accessibility_custom_action_15 = 2131361810;
    public static final int accessibility_custom_action_16 = 2131361811;
    public static final int accessibility_custom_action_17 = 2131361812;
    public static final int accessibility_custom_action_18 = 2131361813;
    public static final int accessibility_custom_action_19 = 2131361814;
    public static final int accessibility_custom_action_2 = 2131361815;
    public static final int accessibility_custom_action_20 = 2131361816;
    public static final int accessibility_custom_action_21 = 2131361817;
    public static final int accessibility_custom_action_22 = 2131361818;
    public static final int accessibility_custom_action_23 = 2131361819;
    public static final int accessibility_custom_action_24 = 2131361820;
    public static final int accessibility_custom_action_25 = 2131361821;
    public static final int accessibility_custom_action_26 = 2131361822;
    public static final int accessibility_custom_action_27 = 2131361823;
    public static final int accessibility_custom_action_28 = 2131361824;
    public static final int accessibility_custom_action_29 = 2131361825;
    public static final int accessibility_custom_action_3 = 2131361826;
    public static final int accessibility_custom_action_30 = 2131361827;
    public static final int accessibility_custom_action_31 = 2131361828;
    public static final int accessibility_custom_action_4 = 2131361829;
    public static final int accessibility_custom_action_5 = 2131361830;
    public static final int accessibility_custom_action_6 = 2131361831;
    public static final int accessibility_custom_action_7 = 2131361832;
    public static final int accessibility_custom_action_8 = 2131361833;
    public static final int accessibility_custom_action_9 = 2131361834;
    /**
     * The action_ names stay together because they share a prefix. A name that is a prefix of
     * another sorts first, so action_bar at 2131361835 comes before action_bar_activity_content at
     * 2131361836.
     */
    public static final int action_bar = 2131361835;
    public static final int action_bar_activity_content = 2131361836;
    public static final int action_bar_container = 2131361837;
    public static final int action_bar_root = 2131361838;
    public static final int action_bar_spinner = 2131361839;
    public static final int action_bar_subtitle = 2131361840;
    public static final int action_bar_title = 2131361841;
    public static final int action_container = 2131361842;
    public static final int action_context_bar = 2131361843;
    public static final int action_divider = 2131361844;
    public static final int action_image = 2131361845;
    public static final int action_menu_divider = 2131361846;
    public static final int action_menu_presenter = 2131361847;
    public static final int action_mode_bar = 2131361848;
    public static final int action_mode_bar_stub = 2131361849;
    public static final int action_mode_close_button = 2131361850;
    /**
     * This name falls between action_mode_close_button and action_text only because of its
     * spelling: 's' sorts between 'm' and 't'. Its value 2131361851 depends only on that position,
     * not on splashFragment at 2131362133 or mainFragment at 2131361998.
     */
    public static final int action_splashFragment_to_mainFragment = 2131361851;
    public static final int action_text = 2131361852;
    public static final int actions = 2131361853;
    public static final int activity_chooser_view_content = 2131361854;
    public static final int add = 2131361855;
    public static final int adjust_height = 2131361856;
    public static final int adjust_width = 2131361857;
    /**
     * alertTitle comes before all because the third characters compare 'e' with 'l'. Its capital T
     * only matters against a name that matches it up to that character.
     */
    public static final int alertTitle = 2131361858;
    public static final int all = 2131361859;
    public static final int alpha_label = 2131361860;
    public static final int alpha_seeker = 2131361861;
    public static final int alpha_value = 2131361862;
    public static final int always = 2131361863;
    public static final int argbView = 2131361864;
    public static final int async = 2131361865;
    public static final int auto = 2131361866;
    public static final int barrier = 2131361867;
    public static final int beginning = 2131361868;
    public static final int bidirectional = 2131361869;
    public static final int blocking = 2131361870;
    /**
     * The blue label, seeker and value fields are consecutive, 2131361871 to 2131361873. The green
     * trio starts at 2131361963 and the red trio at 2131362090. The gap between matching members
     * of different colours therefore comes only from the alphabet in between.
     */
    public static final int blue_label = 2131361871;
    public static final int blue_seeker = 2131361872;
    public static final int blue_value = 2131361873;
    public static final int bottom = 2131361874;
    public static final int buttonPanel = 2131361875;
    public static final int cancel_button = 2131361876;
    public static final int center = 2131361877;
    public static final int center_horizontal = 2131361878;
    public static final int center_vertical = 2131361879;
    public static final int chains = 2131361880;
    /**
     * This is the first blank final. It has no initializer, so the compiler requires the static
     * block below to assign it exactly once. That block gives it 2131361881, which fills the slot
     * between chains at 2131361880 and chartBackgroundTitle at 2131361882.
     */
    public static final int chartBackgroundColorPicker;
    /**
     * This field keeps a literal, so callers compiled against it hold 2131361882 directly. If the
     * literal changes, those callers keep the old number until they are recompiled. Reads of the
     * blank field above go through this class at run time instead.
     */
    public static final int chartBackgroundTitle = 2131361882;
    /**
     * chartContainer and the two font-size button fields are blank, but chartLegendFontSizeTitle
     * at 2131361886 is a literal. The split does not follow the names, so check each field for an
     * initializer before relying on it as a constant.
     */
    public static final int chartContainer;
    public static final int chartLegendFontSizeMinusButton;
    public static final int chartLegendFontSizePlusButton;
    public static final int chartLegendFontSizeTitle = 2131361886;
    public static final int chartLegendFontSizeValue;
    public static final int chartTitle;
    /**
     * A blank final is not a constant variable, so chartTypeRadioGroup cannot appear in a switch
     * case label. chartTypeRadioGroupTitle on the next line can. Callers have to compare against
     * blank ids with ordinary equality tests.
     */
    public static final int chartTypeRadioGroup;
    public static final int chartTypeRadioGroupTitle = 2131361890;
    public static final int checkbox = 2131361891;
    public static final int checked = 2131361892;
    public static final int chip = 2131361893;
    /**
     * chip sorts before chip1 because a prefix comes first. chip3 sorts before chip_group because
     * the digit '3' has a lower character code than the underscore.
     */
    public static final int chip1 = 2131361894;
    public static final int chip2 = 2131361895;
    public static final int chip3 = 2131361896;
    public static final int chip_group = 2131361897;
    public static final int chronometer = 2131361898;
    public static final int circular = 2131361899;
    public static final int clear_text = 2131361900;
    public static final int clip_horizontal = 2131361901;
    public static final int clip_vertical = 2131361902;
    /**
     * cloudsCheckBox and cloudsColorPicker start a repeated shape: a CheckBox field followed at
     * once by its ColorPicker field, one value higher. The same shape holds for dewPoint,
     * humidity, both precipitation names, pressure, temp, tempFeelsLike, uvIndex, visibility, wind
     * and windGust. Every one of these fields is blank and is assigned in the static block.
     */
    public static final int cloudsCheckBox;
    public static final int cloudsColorPicker;
    public static final int collapseActionView = 2131361905;
    /**
     * Capitals sort before the underscore. So colorPresetGrid at 2131361909 precedes color_view at
     * 2131361910, and colorArgbPage heads the group.
     */
    public static final int colorArgbPage = 2131361906;
    public static final int colorChooserPager = 2131361907;
    public static final int colorChooserPagerDots = 2131361908;
    public static final int colorPresetGrid = 2131361909;
    public static final int color_view = 2131361910;
    public static final int confirm_button = 2131361911;
    public static final int container = 2131361912;
    public static final int content = 2131361913;
    public static final int contentPanel = 2131361914;
    public static final int coordinator = 2131361915;
    public static final int custom = 2131361916;
    public static final int customPanel = 2131361917;
    public static final int cut = 2131361918;
    public static final int dark = 2131361919;
    /**
     * This field is a literal, while the switch field and dataLimitSlider after it are blank. dark
     * sorts before data because 'r' comes before 't'.
     */
    public static final int darkSkyWeatherSourceDescription = 2131361920;
    public static final int darkSkyWeatherSourceOneHourSwitch;
    public static final int dataLimitSlider;
    public static final int dataLimitTitle = 2131361923;
    /**
     * dataSourceRadioGroup is blank like chartTypeRadioGroup and unitsRadioGroup. Like them, it is
     * read from this class at run time, while the nearby literal fields are copied into callers at
     * compile time.
     */
    public static final int dataSourceRadioGroup;
    public static final int date_picker_actions = 2131361925;
    public static final int decor_content_parent = 2131361926;
    public static final int default_activity_button = 2131361927;
    public static final int design_bottom_sheet = 2131361928;
    public static final int design_menu_item_action_area = 2131361929;
    public static final int design_menu_item_action_area_stub = 2131361930;
    public static final int design_menu_item_text = 2131361931;
    public static final int design_navigation_view = 2131361932;
    public static final int dewPointCheckBox;
    public static final int dewPointColorPicker;
    public static final int dialog_button = 2131361935;
    public static final int dimensions = 2131361936;
    public static final int direct = 2131361937;
    public static final int disableHome = 2131361938;
    public static final int divider = 2131361939;
    public static final int dropdown_menu = 2131361940;
    public static final int edit_query = 2131361941;
    public static final int end = 2131361942;
    public static final int enterAlways = 2131361943;
    public static final int enterAlwaysCollapsed = 2131361944;
    public static final int exitUntilCollapsed = 2131361945;
    public static final int expand_activities_button = 2131361946;
    /**
     * These two blank fields get 2131361947 and 2131361948. They sit after
     * expand_activities_button because the underscore sorts before 'a'. They sit before
     * expanded_menu because 'a' sorts before 'e'.
     */
    public static final int expandableHeaderIcon;
    public static final int expandableHeaderTitle;
    public static final int expanded_menu = 2131361949;
    public static final int fade = 2131361950;
    public static final int fill = 2131361951;
    public static final int fill_horizontal = 2131361952;
    public static final int fill_vertical = 2131361953;
    public static final int filled = 2131361954;
    public static final int fitToContents = 2131361955;
    public static final int fixed = 2131361956;
    public static final int floating = 2131361957;
    public static final int forever = 2131361958;
    public static final int fragment_container_view_tag = 2131361959;
    public static final int ghost_view = 2131361960;
    public static final int ghost_view_holder = 2131361961;
    public static final int gone = 2131361962;
    public static final int green_label = 2131361963;
    public static final int green_seeker = 2131361964;
    public static final int green_value = 2131361965;
    public static final int group_divider = 2131361966;
    public static final int groups = 2131361967;
    public static final int hexPrefixView = 2131361968;
    public static final int hexValueView = 2131361969;
    public static final int hideable = 2131361970;
    public static final int home = 2131361971;
    public static final int homeAsUp = 2131361972;
    public static final int horizontal = 2131361973;
    public static final int humidityCheckBox;
    public static final int humidityColorPicker;
    public static final int icon = 2131361976;
    public static final int icon_group = 2131361977;
    public static final int icon_only = 2131361978;
    public static final int ifRoom = 2131361979;
    public static final int image = 2131361980;
    public static final int incoming = 2131361981;
    public static final int info = 2131361982;
    public static final int invisible = 2131361983;
    public static final int italic = 2131361984;
    public static final int item_touch_helper_previous_elevation = 2131361985;
    public static final int labeled = 2131361986;
    public static final int largeLabel = 2131361987;
    public static final int left = 2131361988;
    public static final int light = 2131361989;
    /**
     * line3 follows line1 directly at 2131361991. linear follows at 2131361992 because the digit
     * '3' sorts before the letter 'a'.
     */
    public static final int line1 = 2131361990;
    public static final int line3 = 2131361991;
    public static final int linear = 2131361992;
    public static final int listMode = 2131361993;
    public static final int list_item = 2131361994;
    public static final int literal = 2131361995;
    /**
     * locationName and locationRefreshButton are blank. They hold 2131361996 and 2131361997,
     * between literal_ at 2131361995 and mainFragment at 2131361998.
     */
    public static final int locationName;
    public static final int locationRefreshButton;
    public static final int mainFragment = 2131361998;
    public static final int masked = 2131361999;
    /**
     * As the values stand, the md_ fields are sixteen literals forming one unbroken run from
     * 2131362000 to 2131362015. A value between md_button_layout and md_title_layout inclusive
     * therefore names exactly one of them.
     */
    public static final int md_button_layout = 2131362000;
    public static final int md_button_negative = 2131362001;
    public static final int md_button_neutral = 2131362002;
    public static final int md_button_positive = 2131362003;
    public static final int md_checkbox_prompt = 2131362004;
    public static final int md_content_layout = 2131362005;
    public static final int md_control = 2131362006;
    public static final int md_icon_title = 2131362007;
    public static final int md_recyclerview_content = 2131362008;
    public static final int md_root = 2131362009;
    public static final int md_scrollview_content = 2131362010;
    public static final int md_scrollview_frame_content = 2131362011;
    public static final int md_text_message = 2131362012;
    public static final int md_text_title = 2131362013;
    public static final int md_title = 2131362014;
    public static final int md_title_layout = 2131362015;
    public static final int message = 2131362016;
    public static final int middle = 2131362017;
    public static final int mini = 2131362018;
    /**
     * month_ names sort ahead of mtrl_ names because 'o' precedes 't'. The mtrl_ literals run
     * without a gap from 2131362025 to 2131362045.
     */
    public static final int month_grid = 2131362019;
    public static final int month_navigation_bar = 2131362020;
    public static final int month_navigation_fragment_toggle = 2131362021;
    public static final int month_navigation_next = 2131362022;
    public static final int month_navigation_previous = 2131362023;
    public static final int month_title = 2131362024;
    public static final int mtrl_calendar_day_selector_frame = 2131362025;
    public static final int mtrl_calendar_days_of_week = 2131362026;
    public static final int mtrl_calendar_frame = 2131362027;
    public static final int mtrl_calendar_main_pane = 2131362028;
    public static final int mtrl_calendar_months = 2131362029;
    public static final int mtrl_calendar_selection_frame = 2131362030;
    public static final int mtrl_calendar_text_input_frame = 2131362031;
    public static final int mtrl_calendar_year_selector_frame = 2131362032;
    public static final int mtrl_card_checked_layer_id = 2131362033;
    public static final int mtrl_child_content_container = 2131362034;
    public static final int mtrl_internal_children_alpha_tag = 2131362035;
    public static final int mtrl_motion_snapshot_view = 2131362036;
    public static final int mtrl_picker_fullscreen = 2131362037;
    public static final int mtrl_picker_header = 2131362038;
    public static final int mtrl_picker_header_selection_text = 2131362039;
    public static final int mtrl_picker_header_title_and_selection = 2131362040;
    public static final int mtrl_picker_header_toggle = 2131362041;
    public static final int mtrl_picker_text_input_date = 2131362042;
    public static final int mtrl_picker_text_input_range_end = 2131362043;
    public static final int mtrl_picker_text_input_range_start = 2131362044;
    public static final int mtrl_picker_title_text = 2131362045;
    public static final int multiply = 2131362046;
    /**
     * navHostFragment at 2131362047 precedes nav_controller_view_tag because the capital H sorts
     * before the underscore. This is the same rule that puts colorPresetGrid ahead of color_view.
     */
    public static final int navHostFragment = 2131362047;
    public static final int nav_controller_view_tag = 2131362048;
    public static final int nav_graph = 2131362049;
    public static final int nav_host_fragment_container = 2131362050;
    public static final int navigation_header_container = 2131362051;
    public static final int never = 2131362052;
    public static final int noScroll = 2131362053;
    public static final int none = 2131362054;
    public static final int normal = 2131362055;
    public static final int notification_background = 2131362056;
    public static final int notification_main_column = 2131362057;
    public static final int notification_main_column_container = 2131362058;
    public static final int off = 2131362059;
    public static final int on = 2131362060;
    public static final int openWeatherSourceDescription = 2131362061;
    public static final int outgoing = 2131362062;
    public static final int outline = 2131362063;
    public static final int packed = 2131362064;
    public static final int parallax = 2131362065;
    public static final int parent = 2131362066;
    public static final int parentPanel = 2131362067;
    public static final int parent_matrix = 2131362068;
    public static final int password_toggle = 2131362069;
    public static final int peekHeight = 2131362070;
    public static final int percent = 2131362071;
    public static final int pin = 2131362072;
    /**
     * precipitationIntensity sorts before precipitationProbability. So the four blank fields run
     * from 2131362073 to 2131362076, each ColorPicker one above its CheckBox. The pressure pair
     * continues at 2131362077.
     */
    public static final int precipitationIntensityCheckBox;
    public static final int precipitationIntensityColorPicker;
    public static final int precipitationProbabilityCheckBox;
    public static final int precipitationProbabilityColorPicker;
    public static final int pressureCheckBox;
    public static final int pressureColorPicker;
    public static final int preview_frame = 2131362079;
    /**
     * progressBar is blank and set to 2131362080, between preview_frame at 2131362079 and
     * progress_circular at 2131362081. The capital B sorts before the underscore, which is why it
     * comes ahead of the names that continue with '_'.
     */
    public static final int progressBar;
    public static final int progress_circular = 2131362081;
    public static final int progress_horizontal = 2131362082;
    public static final int radio = 2131362083;
    /**
     * The six radioButton fields are literals, so unlike the blank radio group fields they can
     * serve as case labels. They run from 2131362084 to 2131362089 in spelling order, so BarChart
     * and LineChart are not adjacent.
     */
    public static final int radioButtonBarChart = 2131362084;
    public static final int radioButtonDarkSky = 2131362085;
    public static final int radioButtonImperial = 2131362086;
    public static final int radioButtonLineChart = 2131362087;
    public static final int radioButtonMetric = 2131362088;
    public static final int radioButtonOpenWeatherMap = 2131362089;
    public static final int red_label = 2131362090;
    public static final int red_seeker = 2131362091;
    public static final int red_value = 2131362092;
    public static final int right = 2131362093;
    public static final int right_icon = 2131362094;
    public static final int right_side = 2131362095;
    /**
     * rightsTextView is blank and receives 2131362096, between right_side at 2131362095 and
     * rounded at 2131362097.
     */
    public static final int rightsTextView;
    public static final int rounded = 2131362097;
    public static final int row_index_key = 2131362098;
    public static final int save_non_transition_alpha = 2131362099;
    public static final int save_overlay_view = 2131362100;
    public static final int scale = 2131362101;
    public static final int screen = 2131362102;
    public static final int scroll = 2131362103;
    public static final int scrollIndicatorDown = 2131362104;
    public static final int scrollIndicatorUp = 2131362105;
    public static final int scrollView = 2131362106;
    public static final int scrollable = 2131362107;
    public static final int search_badge = 2131362108;
    public static final int search_bar = 2131362109;
    public static final int search_button = 2131362110;
    public static final int search_close_btn = 2131362111;
    public static final int search_edit_frame = 2131362112;
    public static final int search_go_btn = 2131362113;
    public static final int search_mag_icon = 2131362114;
    public static final int search_plate = 2131362115;
    public static final int search_src_text = 2131362116;
    public static final int search_voice_btn = 2131362117;
    public static final int select_dialog_listview = 2131362118;
    public static final int selected = 2131362119;
    /**
     * settingsRecyclerView is blank and receives 2131362120, one above selected and one below
     * shortcut.
     */
    public static final int settingsRecyclerView;
    public static final int shortcut = 2131362121;
    public static final int showCustom = 2131362122;
    public static final int showHome = 2131362123;
    public static final int showTitle = 2131362124;
    public static final int skipCollapsed = 2131362125;
    public static final int slide = 2131362126;
    public static final int smallLabel = 2131362127;
    public static final int snackbar_action = 2131362128;
    public static final int snackbar_text = 2131362129;
    public static final int snap = 2131362130;
    public static final int snapMargins = 2131362131;
    public static final int spacer = 2131362132;
    public static final int splashFragment = 2131362133;
    public static final int split_action_bar = 2131362134;
    public static final int spread = 2131362135;
    public static final int spread_inside = 2131362136;
    public static final int src_atop = 2131362137;
    public static final int src_in = 2131362138;
    public static final int src_over = 2131362139;
    public static final int standard = 2131362140;
    public static final int start = 2131362141;
    /**
     * start is a prefix of startButton, so start holds 2131362141 and startButton comes next at
     * 2131362142. startButton is blank and is set in the static block.
     */
    public static final int startButton;
    public static final int stretch = 2131362143;
    public static final int submenuarrow = 2131362144;
    public static final int submit_area = 2131362145;
    public static final int tabMode = 2131362146;
    public static final int tag_accessibility_actions = 2131362147;
    public static final int tag_accessibility_clickable_spans = 2131362148;
    public static final int tag_accessibility_heading = 2131362149;
    public static final int tag_accessibility_pane_title = 2131362150;
    public static final int tag_screen_reader_focusable = 2131362151;
    public static final int tag_transition_group = 2131362152;
    public static final int tag_unhandled_key_event_manager = 2131362153;
    public static final int tag_unhandled_key_listeners = 2131362154;
    /**
     * tempCheckBox sorts before tempFeelsLikeCheckBox because 'C' precedes 'F'. The temp pair
     * holds 2131362155 and 2131362156, and the tempFeelsLike pair holds 2131362157 and 2131362158.
     */
    public static final int tempCheckBox;
    public static final int tempColorPicker;
    public static final int tempFeelsLikeCheckBox;
    public static final int tempFeelsLikeColorPicker;
    public static final int test_checkbox_android_button_tint = 2131362159;
    public static final int test_checkbox_app_button_tint = 2131362160;
    public static final int test_radiobutton_android_button_tint = 2131362161;
    public static final int test_radiobutton_app_button_tint = 2131362162;
    /**
     * text, text2 and textEnd show the ordering rule in one place. The shorter prefix comes first,
     * then the digit, then capitals. The textinput_ names come after text_input_ because the
     * underscore sorts before 'i'.
     */
    public static final int text = 2131362163;
    public static final int text2 = 2131362164;
    public static final int textEnd = 2131362165;
    public static final int textSpacerNoButtons = 2131362166;
    public static final int textSpacerNoTitle = 2131362167;
    public static final int textStart = 2131362168;
    public static final int text_input_end_icon = 2131362169;
    public static final int text_input_start_icon = 2131362170;
    public static final int textinput_counter = 2131362171;
    public static final int textinput_error = 2131362172;
    public static final int textinput_helper_text = 2131362173;
    public static final int textinput_placeholder = 2131362174;
    public static final int textinput_prefix_text = 2131362175;
    public static final int textinput_suffix_text = 2131362176;
    public static final int thumbnailView = 2131362177;
    public static final int time = 2131362178;
    public static final int title = 2131362179;
    public static final int titleDividerNoCustom = 2131362180;
    public static final int titleTextView = 2131362181;
    public static final int title_template = 2131362182;
    public static final int top = 2131362183;
    public static final int topPanel = 2131362184;
    public static final int touch_outside = 2131362185;
    public static final int transition_current_scene = 2131362186;
    public static final int transition_layout_save = 2131362187;
    public static final int transition_position = 2131362188;
    public static final int transition_scene_layoutid_cache = 2131362189;
    public static final int transition_transform = 2131362190;
    public static final int unchecked = 2131362191;
    public static final int uniform = 2131362192;
    /**
     * unitsRadioGroup is blank, while unitsRadioGroupTitle on the next line is a literal. Their
     * values are adjacent, 2131362193 and 2131362194, even though only the second is a
     * compile-time constant.
     */
    public static final int unitsRadioGroup;
    public static final int unitsRadioGroupTitle = 2131362194;
    public static final int unlabeled = 2131362195;
    public static final int up = 2131362196;
    public static final int upper = 2131362197;
    public static final int useLogo = 2131362198;
    public static final int uvIndexCheckBox;
    public static final int uvIndexColorPicker;
    /**
     * versionTextView receives 2131362201, between uvIndexColorPicker and vertical. "vers" sorts
     * before "vert" because 's' precedes 't'.
     */
    public static final int versionTextView;
    public static final int vertical = 2131362202;
    public static final int view_offset_helper = 2131362203;
    public static final int visibilityCheckBox;
    public static final int visibilityColorPicker;
    public static final int visible = 2131362206;
    public static final int visible_removing_fragment_view_tag = 2131362207;
    public static final int wide = 2131362208;
    /**
     * windCheckBox precedes windGustCheckBox because 'C' sorts before 'G'. So the wind pair holds
     * 2131362209 and 2131362210, and the windGust pair holds 2131362211 and 2131362212.
     */
    public static final int windCheckBox;
    public static final int windColorPicker;
    public static final int windGustCheckBox;
    public static final int windGustColorPicker;
    public static final int withText = 2131362213;
    public static final int withinBounds = 2131362214;
    public static final int wrap = 2131362215;
    public static final int wrap_content = 2131362216;
    /**
     * This is the highest value, 2131362217. It equals 2131361792 plus 425, the position of the
     * last of the 426 fields counted from zero.
     */
    public static final int zero_corner_chip = 2131362217;

    static {
        // Assigns all 44 blank finals in declaration order. Java rejects the class if any of them
        // is left unassigned or assigned twice, and no code outside this block can assign them.
        chartBackgroundColorPicker = 2131361881;
        chartContainer = 2131361883;
        chartLegendFontSizeMinusButton = 2131361884;
        chartLegendFontSizePlusButton = 2131361885;
        chartLegendFontSizeValue = 2131361887;
        chartTitle = 2131361888;
        chartTypeRadioGroup = 2131361889;
        // Each CheckBox assignment is followed by its ColorPicker one value higher. Keep that
        // pairing if a value is changed, or the declaration order and value order stop matching.
        cloudsCheckBox = 2131361903;
        cloudsColorPicker = 2131361904;
        darkSkyWeatherSourceOneHourSwitch = 2131361921;
        dataLimitSlider = 2131361922;
        dataSourceRadioGroup = 2131361924;
        dewPointCheckBox = 2131361933;
        dewPointColorPicker = 2131361934;
        expandableHeaderIcon = 2131361947;
        expandableHeaderTitle = 2131361948;
        humidityCheckBox = 2131361974;
        humidityColorPicker = 2131361975;
        // These two values must stay adjacent to mainFragment's literal 2131361998 for the
        // one-step sequence to hold.
        locationName = 2131361996;
        locationRefreshButton = 2131361997;
        precipitationIntensityCheckBox = 2131362073;
        precipitationIntensityColorPicker = 2131362074;
        precipitationProbabilityCheckBox = 2131362075;
        precipitationProbabilityColorPicker = 2131362076;
        pressureCheckBox = 2131362077;
        pressureColorPicker = 2131362078;
        // progressBar, rightsTextView, settingsRecyclerView and startButton each fill a single gap
        // between literal neighbours, so each value is one above the field declared before it.
        progressBar = 2131362080;
        rightsTextView = 2131362096;
        settingsRecyclerView = 2131362120;
        startButton = 2131362142;
        tempCheckBox = 2131362155;
        tempColorPicker = 2131362156;
        tempFeelsLikeCheckBox = 2131362157;
        tempFeelsLikeColorPicker = 2131362158;
        // This is the only radio group assigned between the static block's temp and uvIndex
        // entries. Its Title neighbour keeps the literal one value higher.
        unitsRadioGroup = 2131362193;
        uvIndexCheckBox = 2131362199;
        uvIndexColorPicker = 2131362200;
        versionTextView = 2131362201;
        visibilityCheckBox = 2131362204;
        visibilityColorPicker = 2131362205;
        windCheckBox = 2131362209;
        windColorPicker = 2131362210;
        windGustCheckBox = 2131362211;
        // This is the last blank field. windGustColorPicker gets 2131362212, five below
        // zero_corner_chip, matching the five literal fields declared after it.
        windGustColorPicker = 2131362212;
    }
}
