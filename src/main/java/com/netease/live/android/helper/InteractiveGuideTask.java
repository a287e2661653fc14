/*
 * Adds the type 1 interactive-introduction guide, but only while a stored boolean preference is
 * still false. The second line of the guide is a hint string with the anchor's first room id
 * appended.
 */
package com.netease.live.android.helper;

import android.text.SpannableString;

import com.netease.live.android.R;
import com.netease.live.android.settings.AnchorSession;
import com.netease.live.android.settings.PreferenceStore;

class InteractiveGuideTask implements Runnable{
	final InteractiveGuideHelper outer;
	InteractiveGuideTask(InteractiveGuideHelper outer){
		this.outer = outer;
	}
	@Override
    public void run() {
		if (!PreferenceStore.getInstance().getBoolean("key_guide_type_interactive_after_30s", false)) {
			// The flag is set before the guide is queued, so later runs return without adding it
			// again.
			PreferenceStore.getInstance().putBoolean("key_guide_type_interactive_after_30s",true);
			int roomId = AnchorSession.getInstance().getAnchor().getFirstRoom().getRoomId();
            outer.addGuide(1,new SpannableString(outer.context.getResources().getString(R.string.guide_introduce_interactive)),new SpannableString(outer.context.getResources().getString(R.string.guide_interactive_hint2)+roomId));
		}
	}
}
