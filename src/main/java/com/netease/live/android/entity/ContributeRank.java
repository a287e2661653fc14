/*
 * One entry of the current contribution ranking: a UserInfo plus the contribution value, read and
 * written through plain accessors.
 */
package com.netease.live.android.entity;

/**
 * 本场贡献榜中的一项 (currentRank).
 */
public class ContributeRank extends UserInfo {

	/** 贡献值 */
	private int contributionValue;

	public int getContributionValue() {
		return contributionValue;
	}

	public void setContributionValue(int contributionValue) {
		this.contributionValue = contributionValue;
	}
}
