/*
 * Payload that applies or lifts a gag on a user in a live session. BaseAction.toString serializes
 * it to JSON with the target userId, the liveId and a type flag.
 */
package com.netease.live.android.action;

import java.io.Serializable;

public class GagUserAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = -8119492781944387159L;

	private String action = "gagUser";

	private String userId;

	/**
	 * Holds TYPE_GAG (1) or TYPE_UNGAG (0); an unset int is 0, so an action built without setType
	 * sends TYPE_UNGAG.
	 */
	private int type;

	private long liveId;

	public static final int TYPE_GAG = 1;

	public static final int TYPE_UNGAG = 0;

	public String getAction() {
		return action;
	}

	public long getLiveId() {
		return liveId;
	}

	public int getType() {
		return type;
	}

	public String getUserId() {
		return userId;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setLiveId(long liveId) {
		this.liveId = liveId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
