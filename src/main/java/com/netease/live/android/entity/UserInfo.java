/*
 * Lightweight per-user record whose identity is userId alone: equals matches another UserInfo by
 * userId, or a String against the userId, and hashCode hashes the same field. The other fields are
 * plain values set and read directly.
 */
package com.netease.live.android.entity;

/**
 * TYPE_NORMAL, TYPE_PRESENTER and TYPE_OWNER are values for type; anchorLevel starts at -1, so an
 * unset level reads as -1 rather than 0.
 */
public class UserInfo {
	
	/** 用户类型 普通用户 */
	public static final int TYPE_NORMAL = 0;
	
	/** 用户类型 上麦用户 */
	public static final int TYPE_PRESENTER = 1;
	
	/** 用户类型 房间所有者 */
	public static final int TYPE_OWNER = 2;
	
	/** 用户编号 */
	protected String userId;
	
	/** 用户昵称 */
	protected String nick;
	
	/** 用户头像URL */
	protected String avatar;
	
	/** 用户类型 */
	protected int type;
	
	/** 财富等级 */
	protected int wealthLevel;
	
	/** 上麦类型 */
	protected int microType;
	
	/** 用户号 */
	protected long userNum;
	
	/** 主播等级 */
	protected int anchorLevel = -1;
	
	/** 标识是否是主播 */
	protected boolean anchor;
	
	@Override
	public boolean equals(Object obj) {
		if(obj == null){
			return false;
		} else if(obj instanceof String){
			// A String argument is trimmed before comparing, but userId is not; a null userId
			// never equals any String. String.equals does not know about UserInfo, so the reverse
			// comparison is false.
			return obj.toString().trim().equals(this.userId);
		} else if(obj instanceof UserInfo){
			UserInfo userEntity = (UserInfo) obj;
			// Two records with null userId are equal; every field other than userId is ignored.
			return this.userId == null ? userEntity.userId == null : this.userId.equals(userEntity.userId);
		} else {
			return false;
		}
	}

	/**
	 * The userId's hash, so records equal by userId hash alike.
	 */
	@Override
	public int hashCode() {
		return userId == null ? 0 : userId.hashCode();
	}

	public int getAnchorLevel() {
		return anchorLevel;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getMicroType() {
		return microType;
	}

	public String getNick() {
		return nick;
	}

	public int getType() {
		return type;
	}

	public String getUserId() {
		return userId;
	}

	public long getUserNum() {
		return userNum;
	}

	public int getWealthLevel() {
		return wealthLevel;
	}

	public boolean isAnchor() {
		return anchor;
	}

	public void setAnchor(boolean anchor) {
		this.anchor = anchor;
	}

	public void setAnchorLevel(int anchorLevel) {
		this.anchorLevel = anchorLevel;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setMicroType(int microType) {
		this.microType = microType;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserNum(long userNum) {
		this.userNum = userNum;
	}

	public void setWealthLevel(int wealthLevel) {
		this.wealthLevel = wealthLevel;
	}
}
