/*
 * Shows a flower message from another user in LiveInFragment's chat. Messages from the current
 * user are skipped. The sender's unescaped nick is colored with live_chat_color2, and a sentence
 * is built from three string resources around the count. Both parts then go to showWelcomeFlower
 * with type 5.
 */
package com.netease.live.android.fragment;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.netease.live.android.R;
import com.netease.live.android.json.AbstractJsonDispatcher;
import com.netease.live.android.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Shows the flowers sent by other users in the room. */
class RoomMessageHandler extends AbstractJsonDispatcher {

	final LiveInFragment liveFragment;

	RoomMessageHandler(LiveInFragment liveFragment) {
		super();
		this.liveFragment = liveFragment;
	}

	@Override
	public void handle(JSONObject root, int code, JSONObject respBody)
			throws JSONException {
		final String currentUserId = liveFragment.roomActivity.getCurrentUser()
				.getUserId();
		final JSONObject fromUserObj = respBody.getJSONObject("fromUser");
		final String fromUserId = fromUserObj.getString("userId");
		if (!currentUserId.equals(fromUserId)) {
			int flowerCount = respBody.getInt("num");
			// root is changed in place to carry respBody.
			root.put("respBody", respBody);

			String user = StringUtils.unescapeHtml(fromUserObj
					.getString("nick"));

			SpannableString welcomeUser = new SpannableString(user);
			// SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either
			// end of the nick.
			welcomeUser.setSpan(
					new ForegroundColorSpan(liveFragment.roomActivity
							.getResources().getColor(R.color.live_chat_color2)), 0,
					welcomeUser.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// For a count of 3, the text is free_gift_sent, a space, 3, a space, then
			// free_gift_flowers and free_gift_to_anchor joined with no separator.
			StringBuilder sb = new StringBuilder();
			sb.append(liveFragment.roomActivity.getResources()
					.getString(R.string.free_gift_sent))
				.append(" ").append(flowerCount).append(" ")
				.append(liveFragment.roomActivity.getResources().getString(R.string.free_gift_flowers))
				.append(liveFragment.roomActivity.getResources().getString(R.string.free_gift_to_anchor));
			String flower = sb.toString();

			SpannableString welcomeFlower = new SpannableString(flower);
			liveFragment.showWelcomeFlower(5, welcomeUser, welcomeFlower);
		}
	}

	@Override
	public boolean accepts(String type, int modCode) {
		return modCode == 200;
	}

}
