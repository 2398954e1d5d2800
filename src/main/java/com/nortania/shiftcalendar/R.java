package com.nortania.shiftcalendar;

public final class R {
  private R() {}

  public static final class attr {
    public static int fullscreenBackgroundColor = 2130969195;

    public static int fullscreenTextColor = 2130969196;

    private attr() {}
  }

  public static final class color {
    public static int black_overlay = 2131099683;

    public static int colorAccent = 2131099699;

    public static int colorAction = 2131099700;

    public static int colorActionDark = 2131099701;

    public static int colorAlarm = 2131099702;

    public static int colorAlarmRingBackground = 2131099703;

    public static int colorAlarm_light = 2131099704;

    public static int colorBottomSheetBackground = 2131099705;

    public static int colorBottomSheetBackground_dark = 2131099706;

    public static int colorChosenEventTag = 2131099707;

    public static int colorChosenEventTagDark = 2131099708;

    public static int colorCurrentDay = 2131099709;

    public static int colorCurrentDayAnotherMonth = 2131099710;

    public static int colorCurrentDayDatePicker = 2131099711;

    public static int colorDayFontColor = 2131099712;

    public static int colorDayFontColor_dark = 2131099713;

    public static int colorDefault1 = 2131099714;

    public static int colorDefault10 = 2131099715;

    public static int colorDefault11 = 2131099716;

    public static int colorDefault12 = 2131099717;

    public static int colorDefault13 = 2131099718;

    public static int colorDefault14 = 2131099719;

    public static int colorDefault15 = 2131099720;

    public static int colorDefault16 = 2131099721;

    public static int colorDefault17 = 2131099722;

    public static int colorDefault18 = 2131099723;

    public static int colorDefault19 = 2131099724;

    public static int colorDefault2 = 2131099725;

    public static int colorDefault20 = 2131099726;

    public static int colorDefault21 = 2131099727;

    public static int colorDefault22 = 2131099728;

    public static int colorDefault23 = 2131099729;

    public static int colorDefault24 = 2131099730;

    public static int colorDefault3 = 2131099731;

    public static int colorDefault4 = 2131099732;

    public static int colorDefault5 = 2131099733;

    public static int colorDefault6 = 2131099734;

    public static int colorDefault7 = 2131099735;

    public static int colorDefault8 = 2131099736;

    public static int colorDefault9 = 2131099737;

    public static int colorDialogButton = 2131099738;

    public static int colorDialogButton_dark = 2131099739;

    public static int colorDigitInitialFontColor = 2131099740;

    public static int colorDivider = 2131099741;

    public static int colorDividerRecycler = 2131099742;

    public static int colorDividerSection = 2131099743;

    public static int colorDividerSectionDark = 2131099744;

    public static int colorDivider_dark = 2131099745;

    public static int colorIconColor = 2131099746;

    public static int colorIconPanelBackgroundColor = 2131099747;

    public static int colorIconPanelBackgroundColor_dark = 2131099748;

    public static int colorLastDayFontColor = 2131099749;

    public static int colorLastDayFontColor_dark = 2131099750;

    public static int colorPageBackground = 2131099751;

    public static int colorPageBackground_dark = 2131099752;

    public static int colorPrimary = 2131099753;

    public static int colorPrimaryDark = 2131099754;

    public static int colorRipple = 2131099755;

    public static int colorRippleDark = 2131099756;

    public static int colorSectionHeader = 2131099757;

    public static int colorSectionHeaderDark = 2131099758;

    public static int colorSelectedDay = 2131099759;

    public static int colorSelectedDayShape = 2131099760;

    public static int colorSelectedDayShapeDark = 2131099761;

    public static int colorShadow = 2131099762;

    public static int colorStatusBar = 2131099763;

    public static int colorSubSection = 2131099764;

    public static int colorSubSection_dark = 2131099765;

    public static int colorTableBackground = 2131099766;

    public static int colorTableBackground_dark = 2131099767;

    public static int colorTextColor = 2131099768;

    public static int colorTextColorLight = 2131099769;

    public static int colorTextColor_analytics_secondary_dark = 2131099770;

    public static int colorTextColor_dark = 2131099771;

    public static int colorTimePickerDialogBackground = 2131099772;

    public static int colorTimePickerDialogBackground_dark = 2131099773;

    public static int colorTimePickerDialogTabBackground_dark = 2131099774;

    public static int colorTimePickerDialogTabText = 2131099775;

    public static int colorTimePickerDialogTabText_dark = 2131099776;

    public static int colorTimePickerWheelDark = 2131099777;

    public static int colorTimePickerWheelLight = 2131099778;

    public static int colorWeekends = 2131099779;

    public static int colorWeekends_dark = 2131099780;

    public static int colorWidgetBackground_dark = 2131099781;

    public static int colorWidgetHeaderTextMainTransparent = 2131099782;

    public static int colorWidgetHeaderTextMainTransparent_dark = 2131099783;

    public static int colorWidgetHeaderTextSecondaryTransparent = 2131099784;

    public static int colorWidgetHeaderTextSecondaryTransparent_dark = 2131099785;

    public static int deleteDark = 2131099836;

    public static int deleteLight = 2131099837;

    public static int ic_launcher_background = 2131099889;

    public static int light_blue_600 = 2131099890;

    public static int light_blue_900 = 2131099891;

    public static int light_blue_A200 = 2131099892;

    public static int light_blue_A400 = 2131099893;

    private color() {}
  }

  public static final class dimen {
    public static int day_font_size = 2131165289;

    public static int dialog_small_shift_buttons_margin_bottom = 2131165341;

    public static int dialog_small_shift_buttons_margin_side = 2131165342;

    public static int dialog_small_shift_buttons_margin_top = 2131165343;

    public static int dialog_small_shift_buttons_padding = 2131165344;

    public static int dialog_small_shift_buttons_textSize = 2131165345;

    public static int shift_name_font_size = 2131166280;

    public static int widget_nav_btn_size = 2131166531;

    public static int widget_nav_btn_size_small = 2131166532;

    public static int widget_normal_day_font_size = 2131166533;

    public static int widget_shift_font_size = 2131166534;

    public static int widget_shift_height = 2131166535;

    public static int widget_shift_height_small = 2131166536;

    public static int widget_small_day_font_size = 2131166537;

    public static int widget_small_shift_font_size = 2131166538;

    public static int widget_title_font_size = 2131166539;

    public static int widget_title_font_size_small = 2131166540;

    public static int widget_title_vertical_margin = 2131166541;

    public static int widget_title_vertical_margin_small = 2131166542;

    private dimen() {}
  }

  public static final class drawable {
    public static int adapter_alarm_modified_background = 2131230861;

    public static int adapter_alarm_modified_background_dark = 2131230862;

    public static int bottom_left_angle_rounded = 2131230888;

    public static int bottom_left_angle_rounded_dark = 2131230889;

    public static int bottom_line = 2131230890;

    public static int bottom_line_dark = 2131230891;

    public static int bottom_right_angle_rounded = 2131230892;

    public static int bottom_right_angle_rounded_dark = 2131230893;

    public static int circle = 2131230906;

    public static int complex_widget_preview = 2131230929;

    public static int complex_widget_preview_en = 2131230930;

    public static int complex_widget_preview_ru = 2131230931;

    public static int current_day_shape = 2131230932;

    public static int current_day_shape_another_month = 2131230933;

    public static int current_day_shape_white = 2131230934;

    public static int custom_dialog_background = 2131230935;

    public static int custom_dialog_background_dark = 2131230936;

    public static int datepickerdialog_background = 2131230937;

    public static int datepickerdialog_background_dark = 2131230938;

    public static int datepickerdialog_period = 2131230939;

    public static int datepickerdialog_period_dark = 2131230940;

    public static int datepickerdialog_period_finish = 2131230941;

    public static int datepickerdialog_period_finish_dark = 2131230942;

    public static int datepickerdialog_period_start = 2131230943;

    public static int datepickerdialog_period_start_dark = 2131230944;

    public static int datepickerdialog_selected_day = 2131230945;

    public static int datepickerdialog_selected_day_dark = 2131230946;

    public static int dialog_time_picker_background = 2131230952;

    public static int dialog_time_picker_background_dark = 2131230953;

    public static int dialog_time_picker_header = 2131230954;

    public static int dialog_time_picker_header_dark = 2131230955;

    public static int divider = 2131230956;

    public static int divider_dark = 2131230957;

    public static int event_tag = 2131230959;

    public static int free_widget_preview = 2131230962;

    public static int free_widget_preview_en = 2131230963;

    public static int free_widget_preview_ru = 2131230964;

    public static int gradient_shadow = 2131230967;

    public static int gray_day_shape = 2131230968;

    public static int ic_0 = 2131230970;

    public static int ic_0_dark = 2131230971;

    public static int ic_1 = 2131230972;

    public static int ic_1_dark = 2131230973;

    public static int ic_2 = 2131230974;

    public static int ic_2_dark = 2131230975;

    public static int ic_3 = 2131230976;

    public static int ic_3_dark = 2131230977;

    public static int ic_4 = 2131230978;

    public static int ic_4_dark = 2131230979;

    public static int ic_alarm = 2131230989;

    public static int ic_alarm_dark_gray = 2131230990;

    public static int ic_alarm_gray = 2131230991;

    public static int ic_alarm_ic = 2131230992;

    public static int ic_alarm_light_gray = 2131230993;

    public static int ic_alarm_off = 2131230994;

    public static int ic_alarm_yellow = 2131230995;

    public static int ic_annual_calendar = 2131230996;

    public static int ic_arrow_down = 2131231001;

    public static int ic_arrow_up = 2131231006;

    public static int ic_calendar_range = 2131231034;

    public static int ic_chart = 2131231056;

    public static int ic_clear = 2131231068;

    public static int ic_clock = 2131231071;

    public static int ic_clock_01 = 2131231072;

    public static int ic_coffee = 2131231078;

    public static int ic_coin = 2131231079;

    public static int ic_coins = 2131231080;

    public static int ic_collapse = 2131231081;

    public static int ic_cycle = 2131231092;

    public static int ic_dehaze = 2131231094;

    public static int ic_delete = 2131231095;

    public static int ic_demo_icon = 2131231098;

    public static int ic_drag = 2131231109;

    public static int ic_duration = 2131231111;

    public static int ic_edit = 2131231112;

    public static int ic_event_dot_1 = 2131231120;

    public static int ic_event_dot_1_dark = 2131231121;

    public static int ic_event_dot_2 = 2131231122;

    public static int ic_event_dot_2_dark = 2131231123;

    public static int ic_event_import = 2131231124;

    public static int ic_expand = 2131231128;

    public static int ic_eye = 2131231131;

    public static int ic_gear = 2131231147;

    public static int ic_height = 2131231152;

    public static int ic_help = 2131231153;

    public static int ic_help_2 = 2131231154;

    public static int ic_launcher_background = 2131231176;

    public static int ic_launcher_foreground_icon = 2131231178;

    public static int ic_left = 2131231179;

    public static int ic_left_arrow_calendar_dialog = 2131231180;

    public static int ic_left_dark = 2131231181;

    public static int ic_logout = 2131231188;

    public static int ic_menu = 2131231196;

    public static int ic_minus = 2131231199;

    public static int ic_moon = 2131231208;

    public static int ic_move_today = 2131231214;

    public static int ic_music = 2131231220;

    public static int ic_note = 2131231221;

    public static int ic_notification_icon = 2131231223;

    public static int ic_options = 2131231231;

    public static int ic_person = 2131231242;

    public static int ic_plus = 2131231249;

