/*
 * A royal-guard list member: a UserInfo plus two write-only flags, one for the guard prince and
 * one for super VIP status.
 */
package com.netease.live.android.entity;

/**
 * 皇室护卫队中的一员 (guardList).
 */
public class GuardEntity extends UserInfo {

	/** 是否守护王子 */
	private boolean guardPrince;

	/** 是否超级VIP (mobileSVipType == 1) */
	private boolean sVipUser;

	public void setGuardPrince(boolean guardPrince) {
		this.guardPrince = guardPrince;
	}

	public void setSVipUser(boolean sVipUser) {
		this.sVipUser = sVipUser;
	}
}
