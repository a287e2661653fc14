/*
 * Follow request payload; BaseAction.toString serializes it to a JSON object with action follow
 * and the numeric followId, which is 0 when unset.
 */
package com.netease.live.android.action;

import java.io.Serializable;

public class FollowAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = -6830568124077941841L;

	private String action = "follow";

	private long followId;

	public String getAction() {
		return action;
	}

	public long getFollowId() {
		return followId;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setFollowId(long followId) {
		this.followId = followId;
	}
}