    public static int ic_pro_icon = 2131231251;

    public static int ic_profile = 2131231254;

    public static int ic_profile_dark = 2131231255;

    public static int ic_replay = 2131231262;

    public static int ic_right = 2131231265;

    public static int ic_right_arrow_calendar_dialog = 2131231266;

    public static int ic_right_dark = 2131231267;

    public static int ic_rounded_clear_red = 2131231273;

    public static int ic_rounded_plus = 2131231274;

    public static int ic_rounded_plus_dark = 2131231275;

    public static int ic_schedule_add = 2131231286;

    public static int ic_settings = 2131231292;

    public static int ic_settings_2 = 2131231293;

    public static int ic_settings_white = 2131231296;

    public static int ic_share = 2131231297;

    public static int ic_shift = 2131231299;

    public static int ic_shift_type = 2131231300;

    public static int ic_sort_down = 2131231308;

    public static int ic_sort_up = 2131231309;

    public static int ic_sun = 2131231336;

    public static int ic_sync_data = 2131231337;

    public static int ic_timer_more_time = 2131231345;

    public static int ic_today = 2131231346;

    public static int ic_trial_icon = 2131231356;

    public static int ic_vacation = 2131231360;

    public static int ic_visible = 2131231361;

    public static int ic_visible_off = 2131231362;

    public static int ic_warning = 2131231364;

    public static int ic_wide_screen = 2131231366;

    public static int ic_widgets = 2131231367;

    public static int inset_ripple = 2131231375;

    public static int marked_date = 2131231392;

    public static int normal_widget_preview = 2131231441;

    public static int normal_widget_preview_en = 2131231442;

    public static int normal_widget_preview_ru = 2131231443;

    public static int panel_button = 2131231484;

    public static int panel_button_dark = 2131231485;

    public static int pref_button_background = 2131231487;

    public static int pref_button_background_dark = 2131231488;

    public static int ring = 2131231489;

    public static int ring_dark = 2131231490;

    public static int ring_grey = 2131231491;

    public static int rounded = 2131231492;

    public static int rounded_top = 2131231493;

    public static int rounded_top_dark = 2131231494;

    public static int shadow = 2131231495;

    public static int shape = 2131231496;

    public static int shape_blue = 2131231497;

    public static int shape_blue_dark = 2131231498;

    public static int shape_calendar = 2131231499;

    public static int shape_clickable = 2131231500;

    public static int shape_clickable_dark = 2131231501;

    public static int shape_clickable_subsection = 2131231502;

    public static int shape_clickable_subsection_dark = 2131231503;

    public static int shape_dark = 2131231504;

    public static int shape_datepick = 2131231505;

    public static int shape_datepick_dark = 2131231506;

    public static int shape_gray = 2131231507;

    public static int shape_gray_dark = 2131231508;

    public static int shape_rounded_top = 2131231509;

    public static int shape_rounded_top_dark = 2131231510;

    public static int shape_tab_dark = 2131231511;

    public static int shape_top_left_straight = 2131231512;

    public static int shape_top_left_straight_dark = 2131231513;

    public static int shape_top_right_straight = 2131231514;

    public static int shape_top_right_straight_dark = 2131231515;

    public static int sheet_edit_cursor = 2131231516;

    public static int sheet_edit_cursor_dark = 2131231517;

    public static int small_rounded = 2131231518;

    public static int small_rounded_dark = 2131231519;

    public static int small_rounded_left_part = 2131231520;

    public static int small_rounded_right_part = 2131231521;

    public static int square_rounded = 2131231587;

    public static int square_week_widget_preview = 2131231588;

    public static int square_week_widget_preview_en = 2131231589;

    public static int square_week_widget_preview_ru = 2131231590;

    public static int square_widget_preview = 2131231591;

    public static int square_widget_preview_en = 2131231592;

    public static int square_widget_preview_ru = 2131231593;

    public static int subsection = 2131231594;

    public static int subsection_dark = 2131231595;

    public static int top_left_angle_rounded = 2131231599;

    public static int top_left_angle_rounded_dark = 2131231600;

    public static int top_right_angle_rounded = 2131231601;

    public static int top_right_angle_rounded_dark = 2131231602;

    public static int transapent_divider_2dp = 2131231603;

    public static int week_widget_preview = 2131231604;

    public static int week_widget_preview_en = 2131231605;

    public static int week_widget_preview_ru = 2131231606;

    public static int widget_shape = 2131231607;

    public static int widget_shape_dark = 2131231608;

    private drawable() {}
  }

  public static final class id {
    public static int CE_apply_btn = 2131361795;

    public static int CE_background = 2131361796;

    public static int CE_bottom_panel = 2131361797;

    public static int CE_cancel_btn = 2131361798;

    public static int CE_datepicker_edit = 2131361799;

    public static int CE_edit_name = 2131361800;

    public static int CE_empty_schedule_help = 2131361801;

    public static int CE_firstday_label = 2131361802;

    public static int CE_instrument_panel = 2131361803;

    public static int CE_listview_add = 2131361804;

    public static int CE_menu_btn = 2131361805;

    public static int CE_name_label = 2131361806;

    public static int CE_no_shifts_label = 2131361807;

    public static int CE_parts_layout = 2131361808;

    public static int CE_recycle_view = 2131361809;

    public static int CE_remove_schedule_btn = 2131361810;

    public static int CE_schedule_add_period = 2131361811;

    public static int CE_schedule_back = 2131361812;

    public static int CE_schedule_delete = 2131361813;

    public static int CE_schedule_help = 2131361814;

    public static int CE_schedule_label = 2131361815;

    public static int CE_schedule_next = 2131361816;

    public static int CE_schedule_options = 2131361817;

    public static int CE_table = 2131361818;

    public static int CE_title = 2131361819;

    public static int VA_background = 2131361831;

    public static int VA_invisible_label = 2131361832;

    public static int VA_label_1 = 2131361833;

    public static int VA_label_3 = 2131361834;

    public static int VA_listview = 2131361835;

    public static int VA_listview_add = 2131361836;

    public static int VA_lv_item_text = 2131361837;

    public static int VA_lv_subitem = 2131361838;

    public static int VA_schedule_name = 2131361839;

    public static int VA_table = 2131361840;

    public static int VA_title = 2131361841;

    public static int VA_total_days = 2131361842;

    public static int VA_visible_btn = 2131361843;

    public static int acceptTermsFragment = 2131361846;

    public static int action_item_1 = 2131361895;

    public static int action_item_2 = 2131361896;

    public static int adapter_af_dehaze = 2131361905;

    public static int adapter_af_layout = 2131361906;

    public static int adapter_af_linearlayout = 2131361907;

    public static int adapter_af_shift_color = 2131361908;

    public static int adapter_af_shift_name = 2131361909;

    public static int addDateBtn = 2131361911;

    public static int af_description = 2131361918;

    public static int af_description_layout = 2131361919;

    public static int af_first_date = 2131361920;

    public static int af_first_date_info = 2131361921;

    public static int af_recycler_layout = 2131361922;

    public static int af_remove_all = 2131361923;

    public static int af_sheet_add = 2131361924;

    public static int af_sheet_background = 2131361925;

    public static int af_sheet_cancel = 2131361926;

    public static int af_sheet_recycler = 2131361927;

    public static int af_sheet_save = 2131361928;

    public static int alarm_alert_label = 2131361929;

    public static int alarm_alert_panel = 2131361930;

    public static int alarm_background_1 = 2131361931;

    public static int alarm_background_2 = 2131361932;

    public static int alarm_background_3 = 2131361933;

    public static int alarm_background_4 = 2131361934;

    public static int alarm_background_6 = 2131361935;

    public static int alarm_btn = 2131361936;

    public static int alarm_check_permission_label = 2131361937;

    public static int alarm_description = 2131361938;

    public static int alarm_label = 2131361939;

    public static int alarm_no_shifts_with_alarm_label = 2131361940;

    public static int alarm_not_work = 2131361941;

    public static int alarm_off = 2131361942;

    public static int alarm_settings_activate_cbx = 2131361943;

    public static int alarm_settings_background = 2131361944;

    public static int alarm_settings_choose_schedule_label = 2131361945;

    public static int alarm_settings_choose_schedule_value = 2131361946;

    public static int alarm_sheet_device = 2131361947;

    public static int alarm_sheet_explain_ok = 2131361948;

    public static int alarm_sheet_message = 2131361949;

    public static int alarm_sheet_title = 2131361950;

    public static int alarm_sound_settings = 2131361951;

    public static int alarm_title = 2131361952;

    public static int alarm_trigger_time = 2131361953;

    public static int alarm_trigger_time_label = 2131361954;

    public static int alarm_trigger_time_recycler = 2131361955;

    public static int alarm_ui = 2131361956;

    public static int analytics_back = 2131361965;

    public static int analytics_background = 2131361966;

    public static int analytics_btn = 2131361967;

    public static int analytics_date = 2131361968;

    public static int analytics_list = 2131361969;

    public static int analytics_next = 2131361970;

    public static int analytics_period_btn = 2131361971;

    public static int analytics_progress_bar = 2131361972;

    public static int analytics_r1_set = 2131361973;

    public static int analytics_r1_text = 2131361974;

    public static int analytics_r2_set = 2131361975;

    public static int analytics_r2_text = 2131361976;

    public static int analytics_r3_set = 2131361977;

    public static int analytics_r3_text = 2131361978;

    public static int analytics_range_1 = 2131361979;

    public static int analytics_range_2 = 2131361980;

    public static int analytics_range_3 = 2131361981;

    public static int analytics_shift = 2131361982;

    public static int analytics_table = 2131361983;

    public static int analytics_title = 2131361984;

    public static int authFinishingFailureFragment = 2131361997;

    public static int authFinishingSuccessFragment = 2131361998;

    public static int authLoadingFragment = 2131361999;

    public static int autofill_btn = 2131362006;

    public static int autofill_hide = 2131362007;

    public static int autofill_layout = 2131362008;

    public static int auxTokenIssueFragment = 2131362010;

    public static int back_shadow = 2131362014;

    public static int background = 2131362015;

    public static int background_layout = 2131362016;

    public static int bottomProIcon = 2131362036;

    public static int bottomText = 2131362037;

    public static int bottom_cycle_about = 2131362039;

    public static int bottom_cycle_title = 2131362040;

    public static int bottom_panel = 2131362041;

    public static int bottom_shift_title = 2131362042;

    public static int buy_google_alert = 2131362059;

    public static int buy_pro_version_btn = 2131362060;

    public static int buy_via_google = 2131362061;

    public static int buy_via_google_2 = 2131362062;

    public static int buy_via_store = 2131362063;

    public static int buy_via_yookassa = 2131362064;

    public static int buzzer_alarm_5_min = 2131362065;

    public static int buzzer_bottom_label = 2131362066;

    public static int buzzer_empty_view = 2131362067;

    public static int buzzer_next_alarm_info = 2131362068;

    public static int buzzer_off_icon = 2131362069;

    public static int buzzer_seekbar = 2131362070;

    public static int buzzer_shift = 2131362071;

    public static int buzzer_time = 2131362072;

    public static int calendar_btn = 2131362074;

    public static int calendar_year_view = 2131362075;

    public static int calendar_year_view_progress_bar = 2131362076;

    public static int cbx_highlight_weekends_ui = 2131362087;

    public static int cbx_schedules_names_ui = 2131362088;

    public static int cbx_show_hint_ui = 2131362089;

    public static int cbx_show_names_widget = 2131362090;

    public static int cbx_small_widget = 2131362091;

