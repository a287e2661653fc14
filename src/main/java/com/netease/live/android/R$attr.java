package com.netease.live.android;

/**
 * These are compile-time constants, so javac copies each value into every class that reads it. If
 * a value changes here, classes that are not rebuilt keep the old number.
 */
public final class R$attr {
        public static final int abstractWheelViewStyle = 0x7f010000;
        public static final int activity_back = 0x7f01000c;
        public static final int activity_logo = 0x7f01000a;
        public static final int activity_title = 0x7f01000b;
        public static final int activity_title_gravity = 0x7f01000d;
        public static final int aspectRatioX = 0x7f010012;
        public static final int aspectRatioY = 0x7f010013;
        public static final int border_color = 0x7f01000f;
        public static final int border_width = 0x7f01000e;
        public static final int fixAspectRatio = 0x7f010011;
        public static final int guidelines = 0x7f010010;
        public static final int imageResource = 0x7f010014;
        public static final int isAllVisible = 0x7f010002;
        public static final int isCyclic = 0x7f010009;
        public static final int itemOffsetPercent = 0x7f010003;
        public static final int itemsDimmedAlpha = 0x7f010008;
        public static final int itemsPadding = 0x7f010004;
        public static final int mine_menu_item_divider_visible = 0x7f010018;
        public static final int mine_menu_item_icon = 0x7f010016;
        public static final int mine_menu_item_more_visible = 0x7f010017;
        public static final int mine_menu_item_title = 0x7f010015;
        public static final int ptrAdapterViewBackground = 0x7f010029;
        public static final int ptrAnimationStyle = 0x7f010025;
        public static final int ptrDrawable = 0x7f01001f;
        public static final int ptrDrawableBottom = 0x7f01002b;
        public static final int ptrDrawableEnd = 0x7f010021;
        public static final int ptrDrawableStart = 0x7f010020;
        public static final int ptrDrawableTop = 0x7f01002a;
        public static final int ptrHeaderBackground = 0x7f01001a;
        public static final int ptrHeaderSubTextColor = 0x7f01001c;
        public static final int ptrHeaderTextAppearance = 0x7f010023;
        public static final int ptrHeaderTextColor = 0x7f01001b;
        public static final int ptrListViewExtrasEnabled = 0x7f010027;
        public static final int ptrMode = 0x7f01001d;
        public static final int ptrOverScroll = 0x7f010022;
        public static final int ptrRefreshableViewBackground = 0x7f010019;
        public static final int ptrRotateDrawableWhilePulling = 0x7f010028;
        public static final int ptrScrollingWhileRefreshingEnabled = 0x7f010026;
        public static final int ptrShowIndicator = 0x7f01001e;
        public static final int ptrSubHeaderTextAppearance = 0x7f010024;
        public static final int selectionDivider = 0x7f010007;
        public static final int selectionDividerActiveAlpha = 0x7f010006;
        public static final int selectionDividerDimmedAlpha = 0x7f010005;
        /**
         * The two highest ids, 0x7f01002d and 0x7f01002c, sit near the end of the name order,
         * while visibleItems just below them is 0x7f010001. Value order does not follow name
         * order, yet the 46 ids still fill 0x7f010000 to 0x7f01002d with no gap.
         */
        public static final int selectionDividerHeight = 0x7f01002d;
        public static final int selectionDividerWidth = 0x7f01002c;
        public static final int visibleItems = 0x7f010001;
    }
