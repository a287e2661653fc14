/*
 * Builds the audience fragment's manager list from a 200 reply and prepares each entry for
 * display. A parsed manager gets the anchor's level if it is the anchor. Each one is marked gagged
 * if it is already in the blocked set, and is added to the seen set, which the audience list uses
 * to skip it. Finally the logged-in user, if present, moves to the front with show type 2.
 */
package com.netease.live.android.fragment;

import com.netease.live.android.entity.Audience;
import com.netease.live.android.entity.LoginInfo;
import com.netease.live.android.json.AbstractJsonDispatcher;
import com.netease.live.android.utils.LiveJsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ManagerListResponse extends AbstractJsonDispatcher {

	final AudienceFragment fragment;
	
	ManagerListResponse(AudienceFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean accepts(String cmd, int code) {
		return code == 200;
	}

	@Override
	public void handle(JSONObject response, int code, JSONObject body) throws JSONException {
		fragment.managerTotal = body.getInt("total");
		JSONArray userList = body.getJSONArray("managerList");
		fragment.managers = LiveJsonParser.parseAudienceList(userList, fragment.roomActivity.getRoomId(), 1);
		// Only the first manager whose id matches the anchor is updated, and a match needs both
		// the anchor and its id to be non-null.
		for (Audience audience : fragment.managers){
			if (fragment.roomActivity.getAnchor() != null && fragment.roomActivity.getAnchor().getUserId() != null 
					&& fragment.roomActivity.getAnchor().getUserId().equals(audience.getUserId())) {
				audience.setAnchorLevel(fragment.roomActivity.getAnchor().getAnchorLevel());
				break;
			}
		}
		for (Audience each : fragment.managers) {
			if (fragment.blockedUserIds.contains(each.getUserId())) {
				each.setGagged(true);
			}
			fragment.seenUserIds.add(each.getUserId());
		}
		// the logged-in user is moved to the top of the manager list
		if (!fragment.managers.isEmpty()) {
			String userId = LoginInfo.getUserId();
			// Example: managers [A, Me, B] become [Me, A, B], because Me is removed at index 1 and
			// reinserted at 0. If Me is already first, it only gets show type 2.
			if (!userId.equals(fragment.managers.get(0).getUserId())) {
				Audience owner = null;
				for (int i = 0; i < fragment.managers.size(); i++) {
					Audience each = fragment.managers.get(i);
					if (userId.equals(each.getUserId())) {
						owner = each;
						fragment.managers.remove(i);
						break;
					}
				}
				if (owner != null) {
					owner.setShowType(2);
					fragment.managers.add(0, owner);
				}
			} else {
				fragment.managers.get(0).setShowType(2);
			}
		}
	}

}
