package com.netease.live.android;

/**
 * Integer identifiers for views and other elements in this package. Each value follows the Android
 * resource id layout 0xPPTTEEEE: a package byte, a type byte, then a 16-bit entry index. Every
 * value here lies in 0x7F0B____, so these ids all share package 0x7F and type 0x0B. For example,
 * CropOverlayView = 2131427454 = 0x7F0B007E, which is entry 126. The fields are static final int
 * constants, so Java copies their values into every class that reads them at build time. Changing
 * a number here without rebuilding those classes leaves them using the old id. Lookups go by
 * value, and field order carries no meaning; the values are not listed in ascending order. Each
 * field name must match the id name used by layouts and code exactly, so a field cannot be renamed
 * here alone.
 */
public final class R$id {
    public static final int CropOverlayView = 2131427454;
    public static final int ImageView_image = 2131427453;
    public static final int about = 2131427446;
    public static final int action_layout = 2131427377;
    public static final int activity_action = 2131427413;
    public static final int activity_back = 2131427345;
    public static final int activity_title = 2131427451;
    public static final int activity_title_2 = 2131427450;
    public static final int activity_type_1 = 2131427508;
    public static final int activity_type_2 = 2131427509;
    public static final int activity_type_3 = 2131427510;
    public static final int activity_type_4 = 2131427511;
    public static final int activity_type_5 = 2131427512;
    public static final int activity_type_6 = 2131427513;
    public static final int activity_type_7 = 2131427514;
    public static final int activity_type_8 = 2131427515;
    public static final int activity_type_9 = 2131427516;
    public static final int anchor_type_bg = 2131427458;
    public static final int audience_follow = 2131427469;
    public static final int audience_gag = 2131427466;
    public static final int audience_gag_layout = 2131427465;
    public static final int audience_kick = 2131427468;
    public static final int audience_kick_layout = 2131427467;
    public static final int audience_manager = 2131427464;
    public static final int audience_tips = 2131427470;
    public static final int avatar_layout = 2131427649;
    public static final int back = 2131427507;
    public static final int body = 2131427404;
    public static final int both = 2131427336;
    public static final int button_layout = 2131427479;
    public static final int camera_preview = 2131427375;
    public static final int camera_switch = 2131427387;
    /**
     * center holds entry 0x0000 (2131427328), the lowest value in the class. The low entries up to
     * webview at 0x0010 (2131427344) are already taken, and activity_back follows at 0x0011. Any
     * added id must avoid every number already used here.
     */
    public static final int center = 2131427328;
    public static final int certification_agree_check = 2131427494;
    public static final int certification_fragment_container = 2131427353;
    public static final int certification_idCard = 2131427491;
    public static final int certification_mail = 2131427485;
    public static final int certification_phone = 2131427486;
    public static final int certification_photo_1 = 2131427492;
    public static final int certification_photo_2 = 2131427493;
    public static final int certification_picture_1 = 2131427518;
    public static final int certification_picture_1_layout = 2131427517;
    public static final int certification_picture_2 = 2131427520;
    public static final int certification_picture_2_layout = 2131427519;
    public static final int certification_protocol = 2131427495;
    public static final int certification_qqNum = 2131427488;
    public static final int certification_realName = 2131427487;
    public static final int certification_steps_navigation = 2131427349;
    public static final int certification_steps_navigation_first = 2131427350;
    public static final int certification_steps_navigation_second = 2131427351;
    public static final int certification_steps_navigation_third = 2131427352;
    public static final int certification_submitted = 2131427354;
    public static final int date = 2131427355;
    public static final int state = 2131427356;
    public static final int tips = 2131427357;
    public static final int re_edit = 2131427358;
    public static final int live_surface = 2131427359;
    public static final int live_fragment_container = 2131427360;
    public static final int mine_btn_edit_cancel = 2131427361;
    public static final int mine_btn_edit_ok = 2131427362;
    public static final int mine_crop_rl = 2131427363;
    public static final int mine_crop_imageview = 2131427364;
    public static final int mine_edit_avatar_gv_content = 2131427365;
    public static final int mine_live_info = 2131427366;
    public static final int live_record_icon = 2131427367;
    public static final int live_count = 2131427368;
    public static final int live_total_time = 2131427369;
    public static final int followed_count = 2131427370;
    public static final int list_container = 2131427371;
    public static final int records_list = 2131427372;
    public static final int tips_layout = 2131427373;
    public static final int mine_list_tips_icon = 2131427374;
    /**
     * Names such as live_conectting, mine_menu_centent, main_massage_more and custome_view are
     * used exactly as spelled. Any layout or code that refers to one of these ids by its current
     * spelling stops matching if the field alone is renamed.
     */
    public static final int live_conectting = 2131427376;
    public static final int title_bar_bg = 2131427378;
    public static final int mine = 2131427379;
    public static final int new_symbol = 2131427380;
    public static final int tips_btn = 2131427381;
    public static final int main_mask_0 = 2131427382;
    public static final int main_mask_1 = 2131427383;
    public static final int live_cover_preview_layout = 2131427384;
    public static final int live_cover_preview = 2131427385;
    public static final int take_picture = 2131427386;
    /**
     * Entry 0x3B (2131427387), between take_picture and main_mask_2, belongs to camera_switch,
     * which is listed far above. Gaps in a run like this are filled by fields declared elsewhere
     * in the class.
     */
    public static final int main_mask_2 = 2131427388;
    public static final int live_ation_layout = 2131427389;
    public static final int edit_icon = 2131427390;
    public static final int room_name = 2131427391;
    public static final int live_ready_start = 2131427392;
    public static final int live_ready_start_background = 2131427393;
    public static final int live_ready_start_loading = 2131427394;
    public static final int live_ready_start_text = 2131427395;
    public static final int main_share_layout = 2131427396;
    public static final int main_share_weibo = 2131427397;
    public static final int main_share_wechat_message = 2131427398;
    public static final int main_share_wechat = 2131427399;
    public static final int main_live_logo = 2131427400;
    public static final int main_mask_3 = 2131427401;
    public static final int main_guide_view = 2131427402;
    public static final int subject = 2131427403;
    public static final int mine_menu_layout = 2131427405;
    public static final int exit_btn = 2131427406;
    public static final int mine_menu_centent = 2131427407;
    public static final int mine_live_record = 2131427408;
    public static final int mine_certification = 2131427409;
    public static final int mine_messages = 2131427410;
    public static final int mine_help = 2131427411;
    public static final int mine_about = 2131427412;
    /**
     * In this pair and the ones that follow, the edit field holds the lower value:
     * mine_edit_avatar is entry 0x56 and mine_avatar is 0x57. Listing order therefore does not
     * follow value order.
     */
    public static final int mine_avatar = 2131427415;
    public static final int mine_edit_avatar = 2131427414;
    public static final int mine_nick = 2131427417;
    public static final int mine_edit_nick = 2131427416;
    public static final int mine_edit_intro = 2131427418;
    public static final int mine_intro = 2131427419;
    public static final int mine_rb_man = 2131427420;
    public static final int mine_rb_woman = 2131427421;
    public static final int mine_edit_birth = 2131427422;
    public static final int mine_birth = 2131427423;
    public static final int mine_edit_location = 2131427424;
    public static final int mine_location = 2131427425;
    public static final int mine_wv_year = 2131427426;
    public static final int mine_wv_month = 2131427427;
    public static final int mine_wv_day = 2131427428;
    public static final int mine_et_edit_intro = 2131427429;
    public static final int mine_edit_intro_hint = 2131427430;
    public static final int mine_wv_province = 2131427431;
    public static final int mine_wv_city = 2131427432;
    public static final int mine_wv_area = 2131427433;
    public static final int live_edit_name_layout = 2131427434;
    public static final int live_edit_name_et = 2131427435;
    public static final int live_edit_name_tip = 2131427436;
    public static final int mine_edit_text = 2131427437;
    public static final int message_list = 2131427438;
    public static final int register = 2131427439;
    public static final int progress_bar = 2131427440;
    public static final int code = 2131427441;
    public static final int code_tips = 2131427442;
    public static final int ok = 2131427443;
    public static final int register_anchor_success = 2131427444;
    public static final int help = 2131427445;
    public static final int mine_about_contact = 2131427447;
    public static final int web_view = 2131427448;
    public static final int splash_image = 2131427449;
    public static final int tv = 2131427452;
    public static final int dialog_main_layout = 2131427455;
    public static final int dialog_sec_layout = 2131427456;
    public static final int content_layout = 2131427457;
    public static final int warning_title = 2131427459;
    public static final int content_text_layout = 2131427460;
    public static final int tips_icon = 2131427461;
    public static final int right_line = 2131427462;
    public static final int dialog_content_layout = 2131427463;
    public static final int dialog_content = 2131427471;
    public static final int content_text = 2131427472;
    public static final int positiveButton = 2131427473;
    public static final int title_text = 2131427474;
    public static final int negativeButton = 2131427475;
    public static final int custom_dialog_title_ll = 2131427476;
    public static final int icon = 2131427477;
    public static final int title = 2131427478;
    public static final int update_skip_cb = 2131427480;
    public static final int custome_view = 2131427481;
    public static final int update_number_cdv = 2131427482;
    public static final int update_content_tv = 2131427483;
    public static final int update_content_lv = 2131427484;
    public static final int male_button = 2131427489;
    public static final int female_button = 2131427490;
    public static final int next = 2131427496;
    public static final int wangyibao_input_content = 2131427497;
    public static final int wangyibao_account = 2131427498;
    public static final int go_register = 2131427499;
    public static final int wangyibao_confirm_content = 2131427500;
    public static final int wangyibao_account_title = 2131427501;
    public static final int wangyibao_account_text = 2131427502;
    public static final int edit_wangyibao = 2131427503;
    public static final int wangyibao_account_name_text = 2131427504;
    public static final int previous = 2131427505;
    public static final int fragment_certification_submitted = 2131427506;
    public static final int live_exit_downcount_iv = 2131427521;
    public static final int live_exit_downcount_tv = 2131427522;
    public static final int live_exit_pause = 2131427523;
    public static final int live_back = 2131427524;
    public static final int live_exit_yes = 2131427525;
    public static final int live_exit_loading_animation = 2131427526;
    public static final int live_in_layout = 2131427527;
    public static final int live_in_live_special_message_layout = 2131427528;
    public static final int live_in_live_special_message_viewgroup = 2131427529;
    public static final int live_in_welcome_flower_viewgroup = 2131427530;
    public static final int live_special_viewgroup = 2131427531;
    public static final int live_in_live_all_message_viewgroup = 2131427532;
    public static final int live_in_live_all_message_layout = 2131427533;
    public static final int live_in_live_all_message_null = 2131427534;
    public static final int live_in_live_all_message_more = 2131427535;
    public static final int live_in_live_message_switch_view = 2131427536;
    public static final int live_setting_layout = 2131427537;
    public static final int live_switch_image = 2131427538;
    public static final int live_close_image = 2131427539;
    public static final int live_tool_layout = 2131427540;
    public static final int live_filter_layout = 2131427541;
    public static final int live_filter_image = 2131427542;
    public static final int live_filter_not_tip = 2131427543;
    public static final int live_share_layout = 2131427544;
    public static final int live_share_image = 2131427545;
    public static final int live_weixinquan_image = 2131427546;
    public static final int live_weixin_image = 2131427547;
    public static final int live_weibo_image = 2131427548;
    public static final int live_in_info_layout = 2131427549;
    public static final int live_in_time_length_layout = 2131427550;
    public static final int live_in_time_length_icon = 2131427551;
    public static final int live_in_time_length = 2131427552;
    public static final int live_anchor_love_layout = 2131427553;
    public static final int live_roomId_text = 2131427554;
    public static final int divider1 = 2131427555;
    public static final int live_audience_text = 2131427556;
    public static final int live_in_net_state_layout = 2131427557;
    public static final int live_net_level_icon = 2131427558;
    public static final int live_net_level_view = 2131427559;
    public static final int live_electricity_level_view = 2131427560;
    public static final int live_in_net_total_traffic = 2131427561;
    public static final int live_in_net_total_traffic_title = 2131427562;
    public static final int live_in_net_total_traffic_content = 2131427563;
    public static final int live_in_interactive_guide = 2131427564;
    public static final int live_in_interactive_guide_icon = 2131427565;
    public static final int live_in_interactive_guide_nick = 2131427566;
    public static final int live_in_interactive_guide_content = 2131427567;
    public static final int live_audience_icon_layout = 2131427568;
    public static final int live_audience_guard = 2131427569;
    public static final int live_audience_gagged = 2131427570;
    public static final int live_audience_manager = 2131427571;
    public static final int live_contribute_rank_content = 2131427572;
    public static final int live_audience_nick = 2131427573;
    public static final int live_audience_item_divider = 2131427574;
    public static final int live_chat_layout = 2131427575;
    public static final int live_chat_tips_image = 2131427576;
    public static final int live_chat_message_text = 2131427577;
    /**
     * This group is listed out of value order. The content layout is 2131427578, the radio group
     * 2131427579, the audience button 2131427580, the knight button 2131427581 and the current
     * button 2131427582.
     */
    public static final int live_contribute_radio_group = 2131427579;
    public static final int live_contribute_content_layout = 2131427578;
    public static final int live_knight_btn = 2131427581;
    public static final int live_contribute_current_btn = 2131427582;
    public static final int live_audience_btn = 2131427580;
    public static final int live_in_new_symbol_layout = 2131427583;
    public static final int live_in_new_symbol = 2131427584;
    public static final int live_contribute_pager = 2131427585;
    public static final int live_contribute_close = 2131427586;
    public static final int live_follow_text = 2131427587;
    public static final int divider2 = 2131427588;
    public static final int live_flower_text = 2131427589;
    public static final int live_contribute_rank_num = 2131427590;
    public static final int live_contribute_rank_wealth = 2131427591;
    public static final int live_contribute_rank_score = 2131427592;
    public static final int live_contribute_rank_nick = 2131427593;
    public static final int live_contribute_rank_item_divider = 2131427594;
    public static final int mine_popup_tv_album_name = 2131427595;
    public static final int mine_popup_tv_album_num = 2131427596;
    public static final int mine_album_lv = 2131427597;
    public static final int image = 2131427598;
    public static final int live_in_all_message_tag_view = 2131427599;
    public static final int live_in_all_message_content_view = 2131427600;
    public static final int live_in_all_message_time_view = 2131427601;
    public static final int live_title = 2131427602;
    public static final int live_hint_text1 = 2131427603;
    public static final int live_nick_text1 = 2131427604;
    public static final int live_content_text1 = 2131427605;
    public static final int live_in_welcome_flower_static_layout = 2131427606;
    public static final int live_in_welcome_flower_static = 2131427607;
    public static final int live_in_welcome_flower_icon = 2131427608;
    public static final int live_in_welcome_flower_count = 2131427609;
    public static final int live_in_welcome_flower_content = 2131427610;
    public static final int live_in_welcome_flower_nick = 2131427611;
    public static final int live_in_welcome_flower_end = 2131427612;
    public static final int live_audience_level = 2131427613;
    public static final int divider = 2131427614;
    public static final int live_info_layout = 2131427615;
    public static final int live_record_start_time_date = 2131427616;
    public static final int live_record_duration = 2131427617;
    public static final int viewers_count_layout = 2131427618;
    public static final int live_sensor_warning_txt_layout = 2131427619;
    public static final int live_sensor_warning_txt = 2131427620;
    public static final int live_sensor_warning_img = 2131427621;
    public static final int main_login_all_bg = 2131427622;
    public static final int login_icon = 2131427623;
    public static final int login_layout = 2131427624;
    public static final int user_name = 2131427625;
    public static final int password = 2131427626;
    public static final int login_btn = 2131427627;
    public static final int register_btn = 2131427628;
    public static final int forget_pwd_btn = 2131427629;
    public static final int qq_login_btn = 2131427630;
    public static final int weibo_login_btn = 2131427631;
    public static final int main_guide_view_tips_1 = 2131427632;
    public static final int main_guide_view_tips_2 = 2131427633;
    public static final int divider_first = 2131427634;
    public static final int main_message_content_layout = 2131427635;
    public static final int main_message_title = 2131427636;
    public static final int main_message_date = 2131427637;
    public static final int main_message_read_state_text = 2131427638;
    public static final int main_massage_more = 2131427639;
    public static final int more = 2131427640;
    public static final int fl_inner = 2131427641;
    public static final int pull_to_refresh_image = 2131427642;
    public static final int pull_to_refresh_progress = 2131427643;
    public static final int pull_to_refresh_text = 2131427644;
    public static final int pull_to_refresh_sub_text = 2131427645;
    /**
     * This id (2131427646 = 0x7F0B013E) shares its name with R$layout.toast (2130903111 =
     * 0x7F030047). Because the type bytes differ, the two values are distinct and cannot be passed
     * in place of each other. fragment_certification_submitted and user_info_layout also exist in
     * both classes under different values.
     */
    public static final int toast = 2131427646;
    public static final int user_info_layout = 2131427647;
    public static final int main_user_bg = 2131427648;
    public static final int user_avatar = 2131427650;
    public static final int user_symbol = 2131427651;
    public static final int mine_start_live = 2131427652;
    /**
     * These constants fill the low entry slots between center and activity_back. Although they are
     * declared near the end of the class, their values are among the smallest: disabled =
     * 2131427333 is entry 5, and flip = 2131427341 is entry 13.
     */
    public static final int disabled = 2131427333;
    public static final int flip = 2131427341;
    public static final int gridview = 2131427342;
    public static final int left = 2131427329;
    public static final int manualOnly = 2131427337;
    public static final int off = 2131427332;
    public static final int on = 2131427330;
    public static final int onTouch = 2131427331;
    public static final int pullDownFromTop = 2131427338;
    public static final int pullFromEnd = 2131427335;
    public static final int pullFromStart = 2131427334;
    public static final int pullUpFromBottom = 2131427339;
    public static final int rotate = 2131427340;
    public static final int scrollview = 2131427343;
    public static final int webview = 2131427344;
    public static final int mine_about_privacy = 2131427346;
    public static final int version_name = 2131427347;
    /**
     * title_bar = 2131427348 is entry 0x14. Although it is the last field declared, it is not the
     * largest value. The values in this class run from entry 0x0000 up to 0x0144, held by
     * mine_start_live = 2131427652.
     */
    public static final int title_bar = 2131427348;
}