    public static int cbx_week_number_ui = 2131362092;

    public static int cbx_wide_ui = 2131362093;

    public static int cbx_widget_font_size_ui = 2131362094;

    public static int cbx_widget_font_size_ui_description = 2131362095;

    public static int cbx_widget_show_schedule_names = 2131362096;

    public static int confirmationHelpFragment = 2131362126;

    public static int cycle_alarm_lv = 2131362152;

    public static int cycle_btn = 2131362153;

    public static int cycle_name_lv = 2131362154;

    public static int cycle_position_lv = 2131362155;

    public static int cycle_sheet = 2131362156;

    public static int cycles_listview = 2131362157;

    public static int cycles_plus_btn = 2131362158;

    public static int date_back_0 = 2131362160;

    public static int date_back_1 = 2131362161;

    public static int date_back_2 = 2131362162;

    public static int date_back_3 = 2131362163;

    public static int date_back_4 = 2131362164;

    public static int date_back_5 = 2131362165;

    public static int date_back_6 = 2131362166;

    public static int date_back_7 = 2131362167;

    public static int date_time = 2131362169;

    public static int date_week_num = 2131362170;

    public static int dialog_alarm_enable_vibration = 2131362187;

    public static int dialog_alarm_gradual_volume_up = 2131362188;

    public static int dialog_alarm_sound_choose_sound_label = 2131362189;

    public static int dialog_alarm_sound_delay_label = 2131362190;

    public static int dialog_alarm_sound_delay_value = 2131362191;

    public static int dialog_alarm_sound_layout_0 = 2131362192;

    public static int dialog_alarm_sound_layout_1 = 2131362193;

    public static int dialog_analytic_recycler = 2131362194;

    public static int dialog_analytic_shift_name = 2131362195;

    public static int dialog_analytics_total_set_as_default = 2131362196;

    public static int dialog_analytics_total_set_as_default_info = 2131362197;

    public static int dialog_analytics_total_seth = 2131362198;

    public static int dialog_analytics_total_setm = 2131362199;

    public static int dialog_analytics_total_text1 = 2131362200;

    public static int dialog_analytics_total_text2 = 2131362201;

    public static int dialog_analytics_total_text3 = 2131362202;

    public static int dialog_breaks_add_tab = 2131362203;

    public static int dialog_breaks_am_layout_left = 2131362204;

    public static int dialog_breaks_am_layout_right = 2131362205;

    public static int dialog_breaks_am_left = 2131362206;

    public static int dialog_breaks_am_right = 2131362207;

    public static int dialog_breaks_delete_btn = 2131362208;

    public static int dialog_breaks_duration_cbx = 2131362209;

    public static int dialog_breaks_layout12_left = 2131362210;

    public static int dialog_breaks_layout12_right = 2131362211;

    public static int dialog_breaks_layout24_left = 2131362212;

    public static int dialog_breaks_layout24_right = 2131362213;

    public static int dialog_breaks_left_wheel_layout = 2131362214;

    public static int dialog_breaks_pm_left = 2131362215;

    public static int dialog_breaks_pm_right = 2131362216;

    public static int dialog_breaks_right_wheel_layout = 2131362217;

    public static int dialog_breaks_tab_1 = 2131362218;

    public static int dialog_breaks_tab_2 = 2131362219;

    public static int dialog_breaks_tab_3 = 2131362220;

    public static int dialog_breaks_tabs_layout = 2131362221;

    public static int dialog_breaks_tag_label_1 = 2131362222;

    public static int dialog_breaks_tag_label_2 = 2131362223;

    public static int dialog_breaks_tag_label_3 = 2131362224;

    public static int dialog_change_breaks = 2131362226;

    public static int dialog_cyceditor_addendbtn = 2131362227;

    public static int dialog_cyceditor_finishclear = 2131362228;

    public static int dialog_cyceditor_finishdate = 2131362229;

    public static int dialog_cyceditor_finishlabel = 2131362230;

    public static int dialog_cyceditor_firstdate = 2131362231;

    public static int dialog_cyceditor_relative = 2131362232;

    public static int dialog_datePick_btnOK = 2131362233;

    public static int dialog_datePick_btnRemove = 2131362234;

    public static int dialog_datePick_selectedDay = 2131362235;

    public static int dialog_datePick_viewpager = 2131362236;

    public static int dialog_datePick_year = 2131362237;

    public static int dialog_datePicker_dateLabel = 2131362238;

    public static int dialog_datePicker_leftArrow = 2131362239;

    public static int dialog_datePicker_monthLabel = 2131362240;

    public static int dialog_datePicker_pagebackground = 2131362241;

    public static int dialog_datePicker_rightArrow = 2131362242;

    public static int dialog_datePicker_tableLayout = 2131362243;

    public static int dialog_date_btn = 2131362244;

    public static int dialog_date_linear = 2131362245;

    public static int dialog_edit_group_background = 2131362246;

    public static int dialog_edit_group_color = 2131362247;

    public static int dialog_edit_group_text = 2131362248;

    public static int dialog_edit_group_vis_cbx = 2131362249;

    public static int dialog_event_group_background = 2131362250;

    public static int dialog_event_group_help_1 = 2131362251;

    public static int dialog_event_group_help_2 = 2131362252;

    public static int dialog_event_group_list = 2131362253;

    public static int dialog_event_label = 2131362254;

    public static int dialog_event_layout = 2131362255;

    public static int dialog_event_time_pick = 2131362256;

    public static int dialog_event_time_pick_am_layout_left = 2131362257;

    public static int dialog_event_time_pick_am_layout_right = 2131362258;

    public static int dialog_event_time_pick_am_left = 2131362259;

    public static int dialog_event_time_pick_am_right = 2131362260;

    public static int dialog_event_time_pick_divider = 2131362261;

    public static int dialog_event_time_pick_layout12_left = 2131362262;

    public static int dialog_event_time_pick_layout12_right = 2131362263;

    public static int dialog_event_time_pick_layout24_left = 2131362264;

    public static int dialog_event_time_pick_layout24_right = 2131362265;

    public static int dialog_event_time_pick_left_wheel_layout = 2131362266;

    public static int dialog_event_time_pick_pm_left = 2131362267;

    public static int dialog_event_time_pick_pm_right = 2131362268;

    public static int dialog_event_time_pick_right_wheel_layout = 2131362269;

    public static int dialog_repeat_picker_days_layout = 2131362270;

    public static int dialog_repeat_picker_days_layout_about = 2131362271;

    public static int dialog_repeat_picker_days_layout_day_label = 2131362272;

    public static int dialog_repeat_picker_days_layout_edit = 2131362273;

    public static int dialog_repeat_picker_rdb_1 = 2131362274;

    public static int dialog_repeat_picker_rdb_2 = 2131362275;

    public static int dialog_repeat_picker_rdb_3 = 2131362276;

    public static int dialog_repeat_picker_rdb_4 = 2131362277;

    public static int dialog_repeat_picker_rdb_5 = 2131362278;

    public static int dialog_schedule_change_1 = 2131362279;

    public static int dialog_schedule_change_2 = 2131362280;

    public static int dialog_schedule_change_3 = 2131362281;

    public static int dialog_schedule_change_4 = 2131362282;

    public static int dialog_schedule_name_1 = 2131362283;

    public static int dialog_schedule_name_2 = 2131362284;

    public static int dialog_schedule_name_3 = 2131362285;

    public static int dialog_schedule_name_4 = 2131362286;

    public static int dialog_shift_1 = 2131362287;

    public static int dialog_shift_2 = 2131362288;

    public static int dialog_shift_3 = 2131362289;

    public static int dialog_shift_4 = 2131362290;

    public static int dialog_shift_alarm_edit = 2131362291;

    public static int dialog_shift_alarm_layout = 2131362292;

    public static int dialog_shift_alarm_pro_label = 2131362293;

    public static int dialog_shift_alarm_title = 2131362294;

    public static int dialog_shift_change_breaks_layout = 2131362295;

    public static int dialog_shift_change_duration = 2131362296;

    public static int dialog_shift_change_name = 2131362297;

    public static int dialog_shift_change_name_layout = 2131362298;

    public static int dialog_shift_change_salary = 2131362299;

    public static int dialog_shift_change_salary_clear = 2131362300;

    public static int dialog_shift_change_time_from = 2131362301;

    public static int dialog_shift_change_time_to = 2131362302;

    public static int dialog_shift_change_title = 2131362303;

    public static int dialog_shift_change_view_sublight = 2131362304;

    public static int dialog_shift_choose_listview = 2131362305;

    public static int dialog_shift_choose_warning = 2131362306;

    public static int dialog_shift_edit_more_fields = 2131362307;

    public static int dialog_shift_editor_add_alarm = 2131362308;

    public static int dialog_shift_editor_alarm_layout = 2131362309;

    public static int dialog_shift_editor_alarm_pro_label = 2131362310;

    public static int dialog_shift_editor_alarm_title = 2131362311;

    public static int dialog_shift_editor_breaks = 2131362312;

    public static int dialog_shift_editor_breaks_layout = 2131362313;

    public static int dialog_shift_editor_color = 2131362314;

    public static int dialog_shift_editor_duration = 2131362315;

    public static int dialog_shift_editor_name = 2131362316;

    public static int dialog_shift_editor_salary = 2131362317;

    public static int dialog_shift_editor_salary_layout = 2131362318;

    public static int dialog_shift_editor_time_from = 2131362319;

    public static int dialog_shift_editor_time_to = 2131362320;

    public static int dialog_shift_info_addNewEvent = 2131362321;

    public static int dialog_shift_info_addshift_to_1 = 2131362322;

    public static int dialog_shift_info_addshift_to_2 = 2131362323;

    public static int dialog_shift_info_addshift_to_3 = 2131362324;

    public static int dialog_shift_info_addshift_to_4 = 2131362325;

    public static int dialog_shift_info_background = 2131362326;

    public static int dialog_shift_info_default_1 = 2131362327;

    public static int dialog_shift_info_default_2 = 2131362328;

    public static int dialog_shift_info_default_3 = 2131362329;

    public static int dialog_shift_info_default_4 = 2131362330;

    public static int dialog_shift_info_event_group = 2131362331;

    public static int dialog_shift_info_event_not_visible = 2131362332;

    public static int dialog_shift_info_event_note = 2131362333;

    public static int dialog_shift_info_event_schedule_name = 2131362334;

    public static int dialog_shift_info_event_text = 2131362335;

    public static int dialog_shift_info_events_list = 2131362336;

    public static int dialog_shift_info_listview_1 = 2131362337;

    public static int dialog_shift_info_listview_2 = 2131362338;

    public static int dialog_shift_info_listview_3 = 2131362339;

    public static int dialog_shift_info_listview_4 = 2131362340;

    public static int dialog_shift_info_main = 2131362341;

    public static int dialog_shift_info_time_end = 2131362342;

    public static int dialog_shift_info_time_layout = 2131362343;

    public static int dialog_shift_info_time_start = 2131362344;

    public static int dialog_shift_more_fields = 2131362345;

    public static int dialog_shift_no_schedule = 2131362346;

    public static int dialog_shift_salary_multiplier_05 = 2131362347;

    public static int dialog_shift_salary_multiplier_1 = 2131362348;

    public static int dialog_shift_salary_multiplier_15 = 2131362349;

    public static int dialog_shift_salary_multiplier_2 = 2131362350;

    public static int dialog_shift_salary_multiplier_layout = 2131362351;

    public static int dialog_shift_title = 2131362352;

    public static int dialog_shifts = 2131362353;

