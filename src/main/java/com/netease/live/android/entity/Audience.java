/*
 * Data holder for one audience-list entry. It adds to UserInfo the spent currency, the gag and
 * guard flags and a show type, all written through setters.
 */
package com.netease.live.android.entity;

/**
 * 房间观众列表中的一项 (userList / listManagerOnline). showType: 0 观众, 1 管理员, 2 自己.
 */
public class Audience extends UserInfo {

	/** 消费的c币 */
	private int cCurrency;

	/** 是否被禁言 */
	private boolean gagged;

	/** 是否本房间的守护 */
	private boolean roomGuard;

	/** 显示类型 */
	private int showType;

	public void setcCurrency(int cCurrency) {
		this.cCurrency = cCurrency;
	}

	public boolean isGagged() {
		return gagged;
	}

	public void setGagged(boolean gagged) {
		this.gagged = gagged;
	}

	public boolean isRoomGuard() {
		return roomGuard;
	}

	public void setRoomGuard(boolean roomGuard) {
		this.roomGuard = roomGuard;
	}

	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}
}
