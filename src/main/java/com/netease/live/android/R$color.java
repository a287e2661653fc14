package com.netease.live.android;

/**
 * 54 ids fill 0x7f0a0000 to 0x7f0a0035 with no gap, and each value is unique in this class. The
 * third byte is different in every class shown (0x04, 0x09, 0x01, 0x0a, 0x07), so an id from one
 * class never equals an id from another.
 */
public final class R$color {
        public static final int activity_title_bar_bg = 0x7f0a0000;
        public static final int background_gray = 0x7f0a0001;
        public static final int black_translucent = 0x7f0a0002;
        public static final int certification_main_text_color = 0x7f0a0003;
        /**
         * This name and five others (dialog_button_text_color, dialog_button_text_color_light,
         * live_audience_item_text_color, live_switch_nav_text_color and main_share_message_text)
         * hold the top values 0x7f0a0030 to 0x7f0a0035. As a result, the list sorted by name is
         * not sorted by value.
         */
        public static final int certification_reservation_text_color = 0x7f0a0030;
        public static final int certification_spinner_item_bg_p = 0x7f0a0004;
        public static final int dialog_background = 0x7f0a0005;
        public static final int dialog_background_light = 0x7f0a0006;
        public static final int dialog_button_text_color = 0x7f0a0031;
        public static final int dialog_button_text_color_light = 0x7f0a0032;
        public static final int dialog_button_text_color_light_n = 0x7f0a0007;
        public static final int dialog_button_text_color_light_p = 0x7f0a0008;
        public static final int dialog_button_text_color_n = 0x7f0a0009;
        public static final int dialog_button_text_color_p = 0x7f0a000a;
        public static final int dialog_content_text_color = 0x7f0a000b;
        public static final int dialog_content_text_color_light = 0x7f0a000c;
        public static final int dialog_divider = 0x7f0a000d;
        public static final int dialog_divider_light = 0x7f0a000e;
        public static final int dialog_outside_background = 0x7f0a000f;
        public static final int dialog_outside_background_light = 0x7f0a0010;
        public static final int dialog_selector_color_light_n = 0x7f0a0011;
        public static final int dialog_selector_color_light_p = 0x7f0a0012;
        public static final int dialog_selector_color_n = 0x7f0a0013;
        public static final int dialog_selector_color_p = 0x7f0a0014;
        public static final int hint = 0x7f0a0015;
        public static final int live_alpha_100percent_333333 = 0x7f0a0016;
        public static final int live_alpha_10percent_white = 0x7f0a0017;
        public static final int live_alpha_20percent_black = 0x7f0a0018;
        public static final int live_alpha_30percent_333333 = 0x7f0a0019;
        public static final int live_alpha_30percent_black = 0x7f0a001a;
        public static final int live_alpha_30percent_white = 0x7f0a001b;
        public static final int live_alpha_35percent_black = 0x7f0a001c;
        public static final int live_alpha_50percent_333333 = 0x7f0a001d;
        public static final int live_alpha_50percent_black = 0x7f0a001e;
        public static final int live_alpha_50percent_white = 0x7f0a001f;
        public static final int live_alpha_70percent_black = 0x7f0a0020;
        public static final int live_alpha_80percent_333333 = 0x7f0a0021;
        public static final int live_alpha_80percent_black = 0x7f0a0022;
        public static final int live_audience_item_text_color = 0x7f0a0033;
        public static final int live_blue = 0x7f0a0023;
        public static final int live_chat_color = 0x7f0a0024;
        public static final int live_chat_color2 = 0x7f0a0025;
        public static final int live_switch_nav_text_color = 0x7f0a0034;
        public static final int live_text_white = 0x7f0a0026;
        public static final int live_yellow = 0x7f0a0027;
        public static final int main_action_mask_color = 0x7f0a0028;
        public static final int main_camera_mask_color = 0x7f0a0029;
        public static final int main_share_message_text = 0x7f0a0035;
        public static final int mine_button_selected = 0x7f0a002a;
        public static final int mine_item_bg_n = 0x7f0a002b;
        public static final int mine_item_bg_p = 0x7f0a002c;
        public static final int mine_list_bg = 0x7f0a002d;
        public static final int update_digit_circle_color = 0x7f0a002e;
        public static final int white = 0x7f0a002f;
    }
