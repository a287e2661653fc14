/*
 * Turns a gift message from the live room into chat and guide entries on LiveInFragment. Messages
 * sent by the current user are skipped. Others are matched to a Gift by id, and unknown ids are
 * dropped. Every known gift adds a chat line, and gifts in the advanced group also add a guide
 * entry. The first such gift, as recorded by a stored preference flag, adds two more guide
 * entries.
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

class GiftMessageHandler extends AbstractJsonDispatcher {

	final LiveInFragment liveFragment;

	GiftMessageHandler(LiveInFragment liveFragment) {
		super();
		this.liveFragment = liveFragment;
	}

	@Override
	public void handle(JSONObject root, int code, JSONObject respBody)
			throws JSONException {
		// fromUser and its userId must be present, or getJSONObject and getString throw
		// JSONException to the caller.
		final String currentUserId = liveFragment.roomActivity.getCurrentUser()
				.getUserId();
		final JSONObject fromUserObj = respBody.getJSONObject("fromUser");
		final String fromUserId = fromUserObj.getString("userId");
		if (!currentUserId.equals(fromUserId)) {
			long giftId = respBody.getLong("giftId");
			int num = respBody.getInt("num");
			Gift gift = liveFragment.getGiftById(giftId);
			if (gift != null) {
				// root is changed in place to carry gift_name and the respBody object.
				root.put("gift_name", gift.getName());
				root.put("respBody", respBody);
				gift.getPrice();

				// The second part joins the sent_gift text, the gift name, "x" and the count with
				// no spaces; for example, 3 of a gift named Rose ends in Rosex3.
				liveFragment.showChatSpecial(4,
						new SpannableString(StringUtils
								.unescapeHtml(fromUserObj.getString("nick"))),
						new SpannableString(liveFragment.roomActivity
								.getResources()
								.getString(R.string.sent_gift)
								+ gift.getName() + "x" + num));

				// getGiftGroup is called with equals on it, so it must not be null for a known
				// gift.
				if (gift.getGiftGroup().equals("advanced")) {
					liveFragment.statusHelper
							.addGuide(
									3,
									new SpannableString(
											StringUtils.unescapeHtml(fromUserObj
													.getString("nick"))),
									new SpannableString(
											liveFragment.roomActivity
													.getResources()
													.getString(R.string.sent_gift)
													+ gift.getName()
													+ "x"
													+ num));

					// The gift guide is shown only the first time an advanced gift arrives.
					if (!PreferenceStore
							.getInstance()
							.getBoolean(
									"key_guide_type_recieve_gift",
									false)) {

						PreferenceStore
								.getInstance()
								.putBoolean(
										"key_guide_type_recieve_gift",
										true);
						liveFragment.statusHelper
								.addGuide(
										5,
										new SpannableString(
												StringUtils.unescapeHtml(fromUserObj
														.getString("nick"))),
										new SpannableString(
												liveFragment.roomActivity
														.getResources()
														.getString(R.string.click_give_you_gift)));
						liveFragment.statusHelper
								.addGuide(
										6,
										new SpannableString(
												liveFragment.roomActivity
														.getResources()
														.getString(R.string.pending_message)),
										new SpannableString(
												liveFragment.roomActivity
														.getResources()
														.getString(R.string.can_push_msg_deerect_profile)));
					}

				}
			}

		}
	}

	/**
	 * Ignores type and accepts any message whose modCode is 200.
	 */
	@Override
	public boolean accepts(String type, int modCode) {
		return modCode == 200;
	}

}
