package com.netease.live.android;

/**
 * 51 ids fill 0x7f070000 to 0x7f070032 without a gap. Because each value is inlined where it is
 * used, a changed number only takes effect after the classes that depend on it are recompiled.
 */
public final class R$dimen {
        public static final int activity_back_padding_left = 0x7f07000c;
        public static final int activity_back_padding_right = 0x7f07000d;
        public static final int activity_title_bar_heigh = 0x7f07000e;
        public static final int activity_title_text_size = 0x7f07000f;
        public static final int dialog_anchor_tips_text_size = 0x7f070010;
        public static final int dialog_button_height = 0x7f070011;
        public static final int dialog_button_layout_height = 0x7f070012;
        public static final int dialog_button_text_size = 0x7f070013;
        public static final int dialog_content_height = 0x7f070014;
        public static final int dialog_content_text_size = 0x7f070015;
        /**
         * dialog_content_width holds the lowest value, 0x7f070000, even though it sits mid-list by
         * name. The first twelve values, 0x0000 to 0x000b, go to names scattered through the list,
         * so names that are adjacent need not have adjacent ids.
         */
        public static final int dialog_content_width = 0x7f070000;
        public static final int dialog_radius = 0x7f070016;
        public static final int dialog_title_text_size = 0x7f070017;
        public static final int header_footer_left_padding = 0x7f07002c;
        public static final int header_footer_left_right_padding = 0x7f07002d;
        public static final int header_footer_right_padding = 0x7f07002e;
        public static final int header_footer_top_bottom_padding = 0x7f07002f;
        public static final int indicator_corner_radius = 0x7f070030;
        public static final int indicator_internal_padding = 0x7f070031;
        public static final int indicator_right_padding = 0x7f070032;
        public static final int live_chat_emoji_height = 0x7f070018;
        public static final int live_in_interactive_guide_30s_textsize = 0x7f07000b;
        public static final int live_in_interactive_guide_content_textsize = 0x7f070019;
        public static final int live_in_interactive_guide_nick_textsize = 0x7f07001a;
        public static final int live_in_live_in_live_knight_null_icon_padding = 0x7f07001b;
        public static final int live_in_live_in_live_knight_null_icon_textsize = 0x7f07001c;
        public static final int live_in_special_view_big_height = 0x7f07001d;
        public static final int live_in_special_view_diver = 0x7f07001e;
        public static final int live_in_special_view_small_height = 0x7f07001f;
        public static final int live_ready_start_inner_size = 0x7f070001;
        public static final int live_ready_start_loading = 0x7f070020;
        public static final int live_ready_start_margin_top = 0x7f070002;
        public static final int live_ready_start_size = 0x7f070003;
        public static final int live_ready_start_stroke_width = 0x7f070004;
        public static final int main_action_layout_height = 0x7f070021;
        public static final int main_camera_preview_height = 0x7f070005;
        public static final int main_camera_preview_width = 0x7f070006;
        public static final int main_login_account_logo_drawablePadding = 0x7f070022;
        public static final int main_login_account_logo_paddingLeft = 0x7f070023;
        public static final int main_login_auto_item_paddingLeft = 0x7f070024;
        public static final int main_login_pwd_logo_drawablePadding = 0x7f070025;
        public static final int main_login_pwd_logo_paddingLeft = 0x7f070026;
        public static final int main_share_margin_horizontal = 0x7f070007;
        public static final int main_share_padding_height = 0x7f070027;
        public static final int main_share_padding_width = 0x7f070028;
        /**
         * Code must use this exact spelling, main_tilte_bar_height, and any reference spelled
         * differently will not compile.
         */
        public static final int main_tilte_bar_height = 0x7f070008;
        public static final int main_tilte_bar_margin_horizontal = 0x7f070009;
        public static final int main_tilte_bar_margin_top = 0x7f07000a;
        public static final int mine_button_corner = 0x7f070029;
        public static final int mine_menu_item_height = 0x7f07002a;
        public static final int take_picture_normal = 0x7f07002b;
    }