    public static int dialog_time_picker_24 = 2131362354;

    public static int dialog_time_picker_am = 2131362355;

    public static int dialog_time_picker_am_layout = 2131362356;

    public static int dialog_time_picker_duration_layout = 2131362357;

    public static int dialog_time_picker_duration_time = 2131362358;

    public static int dialog_time_picker_finish_layout = 2131362359;

    public static int dialog_time_picker_finish_time = 2131362360;

    public static int dialog_time_picker_layout12 = 2131362361;

    public static int dialog_time_picker_layout24 = 2131362362;

    public static int dialog_time_picker_pm = 2131362363;

    public static int dialog_time_picker_start_layout = 2131362364;

    public static int dialog_time_picker_start_time = 2131362365;

    public static int dialog_time_picker_wheel_layout = 2131362366;

    public static int dialog_time_picker_wipe_btn = 2131362367;

    public static int dialog_vacation_date_finish = 2131362368;

    public static int dialog_vacation_date_start = 2131362369;

    public static int dismiss_date_remove = 2131362378;

    public static int dismiss_date_textView = 2131362379;

    public static int div_1 = 2131362380;

    public static int div_2 = 2131362381;

    public static int divider = 2131362382;

    public static int dragIcon = 2131362387;

    public static int emailConfirmFragment = 2131362402;

    public static int emailEnterFragment = 2131362403;

    public static int email_link = 2131362404;

    public static int email_sheet_background = 2131362405;

    public static int email_sheet_counter = 2131362406;

    public static int email_sheet_description = 2131362407;

    public static int email_sheet_edit = 2131362408;

    public static int email_sheet_go = 2131362409;

    public static int email_sheet_title = 2131362410;

    public static int event = 2131362430;

    public static int event_group_item_background = 2131362431;

    public static int event_group_item_color = 2131362432;

    public static int event_group_item_name = 2131362433;

    public static int event_group_item_visible = 2131362434;

    public static int event_sheet_background = 2131362435;

    public static int event_sheet_close = 2131362436;

    public static int event_sheet_color = 2131362437;

    public static int event_sheet_color_icon = 2131362438;

    public static int event_sheet_color_text = 2131362439;

    public static int event_sheet_date = 2131362440;

    public static int event_sheet_delete = 2131362441;

    public static int event_sheet_edit_spinner = 2131362442;

    public static int event_sheet_name = 2131362443;

    public static int event_sheet_note_edit = 2131362444;

    public static int event_sheet_note_icon = 2131362445;

    public static int event_sheet_recycler = 2131362446;

    public static int event_sheet_repeat = 2131362447;

    public static int event_sheet_repeat_icon = 2131362448;

    public static int event_sheet_repeat_value = 2131362449;

    public static int event_sheet_save = 2131362450;

    public static int event_sheet_time = 2131362451;

    public static int event_sheet_time_icon = 2131362452;

    public static int event_sheet_time_value = 2131362453;

    public static int event_tag_background = 2131362454;

    public static int event_tag_color = 2131362455;

    public static int event_tag_text = 2131362456;

    public static int events_background = 2131362457;

    public static int events_label = 2131362458;

    public static int events_layout_background = 2131362459;

    public static int events_sort_btn = 2131362460;

    public static int events_title = 2131362461;

    public static int events_ui = 2131362462;

    public static int first_dayOfWeek_label = 2131362481;

    public static int first_dayOfWeek_ui = 2131362482;

    public static int first_dayOfWeek_value = 2131362483;

    public static int gv_month_view = 2131362505;

    public static int help_sheet_background = 2131362508;

    public static int help_sheet_description = 2131362509;

    public static int help_sheet_email = 2131362510;

    public static int help_sheet_tg = 2131362511;

    public static int help_sheet_title = 2131362512;

    public static int highlight_weekends_info_btn = 2131362519;

    public static int highlight_weekends_info_label = 2131362520;

    public static int identificationInfoFragment = 2131362530;

    public static int item1 = 2131362548;

    public static int item2 = 2131362549;

    public static int item3 = 2131362550;

    public static int item4 = 2131362551;

    public static int item5 = 2131362552;

    public static int item_dialog_repeatMode = 2131362553;

    public static int item_dialog_repeatMode_value = 2131362554;

    public static int item_dialog_sync_event_cbx = 2131362555;

    public static int item_dialog_sync_event_date = 2131362556;

    public static int item_dialog_sync_event_group = 2131362557;

    public static int item_dialog_sync_event_note = 2131362558;

    public static int item_dialog_sync_event_schedule_name = 2131362559;

    public static int item_dialog_sync_event_text = 2131362560;

    public static int item_dialog_sync_event_time = 2131362561;

    public static int item_shift_choose_image = 2131362562;

    public static int item_shift_choose_name = 2131362563;

    public static int item_shiftinfo_listview_breaks_layout = 2131362564;

    public static int item_shiftinfo_listview_breaks_value = 2131362565;

    public static int item_shiftinfo_listview_duration = 2131362566;

    public static int item_shiftinfo_listview_image = 2131362567;

    public static int item_shiftinfo_listview_salary = 2131362568;

    public static int item_shiftinfo_listview_shiftname = 2131362569;

    public static int item_shiftinfo_listview_timeFinish = 2131362570;

    public static int item_shiftinfo_listview_timeStart = 2131362571;

    public static int iv_year_view_left = 2131362574;

    public static int iv_year_view_right = 2131362575;

    public static int language_info = 2131362579;

    public static int language_label = 2131362580;

    public static int language_ui = 2131362581;

    public static int language_value = 2131362582;

    public static int lay_back = 2131362584;

    public static int loginEnterFragment = 2131362609;

    public static int miss_days_about_layout = 2131362643;

    public static int miss_days_background = 2131362644;

    public static int miss_days_cbx_picked = 2131362645;

    public static int miss_days_cbx_std = 2131362646;

    public static int miss_days_cbx_sun = 2131362647;

    public static int miss_days_help_label = 2131362648;

    public static int miss_days_listView = 2131362649;

    public static int miss_days_table = 2131362650;

    public static int miss_days_title = 2131362651;

    public static int multi_selection_clearBtn = 2131362681;

    public static int multi_selection_layout = 2131362682;

    public static int multi_selection_text = 2131362683;

    public static int mv_year_view_april = 2131362685;

    public static int mv_year_view_aug = 2131362686;

    public static int mv_year_view_dec = 2131362687;

    public static int mv_year_view_feb = 2131362688;

    public static int mv_year_view_jan = 2131362689;

    public static int mv_year_view_july = 2131362690;

    public static int mv_year_view_jun = 2131362691;

    public static int mv_year_view_march = 2131362692;

    public static int mv_year_view_may = 2131362693;

    public static int mv_year_view_nov = 2131362694;

    public static int mv_year_view_oct = 2131362695;

    public static int mv_year_view_sept = 2131362696;

    public static int nav_graph = 2131362698;

    public static int need_help_layout = 2131362711;

    public static int need_help_message_1 = 2131362712;

    public static int need_help_title = 2131362713;

    public static int nicknameFragment = 2131362718;

    public static int no_events_label = 2131362721;

    public static int num = 2131362729;

    public static int oauthFailureFragment = 2131362730;

    public static int oauthNotFoundFragment = 2131362731;

    public static int options_menu_background = 2131362756;

    public static int page_background = 2131362761;

    public static int passportProfileFragment = 2131362768;

    public static int passwordCreateFragment = 2131362769;

    public static int passwordEnterFragment = 2131362770;

    public static int passwordFinishFragment = 2131362771;

    public static int password_show = 2131362772;

    public static int phoneConfirmFragment = 2131362781;

    public static int phoneEnterFragment = 2131362782;

    public static int policy_link = 2131362789;

    public static int pro_sheet_about_btn = 2131362796;

    public static int pro_sheet_background = 2131362797;

    public static int pro_sheet_description = 2131362798;

    public static int pro_sheet_icon = 2131362799;

    public static int pro_sheet_title = 2131362800;

    public static int pro_version_message = 2131362801;

    public static int profile_autosave = 2131362802;

    public static int profile_autosave_label = 2131362803;

    public static int profile_autosave_value = 2131362804;

    public static int profile_background = 2131362805;

    public static int profile_create_btn = 2131362806;

    public static int profile_error_label = 2131362807;

    public static int profile_help_label = 2131362808;

    public static int profile_help_layout = 2131362809;

    public static int profile_icon = 2131362810;

    public static int profile_item_login_background = 2131362811;

    public static int profile_item_login_edit = 2131362812;

    public static int profile_item_password_background = 2131362813;

    public static int profile_item_password_edit = 2131362814;

    public static int profile_login = 2131362815;

    public static int profile_login_btn = 2131362816;

    public static int profile_login_buttons = 2131362817;

    public static int profile_panel_description = 2131362818;

    public static int profile_panel_login_background = 2131362819;

    public static int profile_restore_backup_date = 2131362820;

    public static int profile_restore_from_cloud = 2131362821;

    public static int profile_restore_from_cloud_text_1 = 2131362822;

    public static int profile_restore_from_cloud_text_2 = 2131362823;

    public static int profile_restore_info_text = 2131362824;

    public static int profile_restore_panel = 2131362825;

    public static int profile_restore_success_label = 2131362826;

    public static int profile_save_to_cloud = 2131362827;

    public static int profile_save_to_cloud_text = 2131362828;

    public static int profile_title = 2131362829;

    public static int purchaseBrowser = 2131362835;

    public static int purchaseBrowser_progress = 2131362836;

    public static int purchase_background = 2131362837;

    public static int purchase_background_1 = 2131362838;

    public static int purchase_bottom = 2131362839;

    public static int purchase_description_1 = 2131362840;

    public static int purchase_description_2 = 2131362841;

    public static int purchase_description_3 = 2131362842;

    public static int purchase_description_4 = 2131362843;

    public static int purchase_description_5 = 2131362844;

    public static int purchase_description_6 = 2131362845;

    public static int purchase_description_7 = 2131362846;

    public static int purchase_div_1 = 2131362847;

    public static int purchase_div_2 = 2131362848;

    public static int purchase_div_3 = 2131362849;

    public static int purchase_div_4 = 2131362850;

    public static int purchase_huawei_btn = 2131362851;

    public static int purchase_huawei_placeholder = 2131362852;

    public static int purchase_icon_1 = 2131362853;

    public static int purchase_icon_2 = 2131362854;

    public static int purchase_icon_3 = 2131362855;

    public static int purchase_icon_4 = 2131362856;

    public static int purchase_icon_5 = 2131362857;

    public static int purchase_include_title = 2131362858;

    public static int purchase_info = 2131362859;

    public static int purchase_need_help = 2131362860;

    public static int purchase_progress = 2131362861;

    public static int purchase_restore_huawei = 2131362862;

    public static int purchase_title = 2131362863;

    public static int purchase_title_1 = 2131362864;

    public static int purchase_title_2 = 2131362865;

    public static int purchase_title_3 = 2131362866;

    public static int purchase_title_4 = 2131362867;

    public static int purchase_title_5 = 2131362868;

    public static int qrAuthFailureFragment = 2131362869;

    public static int qrAuthInfoFragment = 2131362870;

    public static int qrAuthSuccessFragment = 2131362871;

    public static int r1 = 2131362872;

    public static int r2 = 2131362873;

    public static int r3 = 2131362874;

    public static int r4 = 2131362875;

    public static int r5 = 2131362876;

    public static int r6 = 2131362877;

    public static int r7 = 2131362878;

    public static int rGroup = 2131362879;

    public static int radioGroup = 2131362882;

