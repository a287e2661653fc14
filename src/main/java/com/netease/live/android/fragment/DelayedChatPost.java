/*
 * Runnable that shows a chat line by calling showChatSpecial with type 0 on the owning handler's
 * fragment; GroupChatHandler posts it with a per-message delay.
 */
package com.netease.live.android.fragment;

import android.text.SpannableString;

class DelayedChatPost implements Runnable {
    final GroupChatHandler owner;
    final SpannableString nickText;
    final SpannableString messageText;
    
    DelayedChatPost(GroupChatHandler owner, SpannableString nickText, SpannableString messageText) {
        this.owner = owner;
        this.nickText = nickText;
        this.messageText = messageText;
    }

    @Override
    public void run() {
        owner.fragment.showChatSpecial(0, nickText, messageText);
    }
}
