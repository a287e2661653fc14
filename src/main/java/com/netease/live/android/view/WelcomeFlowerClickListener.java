/*
 * On click, records a tracking event and dispatches event 4, carrying the group's audience count,
 * to the LiveActivity helper. The group's context must be a LiveActivity for the cast to work. It
 * also clears the guard-purchase notice: if its preference flag is set, the flag is reset to false
 * and the notice is removed from the layout.
 */
package com.netease.live.android.view;

import android.os.Bundle;
import android.view.View;

import com.netease.live.android.R;
import com.netease.live.android.activity.LiveActivity;
import com.netease.live.android.settings.PreferenceStore;
import com.netease.live.android.utils.TrackerEvents;

class WelcomeFlowerClickListener implements View.OnClickListener{
	final LiveInWelcomeFlowerViewGroup group;

	WelcomeFlowerClickListener(LiveInWelcomeFlowerViewGroup group){
		this.group = group;
	}
	
	@Override
	public void onClick(View v) {
		TrackerEvents.trackStatsAfterLive();
		
		Bundle params = new Bundle();
		params.putInt("audienceCount", this.group.count);
		((LiveActivity)group.getContext()).getHelper().dispatchEvent(4, params);
		
		// Resetting the flag first means later clicks skip this block.
		if (PreferenceStore.getInstance().getBoolean("new_guard_buy_msg_sub_message", false)) {
			PreferenceStore.getInstance().putBoolean("new_guard_buy_msg_sub_message", false);
			this.group.findViewById(R.id.in_live_guard_notice).setVisibility(View.GONE);
		}
	}
}