    public static int radioGroup_transparency = 2131362883;

    public static int radio_action_1 = 2131362884;

    public static int radio_action_2 = 2131362885;

    public static int radio_below_8_warning = 2131362886;

    public static int radio_btn_1 = 2131362887;

    public static int radio_btn_2 = 2131362888;

    public static int radio_dark_1 = 2131362889;

    public static int radio_dark_2 = 2131362890;

    public static int radio_dark_3 = 2131362891;

    public static int radio_events_1 = 2131362892;

    public static int radio_events_2 = 2131362893;

    public static int radio_events_3 = 2131362894;

    public static int radio_shiftType_1 = 2131362895;

    public static int radio_shiftType_2 = 2131362896;

    public static int radio_shiftType_3 = 2131362897;

    public static int radio_shiftType_4 = 2131362898;

    public static int radio_shiftType_5 = 2131362899;

    public static int radio_shiftType_6 = 2131362900;

    public static int radio_shiftType_7 = 2131362901;

    public static int radio_shiftType_8 = 2131362902;

    public static int radio_trans_1 = 2131362903;

    public static int radio_trans_2 = 2131362904;

    public static int radio_trans_3 = 2131362905;

    public static int radio_trans_description = 2131362906;

    public static int recyclerView = 2131362909;

    public static int recycler_layout = 2131362910;

    public static int recycler_listview = 2131362911;

    public static int relativeLayout = 2131362912;

    public static int right_side = 2131362924;

    public static int rl_cm_root = 2131362926;

    public static int rl_month_view_header = 2131362927;

    public static int rl_year_view_header = 2131362928;

    public static int root = 2131362929;

    public static int row_cm_shift = 2131362932;

    public static int row_cm_tv_day = 2131362933;

    public static int row_cm_tv_week_day_name = 2131362934;

    public static int salaries_sum = 2131362937;

    public static int salary_dialog_rb1 = 2131362938;

    public static int salary_dialog_rb2 = 2131362939;

    public static int salary_editor = 2131362940;

    public static int sat_day_back = 2131362941;

    public static int scrollView = 2131362961;

    public static int scroll_parent = 2131362962;

    public static int secondPart = 2131362975;

    public static int selectAccountFragment = 2131362977;

    public static int settings_background = 2131362982;

    public static int settings_btn = 2131362983;

    public static int settings_darkMode_btn = 2131362984;

    public static int settings_help_btn = 2131362985;

    public static int settings_theme_change_animation_image = 2131362986;

    public static int settings_title = 2131362987;

    public static int shadow = 2131362988;

    public static int shift_a_sum = 2131362991;

    public static int shift_btn = 2131362992;

    public static int shift_color_a_lv = 2131362993;

    public static int shift_color_lv = 2131362994;

    public static int shift_designation_background = 2131362995;

    public static int shift_designation_bottom_item = 2131362996;

    public static int shift_designation_bottom_label = 2131362997;

    public static int shift_designation_bottom_value = 2131362998;

    public static int shift_designation_convertEmptyToName_cbx = 2131362999;

    public static int shift_designation_convertEmptyToName_item = 2131363000;

    public static int shift_designation_example_layout = 2131363001;

    public static int shift_designation_example_linear = 2131363002;

    public static int shift_designation_fontStyle_item = 2131363003;

    public static int shift_designation_font_cbx = 2131363004;

    public static int shift_designation_save_btn = 2131363005;

    public static int shift_designation_title = 2131363006;

    public static int shift_designation_top_item = 2131363007;

    public static int shift_designation_top_label = 2131363008;

    public static int shift_designation_top_value = 2131363009;

    public static int shift_designation_wide_screen_warning = 2131363010;

    public static int shift_designation_wide_screen_warning_label = 2131363011;

    public static int shift_name_a_lv = 2131363012;

    public static int shift_name_lv = 2131363013;

    public static int shift_order_empty_view = 2131363014;

    public static int shift_order_item_color = 2131363015;

    public static int shift_order_item_name = 2131363016;

    public static int shift_order_linerlayout = 2131363017;

    public static int shift_sheet = 2131363018;

    public static int shift_type_label = 2131363019;

    public static int shift_type_ui = 2131363020;

    public static int shift_type_value = 2131363021;

    public static int shiftorder_item_clear = 2131363022;

    public static int shifts_linear = 2131363023;

    public static int shifts_listview = 2131363024;

    public static int shifts_plus_btn = 2131363025;

    public static int snackbar_position = 2131363045;

    public static int statistic_date = 2131363317;

    public static int statistic_duration = 2131363318;

    public static int statistic_salary = 2131363319;

    public static int store_sheet_description = 2131363321;

    public static int store_sheet_go = 2131363322;

    public static int store_sheet_title = 2131363323;

    public static int sv_year_view_calendar_background = 2131363332;

    public static int tabLayout = 2131363336;

    public static int tableLayout = 2131363338;

    public static int textMonth = 2131363358;

    public static int tg_link = 2131363374;

    public static int time_trigger_disable_label = 2131363376;

    public static int time_trigger_holder_background = 2131363377;

    public static int time_trigger_holder_date = 2131363378;

    public static int time_trigger_holder_shift = 2131363379;

    public static int time_trigger_holder_shiftImage = 2131363380;

    public static int time_trigger_holder_shiftName = 2131363381;

    public static int time_trigger_holder_switcher = 2131363382;

    public static int time_trigger_holder_time = 2131363383;

    public static int times_sum = 2131363384;

    public static int today_btn = 2131363389;

    public static int today_btn_value = 2131363390;

    public static int tools_layout = 2131363393;

    public static int topProIcon = 2131363398;

    public static int topText = 2131363399;

    public static int tv_month_view_name = 2131363416;

    public static int tv_year_view_name = 2131363417;

    public static int ui_settings_background = 2131363418;

    public static int vacationBtn = 2131363426;

    public static int vacation_image = 2131363427;

    public static int vacation_text = 2131363428;

    public static int viewPager = 2131363434;

    public static int view_pager_buy_pro = 2131363436;

    public static int view_pager_buy_pro_title = 2131363437;

    public static int view_pager_choose_group = 2131363438;

    public static int view_pager_delete = 2131363439;

    public static int view_pager_events_layout = 2131363440;

    public static int view_pager_export = 2131363441;

    public static int view_pager_import = 2131363442;

    public static int view_pager_import_explain = 2131363443;

    public static int view_pager_nav_buttons = 2131363444;

    public static int view_pager_pro_label = 2131363445;

    public static int view_pager_pro_require_layout = 2131363446;

    public static int view_pager_select_all = 2131363447;

    public static int w_shift_item_layout = 2131363456;

    public static int w_square_schedule_name = 2131363457;

    public static int w_square_schedule_name_layout = 2131363458;

    public static int wide_info_btn = 2131363468;

    public static int wide_info_label = 2131363469;

    public static int wide_screen = 2131363470;

    public static int widget_content = 2131363471;

    public static int widget_date_label = 2131363472;

    public static int widget_date_linear = 2131363473;

    public static int widget_date_relative = 2131363474;

    public static int widget_day_background = 2131363475;

    public static int widget_day_label = 2131363476;

    public static int widget_day_label_mark = 2131363477;

    public static int widget_day_of_week_0 = 2131363478;

    public static int widget_day_of_week_1 = 2131363479;

    public static int widget_day_of_week_2 = 2131363480;

    public static int widget_day_of_week_3 = 2131363481;

    public static int widget_day_of_week_4 = 2131363482;

    public static int widget_day_of_week_5 = 2131363483;

    public static int widget_day_of_week_6 = 2131363484;

    public static int widget_day_of_week_7 = 2131363485;

    public static int widget_displayed_data_radio_group = 2131363486;

    public static int widget_double_shift = 2131363487;

    public static int widget_event_background = 2131363488;

    public static int widget_event_label_text = 2131363489;

    public static int widget_event_text = 2131363490;

    public static int widget_free_demo_close = 2131363491;

    public static int widget_free_demo_label = 2131363492;

    public static int widget_header_month = 2131363493;

    public static int widget_header_shift = 2131363494;

    public static int widget_left = 2131363495;

    public static int widget_right = 2131363496;

    public static int widget_schedule_name = 2131363497;

    public static int widget_schedules_names = 2131363498;

    public static int widget_settings_actions_label = 2131363499;

    public static int widget_settings_background = 2131363500;

    public static int widget_settings_background_1 = 2131363501;

    public static int widget_settings_background_2 = 2131363502;

    public static int widget_settings_background_3 = 2131363503;

    public static int widget_settings_background_4 = 2131363504;

    public static int widget_settings_background_5 = 2131363505;

    public static int widget_settings_background_today_color = 2131363506;

    public static int widget_settings_dark_mode_label = 2131363507;

    public static int widget_settings_events = 2131363508;

    public static int widget_settings_events_label = 2131363509;

    public static int widget_settings_events_radioGroup = 2131363510;

    public static int widget_settings_save_btn = 2131363511;

    public static int widget_settings_shiftType_label = 2131363512;

    public static int widget_settings_title = 2131363513;

    public static int widget_settings_today_color_item = 2131363514;

    public static int widget_settings_today_color_label = 2131363515;

    public static int widget_settings_transparency_label = 2131363516;

    public static int widget_settings_transparency_radioGroup = 2131363517;

    public static int widget_shift_background = 2131363518;

    public static int widget_shift_double = 2131363519;

    public static int widget_shift_double_name = 2131363520;

    public static int widget_shift_event = 2131363521;

    public static int widget_shift_image_left = 2131363522;

    public static int widget_shift_image_right = 2131363523;

    public static int widget_shift_left_name = 2131363524;

    public static int widget_shift_name = 2131363525;

    public static int widget_shift_name_left = 2131363526;

    public static int widget_shift_name_right = 2131363527;

    public static int widget_shift_right_name = 2131363528;

    public static int widget_shift_single_current_day = 2131363529;

    public static int widget_shift_single_image = 2131363530;

    public static int widget_shift_single_name = 2131363531;

    public static int widget_shift_square_image = 2131363532;

    public static int widget_shift_square_image_left = 2131363533;

    public static int widget_shift_square_image_right = 2131363534;

    public static int widget_shift_square_layout = 2131363535;

    public static int widget_shift_text_left = 2131363536;

    public static int widget_shift_text_right = 2131363537;

    public static int widget_shifts_layout = 2131363538;

    public static int widget_single_shift = 2131363539;

    public static int widget_tablelayout = 2131363540;

    public static int widget_today_color_icon = 2131363541;

    public static int widget_today_color_text_label = 2131363542;

    public static int widget_today_mark = 2131363543;

    public static int widget_weekRow_layout = 2131363544;

    public static int widget_weekdays = 2131363545;

    public static int widgets_label = 2131363546;

    public static int widgets_ui = 2131363547;

    public static int year_view_root_layout = 2131363557;

    private id() {}
  }

  public static final class integer {
    public static int alphaLevelBackground = 2131427330;

    public static int alphaLevelBackground_dark = 2131427331;

    public static int alphaLevelText = 2131427332;

    public static int alphaLevelText_dark = 2131427333;

    private integer() {}
  }

  public static final class layout {
    public static int activity_alarm_settings = 2131558429;

    public static int activity_analytics = 2131558430;

    public static int activity_buzzer = 2131558433;

    public static int activity_events2 = 2131558434;

    public static int activity_huawei_puchase = 2131558435;

    public static int activity_main = 2131558436;

    public static int activity_miss_days = 2131558437;

    public static int activity_profile = 2131558438;

    public static int activity_purchase_2 = 2131558439;

