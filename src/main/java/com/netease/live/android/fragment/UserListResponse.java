/*
 * Merges one page of the audience list into the audience fragment. It stores both totals, parses
 * the page and adjusts the pull-to-refresh mode. It then adds each user that is not already
 * listed, not in the seen set and not the logged-in user. Finally it advances the page counter and
 * hands both lists to the adapter.
 */
package com.netease.live.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.netease.live.android.entity.Audience;
import com.netease.live.android.entity.LoginInfo;
import com.netease.live.android.json.AbstractJsonDispatcher;
import com.netease.live.android.utils.LiveJsonParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserListResponse extends AbstractJsonDispatcher {

	final AudienceFragment fragment;
	
	UserListResponse(AudienceFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean accepts(String cmd, int code) {
		return code == 200;
	}

	@Override
	public void handle(JSONObject response, int code, JSONObject body) throws JSONException {
		fragment.totalCount = body.getInt("total");
		fragment.tempTotalCount = body.getInt("tempTotal");
		
		JSONArray userList = body.getJSONArray("userList");
		List<Audience> temp = LiveJsonParser.parseAudienceList(userList, fragment.roomActivity.getRoomId(), 0);
		// A non-null list means this is a follow-up page, so the pending refresh is completed;
		// otherwise pulling from the end is turned on for later pages.
		if (fragment.audiences != null) {
			fragment.audienceGrid.onRefreshComplete();
		} else {
			fragment.audienceGrid.setMode(Mode.PULL_FROM_END);
		}
		
		// a short page means there is nothing more to load
		if (temp.size() < 30) {
			fragment.audienceGrid.setMode(Mode.DISABLED);
		}
		
		// managers and the logged-in user are not listed among the audiences
		String selfUserId = LoginInfo.getUserId();
		// Walking backwards appends the page in reverse order, and contains relies on Audience
		// equality to drop repeats.
		for (int i = temp.size() - 1; i >= 0; i--) {
			Audience each = temp.get(i);
			
			if (!fragment.audiences.contains(each)) {
				String id = each.getUserId();
				if (!fragment.seenUserIds.contains(id) && !selfUserId.equals(id)) {
					if (fragment.blockedUserIds.contains(id)) {
						each.setGagged(true);
					}
					fragment.audiences.add(each);
				}
			}
		}

		fragment.page++;
		fragment.audienceAdapter.setAudienceLists(fragment.audiences, fragment.managers);
	}

}
