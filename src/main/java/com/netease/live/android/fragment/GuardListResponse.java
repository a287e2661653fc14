/*
 * Handles a reply carrying the guard list. On code 200 it stores the parsed list on the audience
 * fragment and shows either the guard grid or its empty view; on any other code it toasts the
 * body's error text.
 */
package com.netease.live.android.fragment;

import android.view.View;
import android.widget.Toast;

import com.netease.live.android.entity.GuardEntity;
import com.netease.live.android.json.AbstractJsonDispatcher;
import com.netease.live.android.utils.LiveJsonParser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class GuardListResponse extends AbstractJsonDispatcher {

	final AudienceFragment fragment;
	
	GuardListResponse(AudienceFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean accepts(String cmd, int code) {
		// Accepts every reply command whatever its code, so failures also reach handle.
		return cmd.equals("reply");
	}

	@Override
	public void handle(JSONObject response, int code, JSONObject body) throws JSONException {
		if (code == 200) {
			List<GuardEntity> guardList = LiveJsonParser.parseGuardList(body);
			// The list is stored before the emptiness check, so a null or empty result also
			// replaces the previous list.
			fragment.guardList = guardList;
			if(guardList != null && guardList.size() > 0){
				fragment.guardAdapter.setGuards(guardList);
				fragment.guardGrid.setVisibility(View.VISIBLE);
				fragment.guardEmptyView.setVisibility(View.INVISIBLE);
			}else{
				// Null and empty lists both fall through to the empty view.
				fragment.guardGrid.setVisibility(View.INVISIBLE);
				fragment.guardEmptyView.setVisibility(View.VISIBLE);
			}
		} else {
			Toast.makeText(fragment.roomActivity, body.getString("error"), Toast.LENGTH_SHORT).show();
		}
	}

}