    public static int activity_purchase_browser = 2131558440;

    public static int activity_schedule_editor = 2131558442;

    public static int activity_settings = 2131558443;

    public static int activity_shift_designation = 2131558444;

    public static int activity_vacation = 2131558445;

    public static int activity_widget_settings = 2131558446;

    public static int adapter_analytics_statistic = 2131558447;

    public static int adapter_analytics_statistic_dark = 2131558448;

    public static int adapter_autofill = 2131558449;

    public static int adapter_dismiss_item = 2131558450;

    public static int adapter_multiple_shift = 2131558451;

    public static int adapter_multiple_shift_dark = 2131558452;

    public static int adapter_schedule_pattern = 2131558453;

    public static int adapter_schedule_pattern_dark = 2131558454;

    public static int adapter_time_trigger = 2131558455;

    public static int adapter_time_trigger_dark = 2131558456;

    public static int adapter_vacation_item = 2131558457;

    public static int alarm_explain_sheet = 2131558458;

    public static int analytics_listview_item = 2131558459;

    public static int analytics_listview_item_salaries = 2131558460;

    public static int autofill_panel = 2131558461;

    public static int autofill_sheet = 2131558462;

    public static int calendar_dialog_dark = 2131558464;

    public static int datepickerdialog_days_layout = 2131558468;

    public static int datepickerdialog_days_layout_dark = 2131558469;

    public static int datepickerdialog_example_view = 2131558470;

    public static int days_of_week = 2131558471;

    public static int days_of_week_dark = 2131558472;

    public static int days_of_week_dark_names = 2131558473;

    public static int days_of_week_dark_names_noweekends = 2131558474;

    public static int days_of_week_dark_noweekends = 2131558475;

    public static int days_of_week_datepicker = 2131558476;

    public static int days_of_week_datepicker_dark = 2131558477;

    public static int days_of_week_names = 2131558478;

    public static int days_of_week_names_noweekends = 2131558479;

    public static int days_of_week_noweekends = 2131558480;

    public static int days_of_week_sun = 2131558481;

    public static int days_of_week_sun_dark = 2131558482;

    public static int days_of_week_sun_dark_names = 2131558483;

    public static int days_of_week_sun_dark_names_noweekends = 2131558484;

    public static int days_of_week_sun_dark_noweekends = 2131558485;

    public static int days_of_week_sun_datepicker = 2131558486;

    public static int days_of_week_sun_datepicker_dark = 2131558487;

    public static int days_of_week_sun_names = 2131558488;

    public static int days_of_week_sun_names_noweekends = 2131558489;

    public static int days_of_week_sun_noweekends = 2131558490;

    public static int dayview = 2131558491;

    public static int dialog_alarm_sound = 2131558507;

    public static int dialog_alarm_timepick = 2131558508;

    public static int dialog_alarm_timepick_dark = 2131558509;

    public static int dialog_alarmpicker = 2131558510;

    public static int dialog_alarmpicker_dark = 2131558511;

    public static int dialog_analytics = 2131558512;

    public static int dialog_analytics_dark = 2131558513;

    public static int dialog_analytics_range = 2131558514;

    public static int dialog_analytics_range_dark = 2131558515;

    public static int dialog_analytics_total = 2131558516;

    public static int dialog_analytics_total_dark = 2131558517;

    public static int dialog_analytics_total_normset = 2131558518;

    public static int dialog_analytics_total_normset_dark = 2131558519;

    public static int dialog_breaks = 2131558520;

    public static int dialog_breaks_dark = 2131558521;

    public static int dialog_choose_shift = 2131558522;

    public static int dialog_choose_shift_item = 2131558523;

    public static int dialog_choose_shift_item_dark = 2131558524;

    public static int dialog_choose_shift_with_event = 2131558525;

    public static int dialog_color_picker = 2131558526;

    public static int dialog_datepicker = 2131558527;

    public static int dialog_datepicker_dark = 2131558528;

    public static int dialog_datepicker_pagelayout = 2131558529;

    public static int dialog_datepicker_pagelayout_dark = 2131558530;

    public static int dialog_edit_event_group = 2131558531;

    public static int dialog_event_group = 2131558532;

    public static int dialog_event_time_pick = 2131558533;

    public static int dialog_extra_shift = 2131558534;

    public static int dialog_extra_shift_dark = 2131558535;

    public static int dialog_general_startfinishfields = 2131558536;

    public static int dialog_general_startfinishfields_dark = 2131558537;

    public static int dialog_repeat_picker = 2131558538;

    public static int dialog_salary = 2131558539;

    public static int dialog_salary_dark = 2131558540;

    public static int dialog_schedule_periods = 2131558541;

    public static int dialog_schedule_periods_dark = 2131558542;

    public static int dialog_shift_choose = 2131558543;

    public static int dialog_shift_choose_dark = 2131558544;

    public static int dialog_shift_edit = 2131558545;

    public static int dialog_shift_edit_dark = 2131558546;

    public static int dialog_shift_info = 2131558547;

    public static int dialog_shift_info_dark = 2131558548;

    public static int dialog_shift_info_event_item = 2131558549;

    public static int dialog_shift_type_choose_dialog = 2131558550;

    public static int dialog_timepick = 2131558551;

    public static int dialog_timepick_dark = 2131558552;

    public static int event_group_list_item = 2131558553;

    public static int event_sheet = 2131558554;

    public static int event_tag_item = 2131558555;

    public static int example_view = 2131558556;

    public static int example_view_no_bottom_margin = 2131558557;

    public static int example_week_layout = 2131558558;

    public static int help_sheet = 2131558561;

    public static int item_dialog_sync_event = 2131558566;

    public static int item_dialog_sync_event_dark = 2131558567;

    public static int item_shiftinfo_listview = 2131558569;

    public static int item_shiftinfo_listview_dark = 2131558570;

    public static int layout_buy_pro_version = 2131558571;

    public static int layout_need_help_panel = 2131558572;

    public static int list_item = 2131558573;

    public static int month_view = 2131558595;

    public static int options_popup_menu = 2131558634;

    public static int page = 2131558635;

    public static int page_dark = 2131558636;

    public static int page_dark_no_bottom = 2131558637;

    public static int page_no_bottom = 2131558638;

    public static int page_week_layout = 2131558639;

    public static int page_week_layout_dark = 2131558640;

    public static int page_week_layout_dark_noweekends = 2131558641;

    public static int page_week_layout_names = 2131558642;

    public static int page_week_layout_names_dark = 2131558643;

    public static int page_week_layout_names_dark_noweekends = 2131558644;

    public static int page_week_layout_names_noweekends = 2131558645;

    public static int page_week_layout_noweekends = 2131558646;

    public static int page_week_layout_sun = 2131558647;

    public static int page_week_layout_sun_dark = 2131558648;

    public static int page_week_layout_sun_names = 2131558649;

    public static int page_week_layout_sun_names_dark = 2131558650;

    public static int pro_sheet = 2131558651;

    public static int purchase_email_sheet = 2131558653;

    public static int rate_dialog = 2131558654;

    public static int rate_dialog_dark = 2131558655;

    public static int row_calendar_month = 2131558656;

    public static int sample_multishift_view = 2131558657;

    public static int sample_shift_view = 2131558658;

    public static int sample_shift_view_center_line = 2131558659;

    public static int sample_shift_view_center_line_left_part = 2131558660;

    public static int sample_shift_view_center_line_right_part = 2131558661;

    public static int sample_shift_view_left_part = 2131558662;

    public static int sample_shift_view_right_part = 2131558663;

    public static int sample_shift_view_two_lines = 2131558664;

    public static int sample_shift_view_two_lines_left_part = 2131558665;

    public static int sample_shift_view_two_lines_right_part = 2131558666;

    public static int schedule_list_item = 2131558667;

    public static int schedule_list_item_dark = 2131558668;

    public static int spinner_schedules_item = 2131558730;

    public static int spinner_schedules_item_dark = 2131558731;

    public static int store_sheet = 2131558732;

    public static int view_pager_app_events_page = 2131558744;

    public static int view_pager_system_events_page = 2131558745;

    public static int w_double_shift_view = 2131558759;

    public static int w_shift_item = 2131558760;

    public static int w_single_shift_view = 2131558761;

    public static int w_square_double_shift = 2131558762;

    public static int w_square_schedule_name = 2131558763;

    public static int w_square_shift = 2131558764;

    public static int w_square_shift_item = 2131558765;

    public static int week_square_widget = 2131558766;

    public static int week_square_widget_dark = 2131558767;

    public static int week_square_widget_fulltrans = 2131558768;

    public static int week_square_widget_fulltrans_dark = 2131558769;

    public static int week_square_widget_transparent = 2131558770;

    public static int week_square_widget_transparent_dark = 2131558771;

    public static int week_widget = 2131558772;

    public static int week_widget_dark = 2131558773;

    public static int week_widget_fulltrans = 2131558774;

    public static int week_widget_fulltrans_dark = 2131558775;

    public static int week_widget_transparent = 2131558776;

    public static int week_widget_transparent_dark = 2131558777;

    public static int widget = 2131558778;

    public static int widget_dark = 2131558779;

    public static int widget_dark_small = 2131558780;

    public static int widget_day_compact_item = 2131558781;

    public static int widget_day_event_item = 2131558782;

    public static int widget_day_event_item_small = 2131558783;

    public static int widget_day_item = 2131558784;

    public static int widget_day_item_small = 2131558785;

    public static int widget_days_of_week = 2131558786;

    public static int widget_days_of_week_dark = 2131558787;

    public static int widget_days_of_week_sun = 2131558788;

    public static int widget_days_of_week_sun_dark = 2131558789;

    public static int widget_event_item = 2131558790;

    public static int widget_event_item_single = 2131558791;

    public static int widget_free = 2131558792;

    public static int widget_free_dark = 2131558793;

    public static int widget_free_inform_label = 2131558794;

    public static int widget_free_inform_label_if_pro = 2131558795;

    public static int widget_fulltrans = 2131558796;

    public static int widget_fulltrans_dark = 2131558797;

    public static int widget_fulltrans_dark_small = 2131558798;

    public static int widget_fulltrans_small = 2131558799;

    public static int widget_placeholder = 2131558800;

    public static int widget_schedule_name = 2131558801;

    public static int widget_schedule_names_item = 2131558802;

    public static int widget_schedule_names_item_small = 2131558803;

    public static int widget_settings_dialog = 2131558804;

    public static int widget_settings_dialog_dark = 2131558805;

    public static int widget_shift_item = 2131558806;

    public static int widget_shift_item_small = 2131558807;

    public static int widget_shift_square_item = 2131558808;

    public static int widget_shift_square_item_small = 2131558809;

    public static int widget_shift_square_only_event_item = 2131558810;

    public static int widget_shift_square_only_event_item_small = 2131558811;

    public static int widget_shift_square_week_item = 2131558812;

    public static int widget_shift_square_week_item_event = 2131558813;

    public static int widget_shift_square_week_item_only_event = 2131558814;

    public static int widget_shift_square_week_item_only_event_small = 2131558815;

    public static int widget_shift_square_week_item_small = 2131558816;

    public static int widget_shift_square_week_item_small_event = 2131558817;

    public static int widget_small = 2131558818;

    public static int widget_transparent = 2131558819;

    public static int widget_transparent_dark = 2131558820;

    public static int widget_transparent_dark_small = 2131558821;

    public static int widget_transparent_small = 2131558822;

    public static int widget_week_row = 2131558823;

    public static int widget_week_row_single = 2131558824;

    public static int year_view = 2131558825;

