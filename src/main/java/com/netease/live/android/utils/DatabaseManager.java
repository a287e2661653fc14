/*
 * Eager singleton: init does nothing, and buildEmoticonText wraps the text unchanged in a
 * SpannableString, ignoring its context and size arguments.
 */
package com.netease.live.android.utils;

import android.content.Context;
import android.text.SpannableString;

/**
 * Builds the chat texts. The app ships no emoticon images, so a message's text is shown as it was
 * written.
 */
public class DatabaseManager {
    private static final DatabaseManager instance = new DatabaseManager();
    public static DatabaseManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // nothing to open: there is no emoticon table
    }

    public SpannableString buildEmoticonText(Context context, String text, int size) {
        // A null text yields an empty span, never null.
        return new SpannableString(text == null ? "" : text);
    }
}
