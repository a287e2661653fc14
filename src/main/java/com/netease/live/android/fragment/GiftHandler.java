/*
 * Announces a gift. For a body with a non-null fromUser whose giftId resolves through the
 * fragment's gift lookup, it shows the same "sent gift, x quantity, X combo" text as both a chat
 * line and a guide entry. The first time a gift is shown, as recorded in a stored preference, two
 * extra guide entries follow.
 */
package com.netease.live.android.fragment;

import android.text.SpannableString;

import com.netease.live.android.R;
import com.netease.live.android.entity.Gift;
import com.netease.live.android.json.AbstractJsonDispatcher;
import com.netease.live.android.settings.PreferenceStore;
import com.netease.live.android.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class GiftHandler extends AbstractJsonDispatcher {
    final LiveInFragment fragment;
    
    GiftHandler(LiveInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handle(JSONObject response, int status, JSONObject body) throws JSONException {
        // An absent or JSON-null fromUser ends handling before giftId, quantity or combo are read.
        if (!body.isNull("fromUser")) {
            JSONObject fromUser = body.getJSONObject("fromUser");

            int giftId = body.getInt("giftId");
            int quantity = body.getInt("quantity");
            int combo = body.getInt("combo");
            Gift gift = fragment.getGiftById(giftId);

            // A null nick leaves the name as an empty string rather than failing.
            String nick = "";
            if (!fromUser.isNull("nick")) {
                nick = StringUtils.unescapeHtml(fromUser.getString("nick")).toString();
            }

            // When the gift lookup gives null, nothing is shown and the first-gift guide flag
            // stays unset.
            if (gift != null) {
                // The combo is shown plus one: combo 0 with quantity 3 reads sent_gift, the gift
                // name, "x3 X1", then consecutive_count.
                fragment.showChatSpecial(4, new SpannableString(nick),
                                new SpannableString(fragment.roomActivity.getResources().getString(R.string.sent_gift) + gift.getName() + "x" + quantity + " X" + (combo + 1)
                                                + fragment.roomActivity.getResources().getString(R.string.consecutive_count)));

                fragment.statusHelper.addGuide(4, new SpannableString(nick), new SpannableString(fragment.roomActivity.getResources()
                                .getString(R.string.sent_gift) + gift.getName() + "x" + quantity + " X" + (combo + 1) + fragment.roomActivity.getResources().getString(R.string.consecutive_count)));

                // 引导接收礼物
                if (!PreferenceStore.getInstance().getBoolean("key_guide_type_recieve_gift", false)) {
                    // The flag is written before the two guides are added, so later gifts skip
                    // this block for as long as the stored value lasts.
                    PreferenceStore.getInstance().putBoolean("key_guide_type_recieve_gift", true);
                    fragment.statusHelper.addGuide(5, new SpannableString(nick),
                                    new SpannableString(fragment.roomActivity.getResources().getString(R.string.click_give_you_gift)));
                    fragment.statusHelper
                                    .addGuide(6, new SpannableString(fragment.roomActivity.getResources().getString(R.string.pending_message)),
                                                    new SpannableString(fragment.roomActivity.getResources().getString(R.string.can_push_msg_deerect_profile)));
                }
            }
        }
    }
    
    @Override
    public boolean accepts(String method, int status) {
        return status == 200;
    }
}