    private layout() {}
  }

  public static final class menu {
    public static int schedule_options_menu = 2131689472;

    private menu() {}
  }

  public static final class mipmap {
    public static int ic_simple_shift_icon = 2131755010;

    public static int ic_simple_shift_icon_round = 2131755011;

    private mipmap() {}
  }

  public static final class navigation {
    public static int auth_account_nav_graph = 2131820544;

    public static int auth_nav_graph = 2131820545;

    public static int aux_token_nav_graph = 2131820546;

    public static int qr_auth_nav_graph = 2131820547;

    private navigation() {}
  }

  public static final class raw {
    public static int simple_shift = 2131951618;

    private raw() {}
  }

  public static final class string {
    public static int Alarm = 2132017152;

    public static int Buy_for = 2132017153;

    public static int about_app = 2132017184;

    public static int about_message = 2132017185;

    public static int actions = 2132017186;

    public static int activate_alarm = 2132017187;

    public static int activities = 2132017188;

    public static int add = 2132017189;

    public static int add_alarm = 2132017190;

    public static int add_break = 2132017191;

    public static int add_description = 2132017192;

    public static int add_end_of_schedule = 2132017193;

    public static int add_end_time = 2132017194;

    public static int add_event = 2132017195;

    public static int add_salary = 2132017196;

    public static int add_shift = 2132017197;

    public static int addevent = 2132017198;

    public static int additional_shift_warning = 2132017199;

    public static int alarm_after_pro = 2132017200;

    public static int alarm_description = 2132017201;

    public static int alarm_device_alert = 2132017202;

    public static int alarm_disclaimer = 2132017203;

    public static int alarm_explain_huawei = 2132017204;

    public static int alarm_explain_infinix = 2132017205;

    public static int alarm_explain_pixel = 2132017206;

    public static int alarm_explain_samsung = 2132017207;

    public static int alarm_explain_xiaomi = 2132017208;

    public static int alarm_help_text = 2132017209;

    public static int alarm_in_pro = 2132017210;

    public static int alarm_is_off = 2132017211;

    public static int alarm_melody = 2132017212;

    public static int alarm_not_work = 2132017213;

    public static int alarm_repeat_time = 2132017214;

    public static int alarm_settings = 2132017215;

    public static int alarm_snoozed_10 = 2132017216;

    public static int alarm_snoozed_15 = 2132017217;

    public static int alarm_snoozed_5 = 2132017218;

    public static int alarm_snoozed_7 = 2132017219;

    public static int alarm_sound = 2132017220;

    public static int alarm_time = 2132017221;

    public static int alarm_trial_message = 2132017222;

    public static int alarm_will_be_missed = 2132017223;

    public static int alarm_will_sound = 2132017224;

    public static int alarms_for_month_ahead = 2132017225;

    public static int all = 2132017226;

    public static int all_day = 2132017227;

    public static int all_events_deleted = 2132017228;

    public static int analytics = 2132017229;

    public static int app_name = 2132017231;

    public static int apr = 2132017233;

    public static int april = 2132017234;

    public static int at = 2132017235;

    public static int aug = 2132017236;

    public static int august = 2132017237;

    public static int auto = 2132017474;

    public static int autofill = 2132017475;

    public static int autofill_help = 2132017476;

    public static int autofill_help_text = 2132017477;

    public static int autosave = 2132017478;

    public static int back = 2132017479;

    public static int backup = 2132017480;

    public static int backup_description = 2132017481;

    public static int backup_in_pro = 2132017482;

    public static int backup_restore_completed = 2132017483;

    public static int backup_restore_completed_old = 2132017484;

    public static int backup_saved = 2132017485;

    public static int birthdays = 2132017486;

    public static int bold_font = 2132017487;

    public static int bottom_line = 2132017488;

    public static int break_ = 2132017494;

    public static int buy_full_verison = 2132017495;

    public static int buy_pro_features_explaination = 2132017496;

    public static int buy_using_a_card_number = 2132017497;

    public static int buy_via_google_play = 2132017498;

    public static int cancel = 2132017506;

    public static int cant_be_undone = 2132017507;

    public static int choose = 2132017511;

    public static int choose_color = 2132017512;

    public static int choose_event_group = 2132017513;

    public static int choose_event_to_import = 2132017514;

    public static int choose_events = 2132017515;

    public static int choose_events_for_export = 2132017516;

    public static int choose_events_to_delete = 2132017517;

    public static int choose_group = 2132017518;

    public static int choose_schedule = 2132017519;

    public static int choose_schedules = 2132017520;

    public static int choose_shift = 2132017521;

    public static int choose_sound = 2132017522;

    public static int chosen_events_will_be_export_to_other_calendar_app = 2132017523;

    public static int clear = 2132017524;

    public static int clear_all = 2132017525;

    public static int clear_all_events = 2132017526;

    public static int coming_alarms = 2132017530;

    public static int complex_widget_description = 2132017549;

    public static int complex_widget_label = 2132017550;

    public static int connection_problem = 2132017552;

    public static int consider_salary = 2132017553;

    public static int continue_ = 2132017554;

    public static int copy_as_new = 2132017555;

    public static int create_or_sign_in_profile_to_sync = 2132017556;

    public static int create_shift = 2132017557;

    public static int cuento_info = 2132017558;

    public static int current_schedules_will_be_reset = 2132017559;

    public static int cycles = 2132017560;

    public static int dark = 2132017561;

    public static int day = 2132017562;

    public static int day_off_shift = 2132017563;

    public static int day_shift = 2132017564;

    public static int days = 2132017565;

    public static int days_ = 2132017566;

    public static int dec = 2132017567;

    public static int december = 2132017568;

    public static int default_ = 2132017569;

    public static int default_standard_value = 2132017573;

    public static int delete = 2132017574;

    public static int delete_all = 2132017575;

    public static int delete_cycle = 2132017576;

    public static int delete_events = 2132017577;

    public static int delete_events_and_group = 2132017578;

    public static int delete_events_from_system_calendar = 2132017579;

    public static int delete_schedule = 2132017580;

    public static int delete_schedule_events = 2132017581;

    public static int delete_system_events_alert = 2132017582;

    public static int delete_this_event = 2132017583;

    public static int demo_widget_is_available = 2132017584;

    public static int designation = 2132017585;

    public static int developer = 2132017587;

    public static int diapason = 2132017588;

    public static int different_range = 2132017589;

    public static int disable = 2132017590;

    public static int discard = 2132017591;

    public static int do_not_show = 2132017592;

    public static int do_you_like_app = 2132017593;

    public static int do_you_really_want_to_delete_events = 2132017594;

    public static int do_you_really_want_to_delete_system_events = 2132017595;

    public static int done = 2132017596;

    public static int draw_over_other_apps = 2132017597;

    public static int duplicate = 2132017599;

    public static int duration = 2132017600;

    public static int e_mail_or_login = 2132017601;

    public static int earnings_multiplier = 2132017602;

    public static int edit = 2132017603;

    public static int edit_event = 2132017604;

    public static int editevent = 2132017605;

    public static int editing = 2132017606;

    public static int email_disclaimer = 2132017607;

    public static int empty_pattern_help = 2132017608;

    public static int enable_vibration = 2132017609;

    public static int enable_widgets = 2132017610;

    public static int end = 2132017611;

    public static int end_of_schedule = 2132017612;

    public static int enter_email = 2132017613;

    public static int enter_login_email = 2132017614;

    public static int enter_your_login = 2132017615;

    public static int enter_your_password = 2132017616;

    public static int epty_shift_name = 2132017617;

    public static int error = 2132017618;

    public static int event = 2132017621;

    public static int event_color = 2132017622;

    public static int event_groups = 2132017623;

    public static int event_import_in_pro = 2132017624;

    public static int event_plus = 2132017625;

    public static int event_repeat = 2132017626;

    public static int event_time = 2132017627;

    public static int events = 2132017628;

    public static int events_available_to_import = 2132017629;

    public static int events_settings = 2132017630;

    public static int every_month = 2132017631;

    public static int every_week = 2132017632;

    public static int every_year = 2132017633;

    public static int example = 2132017634;

    public static int example_cycle_name = 2132017635;

    public static int example_shift_names = 2132017636;

    public static int export = 2132017637;

    public static int export_ = 2132017638;

    public static int export_events = 2132017639;

    public static int export_events_to_system_calendar = 2132017640;

    public static int export_help = 2132017641;

    public static int extra_shift_type = 2132017643;

    public static int extra_shift_type_expain = 2132017644;

    public static int face_with_problem = 2132017647;

    public static int feb = 2132017648;

    public static int february = 2132017649;

    public static int fill_in_all_fields = 2132017650;

    public static int finish = 2132017658;

    public static int first_day_of_month = 2132017659;

    public static int first_day_of_the_year = 2132017660;

    public static int first_shift_date = 2132017661;

    public static int first_work_day = 2132017662;

    public static int for_schedule = 2132017663;

    public static int for_users_from_russia = 2132017664;

    public static int free_widget = 2132017665;

    public static int friday = 2132017666;

    public static int from = 2132017667;

    public static int full_work_time = 2132017668;

    public static int full_work_time_wide_screen_warning = 2132017669;

    public static int galaxy_instruction = 2132017670;

    public static int general = 2132017671;

    public static int go_back_to_settings = 2132017675;

    public static int google_play_disclaimer = 2132017676;

    public static int gradually_increase_volume = 2132017677;

    public static int group_contains_events = 2132017678;

    public static int group_events_not_display = 2132017679;

    public static int h = 2132017680;

    public static int h_s = 2132017681;

    public static int hide = 2132017682;

    public static int hide_bottom_explain = 2132017683;

    public static int hide_group_events = 2132017685;

    public static int highlight_weekend = 2132017686;

    public static int highlight_weekends_explain = 2132017687;

    public static int hold_to_drag = 2132017688;

    public static int hold_to_edit = 2132017689;

    public static int holidays = 2132017690;

    public static int if_alarm_not_work = 2132017692;

    public static int if_faced_troubles_write_me = 2132017693;

    public static int if_faced_with_problem_write_me = 2132017694;

    public static int image_height = 2132017695;

    public static int image_width = 2132017696;

    public static int import_ = 2132017697;

    public static int import__ = 2132017698;

    public static int import_events = 2132017699;

    public static int import_events_available_only_in_pro = 2132017700;

    public static int import_events_description = 2132017701;

    public static int import_events_from_system_calendar_ = 2132017702;

    public static int import_events_in_pro = 2132017703;

    public static int import_events_pro_description = 2132017704;

    public static int import_export = 2132017705;

    public static int import_from_system_calendar = 2132017706;

    public static int import_help = 2132017707;

    public static int in = 2132017708;

    public static int in_app = 2132017709;

    public static int interface_elements_for_alarm_will_be_displayed = 2132017714;

    public static int it_is_necessary_to_create = 2132017715;

    public static int jan = 2132017717;

    public static int january = 2132017718;

    public static int jul = 2132017719;

    public static int july = 2132017720;

    public static int jun = 2132017721;

    public static int june = 2132017722;

    public static int keep_events_delete_group = 2132017723;

    public static int language = 2132017724;

    public static int last_saved = 2132017725;

    public static int later = 2132017726;

    public static int learn_more = 2132017727;

    public static int light = 2132017728;

    public static int like_app = 2132017729;

    public static int load_schedules_from_cloud = 2132017730;

    public static int log_in = 2132017731;

    public static int log_in_first = 2132017732;

    public static int log_in_to_profile = 2132017733;

    public static int log_out = 2132017734;

    public static int logged_as = 2132017735;

