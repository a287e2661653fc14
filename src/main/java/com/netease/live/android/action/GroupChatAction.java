/*
 * Chat message payload for a live session, written out as JSON by BaseAction.toString. action has
 * no default, so callers set it, for example to GROUPCHAT_ACTION; while it is null, Gson drops it
 * from the JSON. GROUPCHAT_ACTION is static, so Gson does not serialize it as a field.
 */
package com.netease.live.android.action;

import java.io.Serializable;

public class GroupChatAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = -485357783846495619L;

	private String action;

	private String content;

	private String message;

	private String atUserId;

	private int type;

	/**
	 * type and fly are plain ints sent as given; when unset they serialize as 0.
	 */
	private int fly;

	private long liveId;

	public static final String GROUPCHAT_ACTION = "groupChat";

	public String getAction() {
		return action;
	}

	public String getAtUserId() {
		return atUserId;
	}

	public String getContent() {
		return content;
	}

	public int getFly() {
		return fly;
	}

	public long getLiveId() {
		return liveId;
	}

	public String getMessage() {
		return message;
	}

	public int getType() {
		return type;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setAtUserId(String atUserId) {
		this.atUserId = atUserId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFly(int fly) {
		this.fly = fly;
	}

	public void setLiveId(long liveId) {
		this.liveId = liveId;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setType(int type) {
		this.type = type;
	}
}
