/*
 * Declares only named int constants, all inside one nested holder, with no methods, no control
 * flow and no run-time state to share or initialize. Each value is a literal, so the constants are
 * correct only while their numbering pattern holds. An edit here means finding a new name's sorted
 * position and renumbering the entries after it, not changing any logic.
 */
package com.elvetor.goldenfarm;

/**
 * Holder for integer identifiers only. It declares no instance state and no methods, and being
 * final it cannot be subclassed. Refer to members by their qualified name, as
 * GoldenFarmResourceIds.ViewIds.NAME.
 */
public final class GoldenFarmResourceIds {

    /**
     * Every member is a static final int set to a literal, which makes it a compile-time constant.
     * Java copies such values into each class that reads them, so changing a number here has no
     * effect on classes compiled against the old value until they are rebuilt. Such a constant can
     * also appear as a case label. The names are in strict character-code order, so uppercase
     * sorts before lowercase and digits and '_' sort by their code points. The values rise by
     * exactly one per entry with no gaps and no repeats. To keep that pattern, a name added in
     * sorted position forces every later value to move up by one.
     */
    public static final class ViewIds {

        /**
         * This is the lowest value in the group. It equals 32521 × 65536, so its low 16 bits are
         * 0. Every later entry keeps the same upper 16 bits and adds its position in the list, so
         * the value minus 2131296256 gives the zero-based index.
         */
        public static final int ALT = 2131296256;
        /**
         * CTRL is index 1, because 2131296257 − 2131296256 = 1. 'A' (0x41) sorts below 'C' (0x43),
         * which sorts below 'F' (0x46), so ALT, CTRL and FUNCTION take indices 0, 1 and 2 in that
         * order.
         */
        public static final int CTRL = 2131296257;
        public static final int FUNCTION = 2131296258;
        /**
         * FrameLayout1 comes after FUNCTION because 'U' (0x55) sorts before 'r' (0x72). Because
         * the sort is case-sensitive, all names that begin with an uppercase letter come before
         * the first lowercase one.
         */
        public static final int FrameLayout1 = 2131296259;
        /**
         * META is index 4. It follows FrameLayout1 because 'F' (0x46) is below 'M' (0x4D), and
         * once the first characters differ the rest of the name plays no part.
         */
        public static final int META = 2131296260;
        public static final int SHIFT = 2131296261;
        /**
         * SYM is index 6 and SHIFT is index 5. The two first differ at the second character, 'H'
         * (0x48) against 'Y' (0x59). No value is left unused between this entry and the first
         * lowercase name.
         */
        public static final int SYM = 2131296262;
        /**
         * action0 sorts before action_bar because '0' (0x30) comes before '_' (0x5F). Its value,
         * 2131296263, gives index 7, which matches its place after the seven uppercase names.
         */
        public static final int action0 = 2131296263;
        /**
         * A name sorts before any longer name it is a prefix of. That is why action_bar, index 8,
         * comes before action_bar_activity_content, index 9.
         */
        public static final int action_bar = 2131296264;
        public static final int action_bar_activity_content = 2131296265;
        /**
         * action_bar_container is index 10. It follows action_bar_activity_content because, after
         * the shared prefix action_bar_, 'c' (0x63) is above 'a' (0x61).
         */
        public static final int action_bar_container = 2131296266;
        public static final int action_bar_root = 2131296267;
        public static final int action_bar_spinner = 2131296268;
        public static final int action_bar_subtitle = 2131296269;
        public static final int action_bar_title = 2131296270;
        /**
         * action_container, index 15, comes after every action_bar_ name because 'c' follows 'b'
         * at the eighth character. It comes before action_context_bar because conta and conte
         * first differ at 'a' (0x61) against 'e' (0x65).
         */
        public static final int action_container = 2131296271;
        public static final int action_context_bar = 2131296272;
        public static final int action_divider = 2131296273;
        public static final int action_export_report_to_email = 2131296274;
        public static final int action_image = 2131296275;
        public static final int action_menu_divider = 2131296276;
        public static final int action_menu_presenter = 2131296277;
        public static final int action_mode_bar = 2131296278;
        /**
         * action_mode_bar_stub, index 23, sits directly after its prefix action_mode_bar, index
         * 22. It comes before action_mode_close_button because 'b' is below 'c'.
         */
        public static final int action_mode_bar_stub = 2131296279;
        public static final int action_mode_close_button = 2131296280;
        public static final int action_profile = 2131296281;
        public static final int action_save = 2131296282;
        public static final int action_share = 2131296283;
        public static final int action_skip = 2131296284;
        public static final int action_text = 2131296285;
        /**
         * actions, index 30, comes after every name that begins with action_, because at the
         * seventh character '_' (0x5F) is below 's' (0x73).
         */
        public static final int actions = 2131296286;
        public static final int activity_chooser_view_content = 2131296287;
        public static final int activity_setting = 2131296288;
        /**
         * add is index 33. address_container, address_value_text_view and address_view follow at
         * 34, 35 and 36, because add is a prefix of each of them.
         */
        public static final int add = 2131296289;
        public static final int address_container = 2131296290;
        public static final int address_value_text_view = 2131296291;
        public static final int address_view = 2131296292;
        public static final int adjust_height = 2131296293;
        public static final int adjust_width = 2131296294;
        public static final int alertTitle = 2131296295;
        /**
         * all is index 40. alertTitle comes before it because 'e' (0x65) is below 'l' (0x6C) at
         * the third character, and the capital 'T' later in alertTitle plays no part.
         */
        public static final int all = 2131296296;
        public static final int always = 2131296297;
        /**
         * appBarLayout sorts ahead of app_bar because 'B' (0x42) comes before '_' (0x5F). The two
         * names have different values and cannot stand in for each other.
         */
        public static final int appBarLayout = 2131296298;
        public static final int app_bar = 2131296299;
        /**
         * '_' (0x5F) sorts before 'b' (0x62), so app_bar comes before appbar_business_report even
         * though the latter has no separator.
         */
        public static final int appbar_business_report = 2131296300;
        /**
         * async, index 45, follows appbar_business_report at 44 because 'p' (0x70) is below 's'
         * (0x73) at the second character.
         */
        public static final int async = 2131296301;
        public static final int auto = 2131296302;
        public static final int automatic = 2131296303;
        public static final int barrier = 2131296304;
        public static final int beginning = 2131296305;
        public static final int blocking = 2131296306;
        public static final int bottom = 2131296307;
        public static final int box_count = 2131296308;
        /**
         * brochureCenterGuideLine opens the brochure run at index 53. Inside the run, the capital
         * right after brochure sets the order: 'C', 'D', 'P' and 'S' (0x43, 0x44, 0x50, 0x53). So
         * the Detail names come before ProgressBar and the ShowAll names.
         */
        public static final int brochureCenterGuideLine = 2131296309;
        public static final int brochureDetailContentView = 2131296310;
        public static final int brochureDetailDetailTextView = 2131296311;
        public static final int brochureDetailImageViewHeader = 2131296312;
        public static final int brochureDetailScrollView = 2131296313;
        public static final int brochureDetailTextViewDesc = 2131296314;
        public static final int brochureDetailTextViewTitle = 2131296315;
        public static final int brochureDetailViewButton = 2131296316;
        public static final int brochureProgressBar = 2131296317;
        public static final int brochureShowAllItemContainer = 2131296318;
        public static final int brochureShowAllItemImg = 2131296319;
        public static final int brochureShowAllItemLocationTextView = 2131296320;
        public static final int brochureShowAllItemTempLayout = 2131296321;
        public static final int brochureShowAllItemTitleTextView = 2131296322;
        public static final int brochureShowAllRecyclerView = 2131296323;
        /**
         * browser_actions_header_text, index 68, follows the whole brochure run, which ends at 67,
         * because the fourth characters 'c' (0x63) and 'w' (0x77) are the first to differ.
         */
        public static final int browser_actions_header_text = 2131296324;
        public static final int browser_actions_menu_item_icon = 2131296325;
        public static final int browser_actions_menu_item_text = 2131296326;
        public static final int browser_actions_menu_items = 2131296327;
        public static final int browser_actions_menu_view = 2131296328;
        public static final int btn_close = 2131296329;
        public static final int btn_create_new_pass = 2131296330;
        public static final int btn_flash = 2131296331;
        public static final int btn_forgot = 2131296332;
        public static final int btn_get_otp = 2131296333;
        public static final int btn_login = 2131296334;
        /**
         * btn_login_bus, index 79, comes right after its prefix btn_login at 78. It comes before
         * btn_login_with_fb at 80 because 'b' is below 'w'.
         */
        public static final int btn_login_bus = 2131296335;
        public static final int btn_login_with_fb = 2131296336;
        public static final int btn_register = 2131296337;
        public static final int btn_verify_email = 2131296338;
        public static final int btn_verify_otp = 2131296339;
        public static final int btn_view_card = 2131296340;
        /**
         * business_container, index 85, follows every btn_ name because 't' (0x74) is below 'u'
         * (0x75) at the second character.
         */
        public static final int business_container = 2131296341;
        public static final int business_report_bottom_sheet = 2131296342;
        public static final int business_report_close_cv_id_list = 2131296343;
        public static final int business_report_container = 2131296344;
        public static final int business_report_content_container = 2131296345;
        public static final int business_report_detail_app_bar_layout = 2131296346;
        public static final int business_report_detail_container = 2131296347;
        public static final int business_report_detail_end_date_picker = 2131296348;
        public static final int business_report_detail_end_period_text = 2131296349;
        public static final int business_report_detail_id_label = 2131296350;
        public static final int business_report_detail_redeemed_amount_text = 2131296351;
        public static final int business_report_detail_start_date_picker = 2131296352;
        public static final int business_report_detail_start_period_text = 2131296353;
        public static final int business_report_detail_toolbar = 2131296354;
        public static final int business_report_export_text_view = 2131296355;
        public static final int business_report_item_campaign_name_text_view = 2131296356;
        public static final int business_report_item_customer_id_text_view = 2131296357;
        public static final int business_report_item_redeem_date_text_view = 2131296358;
        public static final int business_report_lucky_draw_detail_container = 2131296359;
        public static final int business_report_month_recycler = 2131296360;
        public static final int business_report_outlet_recycler_view = 2131296361;
        public static final int business_report_recyclerview = 2131296362;
        public static final int business_report_send_mail_text_view = 2131296363;
        public static final int business_report_swipe_refresh = 2131296364;
        public static final int business_report_toolbar = 2131296365;
        /**
         * button, index 110, follows all the business_ names because 's' (0x73) is below 't'
         * (0x74) at the third character.
         */
        public static final int button = 2131296366;
        public static final int buttonPanel = 2131296367;
        public static final int button_business_login = 2131296368;
        public static final int button_enter_business_name = 2131296369;
        public static final int button_lucky_draw_view_winner_list = 2131296370;
        public static final int button_pin_login = 2131296371;
        /**
         * buttons_holder, index 116, comes after button_pin_login at 115 rather than next to
         * button, because '_' (0x5F) sorts below 's' (0x73). buttonPanel, at 111, is ahead of both
         * because 'P' (0x50) is lower still.
         */
        public static final int buttons_holder = 2131296372;
        public static final int camera = 2131296373;
        public static final int cancel = 2131296374;
        public static final int cancel_action = 2131296375;
        public static final int cancel_button = 2131296376;
        public static final int cancel_text_view = 2131296377;
        public static final int card = 2131296378;
        /**
         * cardView2 sorts before card_member_layout because 'V' comes before '_'. Mixed-case and
         * underscore names are interleaved by code point, not grouped by style.
         */
        public static final int cardView2 = 2131296379;
        public static final int card_member_layout = 2131296380;
        public static final int card_name = 2131296381;
        public static final int card_number = 2131296382;
        public static final int card_number_label = 2131296383;
        public static final int card_section = 2131296384;
        /**
         * categoryTitle is index 129. card_section, at 128, comes before it because 'r' (0x72) is
         * below 't' (0x74) at the third character.
         */
        public static final int categoryTitle = 2131296385;
        public static final int center = 2131296386;
        /**
         * centerCrop, index 131, comes right after center at 130 and before center_horizontal at
         * 132, because 'C' (0x43) is below '_' (0x5F).
         */
        public static final int centerCrop = 2131296387;
        public static final int center_horizontal = 2131296388;
        public static final int center_vertical = 2131296389;
        public static final int chains = 2131296390;
        public static final int checkbox = 2131296391;
        public static final int chronometer = 2131296392;
        public static final int clip_horizontal = 2131296393;
        public static final int clip_vertical = 2131296394;
        /**
         * collapseActionView, index 139, comes before collapsing_toolbar_business_report at 140.
         * The two first differ at the eighth character, 'e' (0x65) against 'i' (0x69).
         */
        public static final int collapseActionView = 2131296395;
        public static final int collapsing_toolbar_business_report = 2131296396;
        /**
         * The com_facebook_ names take part in the same single numbering as every other entry.
         * They hold no reserved or separate range: 2131296397 − 2131296256 = 141, their place in
         * the overall order.
         */
        public static final int com_facebook_body_frame = 2131296397;
        public static final int com_facebook_button_xout = 2131296398;
        public static final int com_facebook_device_auth_instructions = 2131296399;
        public static final int com_facebook_fragment_container = 2131296400;
        public static final int com_facebook_login_fragment_progress_bar = 2131296401;
        public static final int com_facebook_smart_instructions_0 = 2131296402;
        public static final int com_facebook_smart_instructions_or = 2131296403;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131296404;
        public static final int com_facebook_tooltip_bubble_view_text_body = 2131296405;
        public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131296406;
        /**
         * confirmation_code, index 151, follows the com_facebook_ run, which ends at 150. At the
         * third character 'm' (0x6D) is below 'n' (0x6E).
         */
        public static final int confirmation_code = 2131296407;
        public static final int constraintLayout = 2131296408;
        public static final int contact_view = 2131296409;
        public static final int container = 2131296410;
        public static final int container_business_activate = 2131296411;
        public static final int container_business_report_bar = 2131296412;
        /**
         * content is index 157, with contentPanel at 158, contentView at 159 and content_frame at
         * 160. The character after content sets their order: 'P' (0x50), 'V' (0x56), then '_'
         * (0x5F).
         */
        public static final int content = 2131296413;
        public static final int contentPanel = 2131296414;
        public static final int contentView = 2131296415;
        public static final int content_frame = 2131296416;
        public static final int coordinator = 2131296417;
        /**
         * cpText, index 162, follows coordinator at 161 because 'o' (0x6F) is below 'p' (0x70). It
         * comes before crash_reporting_present at 163 because 'p' is below 'r'.
         */
        public static final int cpText = 2131296418;
        public static final int crash_reporting_present = 2131296419;
        public static final int custom = 2131296420;
        public static final int customPanel = 2131296421;
        public static final int dark = 2131296422;
        public static final int data_view = 2131296423;
        public static final int data_view_not_found = 2131296424;
        public static final int date_view = 2131296425;
        public static final int decor_content_parent = 2131296426;
        public static final int default_activity_button = 2131296427;
        public static final int design_bottom_sheet = 2131296428;
        public static final int design_menu_item_action_area = 2131296429;
        public static final int design_menu_item_action_area_stub = 2131296430;
        public static final int design_menu_item_text = 2131296431;
        public static final int design_navigation_view = 2131296432;
        /**
         * dialogBottomGuideLine opens the dialog run at index 177. The capital after dialog orders
         * the run as Bottom, Download, End, Start and Top. Percent, Progress and Text then order
         * the three Download names among themselves.
         */
        public static final int dialogBottomGuideLine = 2131296433;
        public static final int dialogDownloadPercentTextView = 2131296434;
        public static final int dialogDownloadProgressBar = 2131296435;
        public static final int dialogDownloadTextView = 2131296436;
        public static final int dialogEndGuideLine = 2131296437;
        public static final int dialogStartGuideLine = 2131296438;
        public static final int dialogTopGuideLine = 2131296439;
        public static final int dimensions = 2131296440;
        public static final int direct = 2131296441;
        public static final int disableHome = 2131296442;
        public static final int discount = 2131296443;
        public static final int display_always = 2131296444;
        /**
         * eBrochureList, index 189, sits between display_always at 188 and edit_query at 190. Its
         * capital 'B' (0x42) at the second character sorts below the 'd' (0x64) of edit_query.
         */
        public static final int eBrochureList = 2131296445;
        public static final int edit_query = 2131296446;
        public static final int edittext_business_id = 2131296447;
        public static final int edittext_pin_code = 2131296448;
        public static final int edittext_register_number = 2131296449;
        /**
         * edt_address opens the edt_ run at index 194, after the edittext_ names, because 'i'
         * (0x69) is below 't' (0x74) at the third character.
         */
        public static final int edt_address = 2131296450;
        public static final int edt_birth_date = 2131296451;
        public static final int edt_date = 2131296452;
        public static final int edt_email = 2131296453;
        public static final int edt_name = 2131296454;
        public static final int edt_new_password_one = 2131296455;
        public static final int edt_new_password_two = 2131296456;
        public static final int edt_pass = 2131296457;
        public static final int edt_password_new = 2131296458;
        public static final int edt_password_old = 2131296459;
        public static final int edt_phone = 2131296460;
        /**
         * edt_phone_no is index 205 and edt_phone_number is 206. no is a prefix of number, so the
         * shorter name comes first, and both follow edt_phone at 204.
         */
        public static final int edt_phone_no = 2131296461;
        public static final int edt_phone_number = 2131296462;
        public static final int edt_re_pass = 2131296463;
        public static final int edt_reset_code = 2131296464;
        public static final int edt_surname = 2131296465;
        public static final int email_view = 2131296466;
        /**
         * end, index 211, follows email_view at 210 and comes before end_padder at 212, which
         * extends it. enterAlways, at 213, follows both because 'd' is below 't' at the third
         * character.
         */
        public static final int end = 2131296467;
        public static final int end_padder = 2131296468;
        public static final int enterAlways = 2131296469;
        public static final int enterAlwaysCollapsed = 2131296470;
        public static final int exitUntilCollapsed = 2131296471;
        /**
         * The exo_ entries form one run of 18 consecutive values, from 2131296472 to 2131296489.
         * They are a block only because they share a prefix, and any name added inside the run
         * moves the later ones.
         */
        public static final int exo_artwork = 2131296472;
        public static final int exo_content_frame = 2131296473;
        public static final int exo_controller = 2131296474;
        public static final int exo_controller_placeholder = 2131296475;
        public static final int exo_duration = 2131296476;
        public static final int exo_ffwd = 2131296477;
        public static final int exo_next = 2131296478;
        public static final int exo_overlay = 2131296479;
        public static final int exo_pause = 2131296480;
        public static final int exo_play = 2131296481;
        public static final int exo_position = 2131296482;
        public static final int exo_prev = 2131296483;
        public static final int exo_progress = 2131296484;
        public static final int exo_repeat_toggle = 2131296485;
        public static final int exo_rew = 2131296486;
        public static final int exo_shuffle = 2131296487;
        public static final int exo_shutter = 2131296488;
        public static final int exo_subtitles = 2131296489;
        /**
         * expand_activities_button, index 234, takes the value right after the last exo_ name,
         * exo_subtitles at 233, because 'o' (0x6F) is below 'p' (0x70) at the third character.
         */
        public static final int expand_activities_button = 2131296490;
        public static final int expanded_menu = 2131296491;
        public static final int export_month_checkbox = 2131296492;
        public static final int export_month_text_view = 2131296493;
        public static final int facebook_text_view = 2131296494;
        /**
         * fb, index 239, sorts after facebook_text_view at 238 because the second characters 'a'
         * and 'b' decide the order, whatever the lengths.
         */
        public static final int fb = 2131296495;
        public static final int fill = 2131296496;
        public static final int fill_horizontal = 2131296497;
        public static final int fill_vertical = 2131296498;
        public static final int filled = 2131296499;
        public static final int first_layer = 2131296500;
        /**
         * fit, fitCenter and fitXY take indices 245, 246 and 247. fit comes first as their shared
         * prefix, and 'C' (0x43) puts fitCenter ahead of fitXY ('X', 0x58). fixed follows at 248
         * because 't' is below 'x'.
         */
        public static final int fit = 2131296501;
        public static final int fitCenter = 2131296502;
        public static final int fitXY = 2131296503;
        public static final int fixed = 2131296504;
        public static final int fixed_height = 2131296505;
        public static final int fixed_width = 2131296506;
        public static final int flag_img = 2131296507;
        public static final int forever = 2131296508;
        public static final int fragment_container = 2131296509;
        /**
         * frameLayout, index 254, and FrameLayout1, index 3, are separate constants far apart in
         * value. The case of the first letter alone places FrameLayout1 in the run of names that
         * start with a capital.
         */
        public static final int frameLayout = 2131296510;
        public static final int gallery = 2131296511;
        /**
         * get_location_button, index 256, follows gallery at 255 because 'a' is below 'e' at the
         * second character.
         */
        public static final int get_location_button = 2131296512;
        public static final int ghost_view = 2131296513;
        public static final int glide_custom_view_target_tag = 2131296514;
        public static final int gone = 2131296515;
        public static final int gradientView = 2131296516;
        public static final int group_divider = 2131296517;
        public static final int groups = 2131296518;
        public static final int guideline = 2131296519;
        /**
         * guideline2 is index 264 and guideline4 is 265. No guideline3 is declared, and the
         * numbering counts only the names present, so no value is held for one. guideline5 and
         * guideline6 follow at 266 and 267, before guideline_center_horizontal, because digits
         * sort below '_'.
         */
        public static final int guideline2 = 2131296520;
        public static final int guideline4 = 2131296521;
        public static final int guideline5 = 2131296522;
        public static final int guideline6 = 2131296523;
        public static final int guideline_center_horizontal = 2131296524;
        public static final int guideline_horizontal = 2131296525;
        public static final int guideline_vertical_end = 2131296526;
        public static final int guideline_vertical_start = 2131296527;
        public static final int header = 2131296528;
        public static final int header_container = 2131296529;
        /**
         * home, index 274, comes before homeAsUp at 275 as its prefix. homeAsUp comes before
         * horizontal at 276 because 'm' is below 'r' at the third character.
         */
        public static final int home = 2131296530;
        public static final int homeAsUp = 2131296531;
        public static final int horizontal = 2131296532;
        public static final int hybrid = 2131296533;
        /**
         * ic_clock, index 278, comes before icon at 279 because '_' (0x5F) is below 'o' (0x6F) at
         * the third character.
         */
        public static final int ic_clock = 2131296534;
        public static final int icon = 2131296535;
        public static final int icon_group = 2131296536;
        public static final int icon_iv = 2131296537;
        public static final int icon_only = 2131296538;
        public static final int icon_point = 2131296539;
        /**
         * ifRoom is index 284. It follows icon_point at 283 because 'c' is below 'f' at the second
         * character.
         */
        public static final int ifRoom = 2131296540;
        public static final int image = 2131296541;
        public static final int imageViewImageHeader = 2131296542;
        public static final int imageViewNewsThumbnail = 2131296543;
        public static final int imageViewShopType = 2131296544;
        public static final int image_background = 2131296545;
        public static final int image_view = 2131296546;
        /**
         * imageview_business_report_arrow opens the imageview_ run at index 291. It follows
         * image_view at 290 because image_ and imagev differ at the sixth character, '_' (0x5F)
         * against 'v' (0x76).
         */
        public static final int imageview_business_report_arrow = 2131296547;
        public static final int imageview_campaign = 2131296548;
        public static final int imageview_five_star_business = 2131296549;
        public static final int imageview_lucky_draw = 2131296550;
        public static final int imageview_promotion = 2131296551;
        public static final int imageview_show_pin_code = 2131296552;
        /**
         * img, index 297, follows the last imageview_ name at 296 because 'a' (0x61) is below 'g'
         * (0x67) at the third character. Masking with 0xFFFF gives the same index as subtracting
         * the first value: 2131296553 & 0xFFFF = 297.
         */
        public static final int img = 2131296553;
        public static final int img_2 = 2131296554;
        public static final int img_head = 2131296555;
        public static final int img_logo = 2131296556;
        public static final int img_member = 2131296557;
        public static final int img_member2 = 2131296558;
        public static final int img_profile = 2131296559;
        public static final int img_qrCode = 2131296560;
        public static final int img_slide = 2131296561;
        public static final int include_business_contact_info = 2131296562;
        public static final int indicator = 2131296563;
        public static final int info = 2131296564;
        public static final int inline = 2131296565;
        public static final int invisible = 2131296566;
        public static final int italic = 2131296567;
        /**
         * item_2_container, index 312, comes before item_container at 313 because the digit '2'
         * (0x32) is below 'c' (0x63).
         */
        public static final int item_2_container = 2131296568;
        public static final int item_container = 2131296569;
        public static final int item_outlet_names_text_view = 2131296570;
        public static final int item_touch_helper_previous_elevation = 2131296571;
        public static final int labeled = 2131296572;
        public static final int lang_view = 2131296573;
        /**
         * language_view, index 318, comes after lang_view at 317. The two differ at the fifth
         * character, '_' (0x5F) against 'u' (0x75).
         */
        public static final int language_view = 2131296574;
        public static final int large = 2131296575;
        public static final int largeLabel = 2131296576;
        public static final int left = 2131296577;
        public static final int light = 2131296578;
        public static final int line = 2131296579;
        /**
         * line1 and line3 are 324 and 325, adjacent with no gap between them. line, at 323, comes
         * before both as their prefix, and listMode follows at 326 because 'n' is below 's' at the
         * third character.
         */
        public static final int line1 = 2131296580;
        public static final int line3 = 2131296581;
        public static final int listMode = 2131296582;
        public static final int list_item = 2131296583;
        public static final int loadingView = 2131296584;
        public static final int loading_text = 2131296585;
        public static final int logout_view = 2131296586;
        public static final int mapView = 2131296587;
        public static final int masked = 2131296588;
        public static final int media_actions = 2131296589;
        /**
         * menu_campaign_log_out opens the menu_ run at index 334. The menu_choose_ names follow at
         * 335 to 340, ordered by what comes after choose_.
         */
        public static final int menu_campaign_log_out = 2131296590;
        public static final int menu_choose_album = 2131296591;
        public static final int menu_choose_camera = 2131296592;
        public static final int menu_choose_contact1 = 2131296593;
        public static final int menu_choose_contact2 = 2131296594;
        public static final int menu_choose_language_en = 2131296595;
        public static final int menu_choose_language_my = 2131296596;
        public static final int message = 2131296597;
        public static final int messenger_send_button = 2131296598;
        public static final int middle = 2131296599;
        public static final int mini = 2131296600;
        public static final int more_detail_container = 2131296601;
        public static final int more_detail_value_text_view = 2131296602;
        /**
         * The mtrl_ names are numbered in the same sequence. Changing their values follows the
         * same rule as for every other entry.
         */
        public static final int mtrl_child_content_container = 2131296603;
        /**
         * mtrl_internal_children_alpha_tag, index 348, is the last mtrl_ name. multiply follows at
         * 349 because 't' (0x74) is below 'u' (0x75) at the second character.
         */
        public static final int mtrl_internal_children_alpha_tag = 2131296604;
        public static final int multiply = 2131296605;
        public static final int name = 2131296606;
        public static final int name_tv = 2131296607;
        public static final int name_view = 2131296608;
        public static final int navigation_header_container = 2131296609;
        public static final int near_me_two_fragment_container = 2131296610;
        public static final int never = 2131296611;
        public static final int never_display = 2131296612;
        /**
         * noContent, index 357, comes before noDownloadedContent at 358 and none at 359, because
         * the capitals 'C' and 'D' sort below 'n' at the third character.
         */
        public static final int noContent = 2131296613;
        public static final int noDownloadedContent = 2131296614;
        public static final int none = 2131296615;
        public static final int normal = 2131296616;
        /**
         * noti_switch, index 361, follows normal at 360. It comes before notification_background
         * at 362 because '_' (0x5F) is below 'f' (0x66) at the fifth character.
         */
        public static final int noti_switch = 2131296617;
        public static final int notification_background = 2131296618;
        public static final int notification_main_column = 2131296619;
        public static final int notification_main_column_container = 2131296620;
        public static final int one = 2131296621;
        public static final int open_graph = 2131296622;
        public static final int otp_edit_text = 2131296623;
        public static final int outline = 2131296624;
        /**
         * packed, index 369, is the first name starting with p. page, pager and parallax follow at
         * 370 to 372, ordered by their third characters, 'g' and 'r'.
         */
        public static final int packed = 2131296625;
        public static final int page = 2131296626;
        public static final int pager = 2131296627;
        public static final int parallax = 2131296628;
        public static final int parent = 2131296629;
        public static final int parentItem = 2131296630;
        public static final int parentPanel = 2131296631;
        public static final int parent_matrix = 2131296632;
        public static final int password_view = 2131296633;
        /**
         * pdfGroup, index 378, and pdfView, 379, are ordered by 'G' (0x47) being below 'V' (0x56).
         * Both follow password_view at 377 because 'a' is below 'd'.
         */
        public static final int pdfGroup = 2131296634;
        public static final int pdfView = 2131296635;
        public static final int percent = 2131296636;
        public static final int phone_container = 2131296637;
        public static final int phone_number = 2131296638;
        public static final int phone_value_text_view = 2131296639;
        public static final int phone_view = 2131296640;
        public static final int pin = 2131296641;
        /**
         * The place_autocomplete_ entries run from 2131296642 to 2131296649, eight consecutive
         * values in name order.
         */
        public static final int place_autocomplete_clear_button = 2131296642;
        public static final int place_autocomplete_powered_by_google = 2131296643;
        public static final int place_autocomplete_prediction_primary_text = 2131296644;
        public static final int place_autocomplete_prediction_secondary_text = 2131296645;
        public static final int place_autocomplete_progress = 2131296646;
        public static final int place_autocomplete_search_button = 2131296647;
        public static final int place_autocomplete_search_input = 2131296648;
        public static final int place_autocomplete_separator = 2131296649;
        /**
         * productBrochureEBrochure, index 394, directly follows the place_autocomplete_ run, which
         * ends at 393. The four productBrochure names then sort by 'E' against 'V' after that
         * prefix.
         */
        public static final int productBrochureEBrochure = 2131296650;
        public static final int productBrochureEBrochureIcon = 2131296651;
        public static final int productBrochureVdoIcon = 2131296652;
        public static final int productBrochureVdoTitle = 2131296653;
        /**
         * progressBar, progress_bar, progress_circular and progress_horizontal are four separate
         * names with four separate values. Writing one where another is meant still compiles but
         * yields a different integer.
         */
        public static final int progressBar = 2131296654;
        /**
         * progressDialogMessageTextView at 399 and progressDialogRootContainer at 400 sit between
         * progressBar at 398 and progress_bar at 401, because 'D' sorts above 'B' but below '_'.
         */
        public static final int progressDialogMessageTextView = 2131296655;
        public static final int progressDialogRootContainer = 2131296656;
        public static final int progress_bar = 2131296657;
        public static final int progress_circular = 2131296658;
        public static final int progress_horizontal = 2131296659;
        public static final int promotion_container = 2131296660;
        public static final int promotion_value_text_view = 2131296661;
        public static final int radio = 2131296662;
        /**
         * recyclerView and recycler_view are different constants, 2131296663 and 2131296664. Only
         * the spelling tells them apart, and the compiler accepts either.
         */
        public static final int recyclerView = 2131296663;
        /**
         * recycler_view, index 408, is a prefix of recycler_view_current_campaign at 409 and of
         * the two lucky_draw names at 410 and 411, so it comes first.
         */
        public static final int recycler_view = 2131296664;
        public static final int recycler_view_current_campaign = 2131296665;
        public static final int recycler_view_lucky_draw = 2131296666;
        public static final int recycler_view_lucky_draw_winner = 2131296667;
        public static final int redeem_fragment_container = 2131296668;
        public static final int ref_code = 2131296669;
        public static final int resent_otp_tv = 2131296670;
        public static final int right = 2131296671;
        public static final int right_icon = 2131296672;
        public static final int right_side = 2131296673;
        public static final int satellite = 2131296674;
        public static final int save_image_matrix = 2131296675;
        public static final int save_non_transition_alpha = 2131296676;
        public static final int save_scale_type = 2131296677;
        /**
         * scanBarcodeBtn, index 422, follows the save_ names because 'a' is below 'c' at the
         * second character. It comes before screen at 423 because 'a' is below 'r' at the third
         * character.
         */
        public static final int scanBarcodeBtn = 2131296678;
        public static final int screen = 2131296679;
        public static final int scroll = 2131296680;
        /**
         * scrollIndicatorDown at 425 and scrollIndicatorUp at 426 come after scroll at 424 and
         * before scrollView at 427, because 'I' (0x49) is below 'V' (0x56). scrollable comes last
         * at 428, since lowercase 'a' (0x61) is above any capital.
         */
        public static final int scrollIndicatorDown = 2131296681;
        public static final int scrollIndicatorUp = 2131296682;
        public static final int scrollView = 2131296683;
        public static final int scrollable = 2131296684;
        public static final int search_badge = 2131296685;
        public static final int search_bar = 2131296686;
        public static final int search_button = 2131296687;
        public static final int search_close_btn = 2131296688;
        public static final int search_edit_frame = 2131296689;
        public static final int search_go_btn = 2131296690;
        public static final int search_mag_icon = 2131296691;
        public static final int search_plate = 2131296692;
        public static final int search_src_text = 2131296693;
        public static final int search_voice_btn = 2131296694;
        public static final int second_layer = 2131296695;
        public static final int see_all = 2131296696;
        /**
         * selectCategory, index 441, comes before select_dialog_listview at 442 and selected at
         * 443. After select, 'C' (0x43) is below '_' (0x5F), which is below 'e' (0x65).
         */
        public static final int selectCategory = 2131296697;
        public static final int select_dialog_listview = 2131296698;
        public static final int selected = 2131296699;
        public static final int setting_fragment_container = 2131296700;
        public static final int shortcut = 2131296701;
        public static final int showCustom = 2131296702;
        public static final int showHome = 2131296703;
        public static final int showTitle = 2131296704;
        public static final int small = 2131296705;
        public static final int smallLabel = 2131296706;
        public static final int snackbar_action = 2131296707;
        public static final int snackbar_text = 2131296708;
        public static final int snap = 2131296709;
        public static final int snapMargins = 2131296710;
        public static final int spacer = 2131296711;
        /**
         * spin1 at 456, spin1_container at 457, spin2 at 458 and spin2_container at 459
         * interleave, because each digit name is a prefix of its _container name. spinner follows
         * at 460 because '2' (0x32) is below 'n' (0x6E).
         */
        public static final int spin1 = 2131296712;
        public static final int spin1_container = 2131296713;
        public static final int spin2 = 2131296714;
        public static final int spin2_container = 2131296715;
        public static final int spinner = 2131296716;
        public static final int split_action_bar = 2131296717;
        public static final int spread = 2131296718;
        public static final int spread_inside = 2131296719;
        public static final int src_atop = 2131296720;
        public static final int src_in = 2131296721;
        public static final int src_over = 2131296722;
        public static final int standard = 2131296723;
        public static final int start = 2131296724;
        /**
         * statusIcon, index 469, comes before status_bar_latest_event_content at 470 because 'I'
         * (0x49) is below '_' (0x5F).
         */
        public static final int statusIcon = 2131296725;
        public static final int status_bar_latest_event_content = 2131296726;
        public static final int store_location_fragment_container = 2131296727;
        public static final int stretch = 2131296728;
        public static final int submenuarrow = 2131296729;
        public static final int submit_area = 2131296730;
        public static final int surface_view = 2131296731;
        /**
         * swipeRefreshLayout and swipe_refresh_layout are likewise distinct, 2131296732 and
         * 2131296734. swipe_refresh_current_campaign sits between them because 'c' sorts before
         * 'l'.
         */
        public static final int swipeRefreshLayout = 2131296732;
        public static final int swipe_refresh_current_campaign = 2131296733;
        public static final int swipe_refresh_layout = 2131296734;
        public static final int swipe_refresh_lucky_draw = 2131296735;
        /**
         * tabMode at 480, tablayout_business_report at 481 and tabs at 482 are ordered by the
         * fourth character: 'M' (0x4D), 'l' (0x6C), 's' (0x73).
         */
        public static final int tabMode = 2131296736;
        public static final int tablayout_business_report = 2131296737;
        public static final int tabs = 2131296738;
        public static final int tag_transition_group = 2131296739;
        public static final int tag_unhandled_key_event_manager = 2131296740;
        public static final int tag_unhandled_key_listeners = 2131296741;
        public static final int terrain = 2131296742;
        /**
         * text is index 487, and text1 and text2 follow at 488 and 489. The textSpacer names and
         * textStart come next, then textView4 and the textViewNews names. This is because digits
         * sort below capitals and 'S' (0x53) is below 'V' (0x56).
         */
        public static final int text = 2131296743;
        public static final int text1 = 2131296744;
        public static final int text2 = 2131296745;
        public static final int textSpacerNoButtons = 2131296746;
        public static final int textSpacerNoTitle = 2131296747;
        public static final int textStart = 2131296748;
        public static final int textView4 = 2131296749;
        public static final int textViewNewsDate = 2131296750;
        public static final int textViewNewsDetail = 2131296751;
        public static final int textViewNewsDetailDate = 2131296752;
        public static final int textViewNewsDetailTitle = 2131296753;
        public static final int textViewNewsTitle = 2131296754;
        /**
         * text_input_password_toggle, index 499, follows all the textView names and comes before
         * textinput_counter at 500. At the fifth character '_' (0x5F) lies between the capitals
         * and the lowercase letters.
         */
        public static final int text_input_password_toggle = 2131296755;
        public static final int textinput_counter = 2131296756;
        public static final int textinput_error = 2131296757;
        public static final int textinput_helper_text = 2131296758;
        /**
         * texture_view, index 503, falls between the textinput_ names and the textview_ names. Its
         * fifth character, 'u' (0x75), sits between 'i' (0x69) and 'v' (0x76).
         */
        public static final int texture_view = 2131296759;
        /**
         * Midpoint check: 2131296512 − 2131296256 = 256, so this is the 257th name. A value here
         * that does not match its place would mean the run has broken.
         */
        public static final int textview_business_id = 2131296760;
        /**
         * textview_business_id_header, index 505, comes straight after its prefix
         * textview_business_id at 504. It comes before the textview_business_report_ names because
         * 'i' is below 'r'.
         */
        public static final int textview_business_id_header = 2131296761;
        public static final int textview_business_report_business_id = 2131296762;
        public static final int textview_business_report_on_campaign = 2131296763;
        public static final int textview_business_report_on_campaign_topic = 2131296764;
        public static final int textview_business_report_redeemed = 2131296765;
        public static final int textview_business_report_redeemed_topic = 2131296766;
        public static final int textview_business_report_total_discount = 2131296767;
        public static final int textview_business_report_total_discount_topic = 2131296768;
        public static final int textview_business_report_welcome = 2131296769;
        public static final int textview_business_warning_label = 2131296770;
        public static final int textview_campaign_date_range = 2131296771;
        public static final int textview_campaign_discount = 2131296772;
        public static final int textview_campaign_name = 2131296773;
        public static final int textview_campaign_redeemed_count = 2131296774;
        public static final int textview_contact_info = 2131296775;
        public static final int textview_enter_label = 2131296776;
        public static final int textview_enter_pin_code_label = 2131296777;
        public static final int textview_five_star_header = 2131296778;
        public static final int textview_lucky_draw_count = 2131296779;
        public static final int textview_lucky_draw_date = 2131296780;
        public static final int textview_lucky_draw_detail = 2131296781;
        public static final int textview_lucky_draw_end_of_campaign = 2131296782;
        public static final int textview_lucky_draw_label = 2131296783;
        public static final int textview_lucky_draw_name = 2131296784;
        public static final int textview_name = 2131296785;
        public static final int textview_or = 2131296786;
        public static final int textview_promotion_date = 2131296787;
        public static final int textview_promotion_discount = 2131296788;
        public static final int textview_promotion_name = 2131296789;
        public static final int textview_rank = 2131296790;
        public static final int textview_reset_pin_code = 2131296791;
        public static final int textview_use_another_account = 2131296792;
        public static final int textview_your_business_id_label = 2131296793;
        /**
         * time, index 538, comes before title at 539 and titleDividerNoCustom at 540.
         * title_template and title_text_view follow at 541 and 542, because 'D' sorts below '_'.
         */
        public static final int time = 2131296794;
        public static final int title = 2131296795;
        public static final int titleDividerNoCustom = 2131296796;
        public static final int title_template = 2131296797;
        public static final int title_text_view = 2131296798;
        /**
         * tool_bar and toolbar are two distinct constants. tool_bar, 2131296799, comes first
         * because '_' (0x5F) sorts before 'b' (0x62).
         */
        public static final int tool_bar = 2131296799;
        /**
         * The value is 2131296800, one above tool_bar. Swapping the two names in source still
         * compiles and silently changes the integer used.
         */
        public static final int toolbar = 2131296800;
        public static final int top = 2131296801;
        public static final int topPanel = 2131296802;
        public static final int touch_outside = 2131296803;
        public static final int transition_current_scene = 2131296804;
        public static final int transition_layout_save = 2131296805;
        public static final int transition_position = 2131296806;
        public static final int transition_scene_layoutid_cache = 2131296807;
        public static final int transition_transform = 2131296808;
        /**
         * txtVersionView, index 553, sorts ahead of every txt_ name because 'V' (0x56) is below
         * '_' (0x5F).
         */
        public static final int txtVersionView = 2131296809;
        public static final int txt_date = 2131296810;
        public static final int txt_detail = 2131296811;
        public static final int txt_detail_date = 2131296812;
        public static final int txt_detail_price = 2131296813;
        public static final int txt_detail_title = 2131296814;
        public static final int txt_detail_unit = 2131296815;
        public static final int txt_discount = 2131296816;
        public static final int txt_error = 2131296817;
        public static final int txt_member = 2131296818;
        public static final int txt_member2 = 2131296819;
        public static final int txt_member_level = 2131296820;
        public static final int txt_member_no = 2131296821;
        public static final int txt_name = 2131296822;
        public static final int txt_point = 2131296823;
        public static final int txt_point_level = 2131296824;
        public static final int txt_price = 2131296825;
        /**
         * txt_price_2, at 570, directly follows txt_price at 569. In the same way txt_title_2 sits
         * at 575, after txt_title at 574 and ahead of txt_title_address at 576, because '2' (0x32)
         * is below 'a' (0x61).
         */
        public static final int txt_price_2 = 2131296826;
        public static final int txt_register = 2131296827;
        public static final int txt_suggestion = 2131296828;
        public static final int txt_time_countdown = 2131296829;
        public static final int txt_title = 2131296830;
        public static final int txt_title_2 = 2131296831;
        public static final int txt_title_address = 2131296832;
        public static final int txt_title_address_view = 2131296833;
        public static final int txt_title_date = 2131296834;
        public static final int txt_title_date_view = 2131296835;
        public static final int txt_title_email = 2131296836;
        public static final int txt_title_email_view = 2131296837;
        public static final int txt_title_name = 2131296838;
        public static final int txt_title_name_view = 2131296839;
        /**
         * txt_title_pass is index 584. Each txt_title_ name with a _view partner is followed by it
         * at once, since the base is its prefix. txt_title_pass has no partner, so txt_title_tel
         * follows it at 585.
         */
        public static final int txt_title_pass = 2131296840;
        public static final int txt_title_tel = 2131296841;
        public static final int txt_title_tel_view = 2131296842;
        /**
         * under_line, index 587, is the first name starting with u. uniform, unknown and unlabeled
         * follow at 588 to 590, ordered by their third characters 'i', 'k' and 'l'.
         */
        public static final int under_line = 2131296843;
        public static final int uniform = 2131296844;
        public static final int unknown = 2131296845;
        public static final int unlabeled = 2131296846;
        public static final int up = 2131296847;
        public static final int useLogo = 2131296848;
        /**
         * vdoDisplayCloseImageView, index 593, and vdoDisplayView, 594, split at 'C' (0x43)
         * against 'V' (0x56). All the vdo names come before version at 597 because 'd' is below
         * 'e'.
         */
        public static final int vdoDisplayCloseImageView = 2131296849;
        public static final int vdoDisplayView = 2131296850;
        public static final int vdoGroup = 2131296851;
        public static final int vdoList = 2131296852;
        public static final int version = 2131296853;
        public static final int vertical = 2131296854;
        /**
         * view is index 599, with view3 and view4 at 600 and 601. viewPager, viewPdfMore and
         * viewVdoMore follow at 602 to 604, and the view_ names start at 605. This order holds
         * because digits sort below capitals, which sort below '_'.
         */
        public static final int view = 2131296855;
        public static final int view3 = 2131296856;
        public static final int view4 = 2131296857;
        public static final int viewPager = 2131296858;
        public static final int viewPdfMore = 2131296859;
        public static final int viewVdoMore = 2131296860;
        public static final int view_add = 2131296861;
        public static final int view_offset_helper = 2131296862;
        public static final int view_temp = 2131296863;
        public static final int view_temp2 = 2131296864;
        public static final int view_winner_list = 2131296865;
        /**
         * viewpager_business_report, index 610, follows every view_ name because '_' (0x5F) is
         * below 'p' (0x70). Its value is unrelated to that of viewPager at 602.
         */
        public static final int viewpager_business_report = 2131296866;
        public static final int visible = 2131296867;
        public static final int website_text_view = 2131296868;
        public static final int wide = 2131296869;
        public static final int withText = 2131296870;
        /**
         * wrap, index 615, comes before wrap_all_content at 616 and wrap_content at 617. Those two
         * sort by 'a' against 'c' after the shared wrap_.
         */
        public static final int wrap = 2131296871;
        public static final int wrap_all_content = 2131296872;
        public static final int wrap_content = 2131296873;
        public static final int youtube_text_view = 2131296874;
        /**
         * zoom, index 619, comes before every zxing_ name because 'o' (0x6F) is below 'x' (0x78)
         * at the second character.
         */
        public static final int zoom = 2131296875;
        /**
         * The zxing_ entries are numbered in the same sequence and fill the last 13 values, from
         * 2131296876 to 2131296888.
         */
        public static final int zxing_back_button = 2131296876;
        public static final int zxing_barcode_scanner = 2131296877;
        public static final int zxing_barcode_surface = 2131296878;
        public static final int zxing_camera_closed = 2131296879;
        public static final int zxing_camera_error = 2131296880;
        /**
         * zxing_decode, index 625, comes before zxing_decode_failed at 626 and
         * zxing_decode_succeeded at 627, since it is their prefix. Those two split at 'f' against
         * 's'.
         */
        public static final int zxing_decode = 2131296881;
        public static final int zxing_decode_failed = 2131296882;
        public static final int zxing_decode_succeeded = 2131296883;
        public static final int zxing_possible_result_points = 2131296884;
        public static final int zxing_preview_failed = 2131296885;
        /**
         * The name is used exactly as spelled. It sorts after zxing_preview_failed because 'v'
         * comes before 'w'. Renaming it would break any source that refers to it by name, and
         * would move it in the sort order as well.
         */
        public static final int zxing_prewiew_size_ready = 2131296886;
        /**
         * zxing_status_view, index 631, is the second-to-last entry. zxing_viewfinder_view follows
         * because 's' (0x73) is below 'v' (0x76).
         */
        public static final int zxing_status_view = 2131296887;
        /**
         * This is the highest value. 2131296888 − 2131296256 = 632, so the group holds 633
         * constants, indices 0 to 632. The low 16 bits can count up to 65535 before the upper bits
         * would change, and the value stays well below the int maximum of 2147483647.
         */
        public static final int zxing_viewfinder_view = 2131296888;
    }
}