    public static int logged_out = 2132017736;

    public static int loop = 2132017737;

    public static int m_first_day = 2132017821;

    public static int m_monday = 2132017822;

    public static int m_sunday = 2132017823;

    public static int mai = 2132017824;

    public static int make_wide_screen = 2132017825;

    public static int mar = 2132017826;

    public static int march = 2132017827;

    public static int margins_size = 2132017828;

    public static int matches_group_color = 2132017829;

    public static int may = 2132017852;

    public static int min = 2132017853;

    public static int min_s = 2132017854;

    public static int minutes_10 = 2132017855;

    public static int minutes_15 = 2132017856;

    public static int minutes_5 = 2132017857;

    public static int minutes_7 = 2132017858;

    public static int monday = 2132017859;

    public static int month = 2132017860;

    public static int more = 2132017861;

    public static int more_ = 2132017862;

    public static int more_options = 2132017863;

    public static int morning_shift = 2132017864;

    public static int multi_explain = 2132017931;

    public static int multiple_shifts_selected = 2132017932;

    public static int must_not_have_symbol = 2132017933;

    public static int name = 2132017934;

    public static int need_email_description = 2132017940;

    public static int need_help = 2132017941;

    public static int newEvent = 2132017942;

    public static int new_group = 2132017943;

    public static int new_schedule = 2132017944;

    public static int new_shift = 2132017945;

    public static int new_vacation = 2132017946;

    public static int next_alarm = 2132017947;

    public static int no = 2132017948;

    public static int no_color_selected = 2132017949;

    public static int no_events_found = 2132017950;

    public static int no_group = 2132017951;

    public static int no_nearest_alarms = 2132017952;

    public static int no_purchases_found = 2132017953;

    public static int no_repeat = 2132017954;

    public static int no_saved_backups = 2132017955;

    public static int no_schedules_founded = 2132017956;

    public static int no_selected_schedule = 2132017957;

    public static int no_shift_name = 2132017958;

    public static int no_shift_selected = 2132017959;

    public static int no_shifts_with_alarm_time = 2132017960;

    public static int norm = 2132017961;

    public static int normal_widget_description = 2132017962;

    public static int normal_widget_label = 2132017963;

    public static int not_necessary = 2132017964;

    public static int nothing_to_add_calendar = 2132017966;

    public static int notification_alarm_title = 2132017967;

    public static int nov = 2132017968;

    public static int november = 2132017969;

    public static int oct = 2132017970;

    public static int october = 2132017971;

    public static int ok_ = 2132017972;

    public static int once_day = 2132017973;

    public static int once_month = 2132017974;

    public static int once_week = 2132017975;

    public static int one_more = 2132017976;

    public static int opaque = 2132017977;

    public static int option_in_pro = 2132017978;

    public static int or = 2132017979;

    public static int password = 2132017980;

    public static int password_changed = 2132017981;

    public static int password_if_specified = 2132017982;

    public static int per_hour = 2132017988;

    public static int per_shift = 2132017989;

    public static int period = 2132017990;

    public static int please_rate_app = 2132017991;

    public static int plus_date = 2132017992;

    public static int plus_shift = 2132017993;

    public static int privacy_policy = 2132017994;

    public static int proceed_to_payment = 2132017995;

    public static int profile = 2132017996;

    public static int profile_created = 2132017997;

    public static int profile_help = 2132017998;

    public static int purchase = 2132017999;

    public static int purchase_completed = 2132018000;

    public static int purchase_info_dialog_message = 2132018001;

    public static int purchase_info_dialog_message_rustore = 2132018002;

    public static int purchase_problem_description = 2132018003;

    public static int rate = 2132018006;

    public static int rate_app = 2132018007;

    public static int remove_selection = 2132018008;

    public static int repeat_every = 2132018009;

    public static int repeat_period_selected = 2132018010;

    public static int replace_empty_to_name = 2132018011;

    public static int reset_adjusted = 2132018012;

    public static int reset_all = 2132018013;

    public static int restart_app = 2132018014;

    public static int restore_ = 2132018015;

    public static int restore_purchase = 2132018016;

    public static int restore_shift_order = 2132018017;

    public static int return_current_month = 2132018018;

    public static int salary = 2132018019;

    public static int same_name = 2132018020;

    public static int saturday = 2132018021;

    public static int save = 2132018022;

    public static int save_backup = 2132018023;

    public static int save_to_system_calendar = 2132018024;

    public static int saving_backup = 2132018025;

    public static int saving_schedules_to_cloud_will_allow_transfer_another_device = 2132018026;

    public static int schedule = 2132018027;

    public static int schedule_has_been_created = 2132018028;

    public static int schedule_list_about = 2132018029;

    public static int schedule_not_choosen = 2132018030;

    public static int schedule_period = 2132018031;

    public static int schedule_period_new = 2132018032;

    public static int schedule_saved = 2132018033;

    public static int schedule_with_alarm = 2132018034;

    public static int select_all = 2132018039;

    public static int select_dates = 2132018040;

    public static int select_interval = 2132018041;

    public static int selected_dates = 2132018043;

    public static int sep = 2132018044;

    public static int september = 2132018045;

    public static int set_norm = 2132018046;

    public static int settings = 2132018047;

    public static int share = 2132018048;

    public static int share_help = 2132018049;

    public static int shecdule_hasnt_been_created_yet = 2132018050;

    public static int shift = 2132018051;

    public static int shift_name = 2132018052;

    public static int shift_not_selected = 2132018053;

    public static int shift_order = 2132018054;

    public static int shift_type_format = 2132018055;

    public static int shift_uses_in_cycles = 2132018056;

    public static int shifts = 2132018057;

    public static int show = 2132018060;

    public static int show_events = 2132018061;

    public static int show_events_widget = 2132018062;

    public static int show_hint = 2132018063;

    public static int show_on_all_schedules = 2132018064;

    public static int show_one_line = 2132018065;

    public static int show_schedule_names = 2132018066;

    public static int show_shift_names = 2132018067;

    public static int show_shift_names_widget = 2132018068;

    public static int show_vacation = 2132018069;

    public static int show_week_numbers = 2132018070;

    public static int sign_in = 2132018073;

    public static int skip_saturday = 2132018074;

    public static int skip_sunday = 2132018075;

    public static int skip_weekend = 2132018076;

    public static int skip_weekend_explain = 2132018077;

    public static int small_text = 2132018078;

    public static int small_widget_font_description = 2132018079;

    public static int square_widget_description = 2132018237;

    public static int square_widget_label = 2132018238;

    public static int standard_hours_for_period = 2132018239;

    public static int standard_working_hours = 2132018240;

    public static int start = 2132018241;

    public static int subtract_working_hours = 2132018246;

    public static int successfully_logged_in = 2132018247;

    public static int such_shift_type_only_in_pro = 2132018248;

    public static int sunday = 2132018249;

    public static int swipe_right_to_dismiss = 2132018250;

    public static int sync_events = 2132018252;

    public static int sync_events_to_make_available_in_other_apps = 2132018253;

    public static int tap_group_to_edit = 2132018255;

    public static int this_feature_available_only_in_pro = 2132018258;

    public static int this_login_already_taken = 2132018259;

    public static int thursday = 2132018260;

    public static int till = 2132018261;

    public static int timeless_payment = 2132018262;

    public static int today_mark_color = 2132018263;

    public static int top_line = 2132018267;

    public static int total = 2132018268;

    public static int translate_to_language = 2132018269;

    public static int translucent = 2132018270;

    public static int transparent = 2132018271;

    public static int transparent_description = 2132018272;

    public static int transparent_widget = 2132018273;

    public static int trial_period = 2132018274;

    public static int try_ = 2132018275;

    public static int tuesday = 2132018276;

    public static int turn_off = 2132018277;

    public static int unable_to_delete = 2132018310;

    public static int unable_to_login = 2132018311;

    public static int unable_to_show_more_than_two = 2132018312;

    public static int vacation = 2132018313;

    public static int vacation_not_displayed = 2132018314;

    public static int vacation_period = 2132018315;

    public static int vacation_periods = 2132018316;

    public static int vacation_settings = 2132018317;

    public static int vacations = 2132018318;

    public static int via_galaxy_store = 2132018319;

    public static int wednesday = 2132018321;

    public static int week_square_widget = 2132018322;

    public static int week_square_widget_description = 2132018323;

    public static int week_widget = 2132018324;

    public static int week_widget_description = 2132018325;

    public static int what_include = 2132018326;

    public static int what_is_it = 2132018327;

    public static int widget_description = 2132018328;

    public static int widget_do_r2 = 2132018329;

    public static int widget_dont_r1 = 2132018330;

    public static int widget_free_demo_label = 2132018331;

    public static int widget_free_demo_label_trial = 2132018332;

    public static int widget_free_description = 2132018333;

    public static int widget_free_pro_demo = 2132018334;

    public static int widget_only_in_pro = 2132018335;

    public static int widget_push_actions = 2132018336;

    public static int widget_settings = 2132018337;

    public static int widget_theme = 2132018338;

    public static int widget_transparency = 2132018339;

    public static int widget_trial_period = 2132018340;

    public static int widgets = 2132018341;

    public static int widgets_in_pro = 2132018342;

    public static int will_create_profile_explaination = 2132018343;

    public static int wipe_multiplies = 2132018344;

    public static int work_end_time = 2132018345;

    public static int work_start_time = 2132018346;

    public static int work_time = 2132018347;

    public static int year = 2132018348;

    public static int yes = 2132018349;

    private string() {}
  }

  public static final class style {
    public static int AppTheme = 2132082701;

    public static int AppTheme_Fullscreen = 2132082702;

    public static int AutoFillSheetDialogTheme = 2132082703;

    public static int BasicSheetDialogTheme = 2132082988;

    public static int BasicSheetStyle = 2132082989;

    public static int CustomAlertDialog = 2132083017;

    public static int CustomAlertDialog_dark = 2132083018;

    public static int CustomTimePickDialog = 2132083019;

    public static int CustomTimePickDialog_dark = 2132083020;

    public static int DatePickerDialog = 2132083021;

    public static int DatePickerDialog_dark = 2132083022;

    public static int EventEditTextStyle = 2132083032;

    public static int EventEditTextStyleDark = 2132083033;

    public static int ProSheetDialogTheme = 2132083168;

    public static int ProSheetStyle = 2132083169;

    public static int SCBSwitch = 2132083191;

    public static int ThemeOverlay_ShiftCalendar_FullscreenContainer = 2132083875;

    public static int Widget_AppTheme_ActionBar_Fullscreen = 2132083974;

    public static int Widget_AppTheme_ButtonBar_Fullscreen = 2132083975;

    private style() {}
  }

  public static final class styleable {
    public static int FullscreenAttrs_fullscreenBackgroundColor;

    public static int FullscreenAttrs_fullscreenTextColor = 0x00000001;

    public static int[] FullscreenAttrs = {
      2130969195, 2130969196
    };

    private styleable() {}
  }

  public static final class xml {
    public static int backup_rules = 2132213760;

    public static int compact_widget_metadata = 2132213762;

    public static int complex_widget_metadata = 2132213763;

    public static int data_extraction_rules = 2132213764;

    public static int file_paths = 2132213765;

    public static int free_widget_metadata = 2132213766;

    public static int normal_widget_metadata = 2132213771;

    public static int square_widget_metadata = 2132213773;

    public static int week_square_widget_metadata = 2132213774;

    public static int week_widget_metadata = 2132213775;

    public static int ym_network_security_config = 2132213776;

    private xml() {}
  }
}
