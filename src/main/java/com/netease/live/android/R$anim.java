package com.netease.live.android;

/**
 * Ten ids run without gaps from 0x7f040000 to 0x7f040009, in the same order as their names.
 */
public final class R$anim {
    public static final int fade_in = 0x7f040000;
    public static final int fade_out = 0x7f040001;
    public static final int slide_in_from_bottom = 0x7f040002;
    public static final int slide_in_from_top = 0x7f040003;
    public static final int slide_in_left = 0x7f040004;
    public static final int slide_in_right = 0x7f040005;
    public static final int slide_out_left = 0x7f040006;
    public static final int slide_out_right = 0x7f040007;
    public static final int slide_out_to_bottom = 0x7f040008;
    public static final int slide_out_to_top = 0x7f040009;
}
