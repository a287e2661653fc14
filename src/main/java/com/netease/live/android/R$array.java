package com.netease.live.android;

/**
 * Both ids share the 0x7f09 prefix and differ only in their low 16 bits.
 */
public final class R$array {
    public static final int anchor_level_names = 0x7f090000;
    public static final int day_of_week = 0x7f090001;
}
