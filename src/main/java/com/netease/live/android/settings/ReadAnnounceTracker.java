/*
 * Remembers which announcement messages the current user has read, in a private SharedPreferences
 * file named "<userId>_read_announce" where a key equal to a message id means read.
 * refreshReadFlags copies the stored flags onto a list, then rewrites the file to hold only that
 * list's read ids. sortById orders a list by descending id.
 */
package com.netease.live.android.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.live.android.entity.LoginInfo;
import com.netease.live.android.entity.UserMessageItemInfo;

import java.util.Collections;
import java.util.List;

public class ReadAnnounceTracker {

	private SharedPreferences prefs;

	public ReadAnnounceTracker(Context context) {
		String name = LoginInfo.getUserId() + "_read_announce";
		this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private void persistReadState(List<UserMessageItemInfo> items) {
		// Cleared first so ids no longer in the list are dropped, keeping the file limited to the
		// latest list.
		clearReadState();

		SharedPreferences.Editor editor = prefs.edit();
		for (UserMessageItemInfo item : items) {
			if (item.ismRead()) {
				editor.putInt(String.valueOf(item.getmId()), 1);
			}
		}
		editor.commit();
	}

	public void clearReadState() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		editor.commit();
	}

	public void markRead(UserMessageItemInfo item) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(String.valueOf(item.getmId()), 1);
		editor.commit();
	}

	public void sortById(List<UserMessageItemInfo> items) {
		if (!items.isEmpty()) {
			Collections.sort(items, new MessageIdComparator(this));
		}
	}

	public void refreshReadFlags(List<UserMessageItemInfo> items) {
		for (UserMessageItemInfo item : items) {
			item.setmRead(isRead(item));
		}
		// Runs after the flags are overwritten from storage, so the file ends up holding only ids
		// that were already stored and are still in the list.
		persistReadState(items);
	}

	public boolean isRead(UserMessageItemInfo item) {
		// Only the key's presence matters; the stored value 1 is never read.
		return prefs.contains(String.valueOf(item.getmId()));
	}
}
