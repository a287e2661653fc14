/*
 * Request payload that BaseAction.toString serializes to JSON. It carries the action name
 * approveManager and the id of the user that the request applies to.
 */
package com.netease.live.android.action;

import java.io.Serializable;

public class ApproveManagerAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = -1945468481611554171L;

	private String action = "approveManager";

	private String targetUserId;

	public String getAction() {
		return action;
	}

	public String getTargetUserId() {
		return targetUserId;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setTargetUserId(String targetUserId) {
		this.targetUserId = targetUserId;
	}
}
