/*
 * Handles the prompt's confirm click. It always dismisses the dialog first, then opens
 * SpecialActivity with the session's link under "url" and the "more" text under "title". A null or
 * empty link only dismisses the dialog.
 */
package com.netease.live.android.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.netease.live.android.R;
import com.netease.live.android.activity.SpecialActivity;
import com.netease.live.android.settings.AnchorSession;

final class OpenSpecialListener implements View.OnClickListener {

    final PromptDialog dialog;
    final Context context;

    OpenSpecialListener(PromptDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        final String linkUrl = AnchorSession.getInstance().getLinkUrl();
        // TextUtils.isEmpty covers both null and empty links.
        if (!TextUtils.isEmpty(linkUrl)) {
            final Intent intent = new Intent(context, SpecialActivity.class);
            intent.putExtra("url", linkUrl);
            intent.putExtra("title", context.getText(R.string.more));
            context.startActivity(intent);
        }
    }

}
