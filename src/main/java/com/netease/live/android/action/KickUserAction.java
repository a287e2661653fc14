/*
 * A serializable request carrying the kickUser action and the targeted userId. The action string
 * can still be replaced through setAction.
 */
package com.netease.live.android.action;

import java.io.Serializable;

public class KickUserAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = 1L;

	private String action = "kickUser";

	private String userId;

	public String getAction() {
		return action;
	}

	public String getUserId() {
		return userId;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
