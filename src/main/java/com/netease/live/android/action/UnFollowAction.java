/*
 * Unfollow request payload; its JSON from BaseAction.toString holds action unfollow and the
 * followId. It mirrors FollowAction, and only the action name differs.
 */
package com.netease.live.android.action;

import java.io.Serializable;

/**
 * 取消关注主播
 */
public class UnFollowAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = -5423340260047503177L;

	private String action = "unfollow";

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
