/*
 * Runnable that shows an at-mention line by calling showChatSpecial with type 1 on the owning
 * handler's fragment; AtChatHandler posts it with a per-message delay.
 */
package com.netease.live.android.fragment;

import android.text.SpannableString;

class DelayedAtChatPost implements Runnable {
    final AtChatHandler owner;
    final SpannableString nickText;
    final SpannableString messageText;
    
    DelayedAtChatPost(AtChatHandler owner, SpannableString nickText, SpannableString messageText) {
        this.owner = owner;
        this.nickText = nickText;
        this.messageText = messageText;
    }

    @Override
    public void run() {
        owner.fragment.showChatSpecial(1, nickText, messageText);
    }
}
