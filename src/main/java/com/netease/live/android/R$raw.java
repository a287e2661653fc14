package com.netease.live.android;

/**
 * Raw resource ids, type byte 0x05.
 */
public final class R$raw {
    public static final int location = 2131034112;
    /**
     * Has its own id, so it is a separate resource name.
     */
    public static final int location_zh_hant = 2131034113;
    public static final int svn = 2131034114;
}
