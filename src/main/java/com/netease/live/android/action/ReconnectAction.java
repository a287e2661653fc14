/*
 * Payload for re-establishing a room session, serialized to JSON through BaseAction.toString. It
 * carries the same identity and credential fields as EnterAction, with the same android and zh_cn
 * defaults, but no captcha fields. action has no default and is left out of the JSON while null,
 * so the caller sets it before sending.
 */
package com.netease.live.android.action;

import java.io.Serializable;

public class ReconnectAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = 9054503467782416925L;

	private String action;
	
	private String userId;
	
	private int roomId;
	
	private String platform = "android";
	
	private String region = "zh_cn";
	
	private String token;
	
	private String timestamp;
	
	private String random;

	public String getAction() {
		return action;
	}

	public String getPlatform() {
		return platform;
	}

	public String getRandom() {
		return random;
	}

	public String getRegion() {
		return region;
	}

	public int getRoomId() {
		return roomId;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setRandom(String random) {
		this.random = random;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
