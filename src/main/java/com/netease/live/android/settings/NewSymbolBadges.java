/*
 * Stores per-badge states in PreferenceStore under "new_symbol_" plus the badge view's resource
 * name. It offers helpers for the message badge and the friends badge, and a check whether any
 * badge is in state 0.
 */
package com.netease.live.android.settings;

import android.content.Context;

import com.netease.live.android.R;

public class NewSymbolBadges {

	public static final int[] symbolIds = new int[] { R.id.message_badge, R.id.friends_badge };

	public final static int getBadgeState(Context context) {
		return getSymbolState(context, R.id.message_badge);
	}

	public final static int getSymbolState(Context context, int id) {
		// Returns -1 when the key is absent, when the store has no preferences yet, or when the
		// resource lookup throws.
		int state = -1;
		try {
			String name = context.getResources().getResourceName(id);
			PreferenceStore store = PreferenceStore.getInstance();
			state = store.getInt("new_symbol_" + name, -1);
		} catch (Exception e) {}
		return state;
	}

	public final static void setSymbolState(Context context, int id, int state) {
		// Any exception, such as one from an unknown resource id, is swallowed and nothing is
		// written.
		try {
			String name = context.getResources().getResourceName(id);
			PreferenceStore store = PreferenceStore.getInstance();
			store.putInt("new_symbol_" + name, state);
		} catch (Exception e) {}
	}

	public final static boolean hasNewSymbol(Context context) {
		boolean has = false;
		for (int id : symbolIds) {
			// The message badge always counts, but the friends badge counts only when the anchor
			// session has a user. The first badge in state 0 ends the loop.
			if ((id != R.id.friends_badge || AnchorSession.getInstance().hasAnchorUser()) && isSymbolCleared(context, id)) {
				has = true;
				break;
			}
		}
		return has;
	}

	public final static boolean isSymbolCleared(Context context, int id) {
		return getSymbolState(context, id) == 0;
	}

	public final static void setBadgeState(Context context, int state) {
		setSymbolState(context, R.id.message_badge, state);
	}

	public final static void setSymbolBadge(Context context, int state) {
		setSymbolState(context, R.id.friends_badge, state);
	}
}
