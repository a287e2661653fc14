package com.netease.live.android;

/**
 * Layout resource ids, using type byte 0x03 in package 0x7F. The entries run contiguously and in
 * alphabetical order of name, from activity_about = 2130903040 = 0x7F030000 to user_info_layout =
 * 2130903112 = 0x7F030048, which is 73 layouts. Like the view ids, these values are copied into
 * every reading class at build time, so a changed number only takes effect once those classes are
 * rebuilt. Inserting a layout name alphabetically shifts every later entry by one.
 */
public final class R$layout {
    public static final int activity_about = 2130903040;
    public static final int activity_certification = 2130903041;
    public static final int activity_certification_info = 2130903042;
    public static final int activity_live = 2130903043;
    public static final int activity_live_cover_crop = 2130903044;
    public static final int activity_live_edit_cover = 2130903045;
    public static final int activity_live_record = 2130903046;
    public static final int activity_main = 2130903047;
    public static final int activity_message_showing = 2130903048;
    public static final int activity_mine = 2130903049;
    public static final int activity_mine_edit = 2130903050;
    public static final int activity_mine_edit_birth = 2130903051;
    public static final int activity_mine_edit_intro = 2130903052;
    public static final int activity_mine_edit_location = 2130903053;
    public static final int activity_mine_edit_name = 2130903054;
    public static final int activity_mine_help = 2130903055;
    public static final int activity_mine_message_list = 2130903056;
    public static final int activity_register = 2130903057;
    public static final int activity_register_anchor = 2130903058;
    public static final int activity_settings = 2130903059;
    public static final int activity_special = 2130903060;
    public static final int activity_splash = 2130903061;
    public static final int activity_title_bar = 2130903062;
    public static final int auto_item = 2130903063;
    public static final int certification_spinner_simple_item = 2130903064;
    public static final int crop_image_view = 2130903065;
    public static final int dialog_anchor_enter_expert_layout = 2130903066;
    public static final int dialog_anchor_enter_layout = 2130903067;
    public static final int dialog_anchor_enter_newer_layout = 2130903068;
    public static final int dialog_anchor_enter_vip_layout = 2130903069;
    public static final int dialog_live_audience_layout = 2130903070;
    public static final int dialog_live_edit_cover_upload = 2130903071;
    public static final int dialog_simple_text_layout = 2130903072;
    public static final int dialog_single_button_layout = 2130903073;
    public static final int dialog_single_button_layout_white = 2130903074;
    public static final int dialog_title_warning_text_layout = 2130903075;
    public static final int dialog_two_buttons_layout = 2130903076;
    public static final int dialog_update = 2130903077;
    public static final int dialog_update_content_item = 2130903078;
    public static final int dialog_update_content_layout = 2130903079;
    public static final int fragment_certification_first = 2130903080;
    public static final int fragment_certification_second = 2130903081;
    public static final int fragment_certification_submitted = 2130903082;
    public static final int fragment_certification_third = 2130903083;
    public static final int fragment_live_countdown = 2130903084;
    public static final int fragment_live_exit = 2130903085;
    public static final int fragment_live_in = 2130903086;
    public static final int live_audience_item = 2130903087;
    public static final int live_chat_broadcast_item = 2130903088;
    public static final int live_chat_message_item = 2130903089;
    public static final int live_contribute_fragment = 2130903090;
    public static final int live_contribute_rank_item = 2130903091;
    public static final int live_cover_album_popup_item = 2130903092;
    public static final int live_cover_popup_layout = 2130903093;
    public static final int live_edit_cover_image_item = 2130903094;
    public static final int live_in_all_message_item = 2130903095;
    public static final int live_in_all_message_time_item = 2130903096;
    public static final int live_in_chat_special_view = 2130903097;
    public static final int live_in_live_knight_null_view = 2130903098;
    public static final int live_in_welcome_flower_view = 2130903099;
    public static final int live_knight_item = 2130903100;
    public static final int live_record_item = 2130903101;
    public static final int live_record_no_more_item = 2130903102;
    public static final int live_sensor_warning_dialog = 2130903103;
    public static final int login = 2130903104;
    public static final int main_guide_view_layout = 2130903105;
    public static final int main_user_message_item = 2130903106;
    public static final int mine_list_margin_top_item = 2130903107;
    public static final int mine_menu_item = 2130903108;
    public static final int pull_to_refresh_header_horizontal = 2130903109;
    public static final int pull_to_refresh_header_vertical = 2130903110;
    /**
     * toast is entry 0x47 (2130903111). R$id.toast has a different value, so only this constant
     * identifies the layout.
     */
    public static final int toast = 2130903111;
    public static final int user_info_layout = 2130903112;
}
