/*
 * Process-wide map from room id to guard user id, created lazily on the first getInstance call.
 * setGuardPrince overwrites any earlier value for the same room.
 */
package com.netease.live.android.settings;

import android.util.SparseArray;

/**
 * Remembers, per room id, the user id of the room's guard ("guardPrince" of the room dashboard),
 * for the welcome messages of the live screen.
 */
public class LiveGuardManager {
	private static LiveGuardManager instance;
	/**
	 * Keyed by int room id. Storing null for a room makes later lookups return null, the same as
	 * for a room never set.
	 */
	private final SparseArray<String> guardUserIds = new SparseArray<String>();

	public static LiveGuardManager getInstance() {
		if (instance == null) {
			instance = new LiveGuardManager();
		}
		return instance;
	}

	public void setGuardPrince(int roomId, String userId) {
		guardUserIds.put(roomId, userId);
	}

	/**
	 * Returns null when the room has no guard recorded.
	 */
	public String getGuardUserId(int roomId) {
		return guardUserIds.get(roomId);
	}
}
