/*
 * Rank query that reuses the paging fields of WeeklyRankAction. It replaces the action name with
 * currentRank and adds a liveId to scope the ranking.
 */
package com.netease.live.android.action;

import java.io.Serializable;

/**
 * 获取当前的排行榜
 */
public class CurrentRankAction extends WeeklyRankAction implements Serializable {

	private static final long serialVersionUID = -1493407402641777858L;

	private long liveId;

	public CurrentRankAction() {
		action = "currentRank";
	}

	public long getLiveId() {
		return liveId;
	}

	public void setLiveId(long liveId) {
		this.liveId = liveId;
	}
}
