/*
 * Payload sent to join a room; Gson turns its fields into a JSON object holding the user, room,
 * credential and optional captcha fields. Platform and region start with fixed defaults. action
 * has no default and stays null until setAction is called; while it is null, Gson leaves it out of
 * the output.
 */
package com.netease.live.android.action;

import java.io.Serializable;

public class EnterAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = 3183582976957939323L;

	private String action;

	private String userId;

	private int roomId;

	private String platform = "android";

	private String region = "zh_cn";

	private String token;

	private String timestamp;

	private String random;
	
	/**
	 * Captcha token and code stay null unless set, so they appear in the JSON only when a captcha
	 * answer is supplied.
	 */
	private String captchaToken;
	
	private String captchaCode;

	public String getAction() {
		return action;
	}

	public String getCaptchaCode() {
		return captchaCode;
	}

	public String getCaptchaToken() {
		return captchaToken;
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

	public void setCaptchaCode(String captchaCode) {
		this.captchaCode = captchaCode;
	}

	public void setCaptchaToken(String captchaToken) {
		this.captchaToken = captchaToken;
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
